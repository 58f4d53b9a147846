// Renamed MPAndroidChart Highlight: hands on to com.github.mikephil.charting.highlight.Highlight
package highlight;

public class Highlight extends com.github.mikephil.charting.highlight.Highlight {
    public Highlight(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
