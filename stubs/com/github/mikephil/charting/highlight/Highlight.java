// Stand-in for MPAndroidChart (not served): a selected value (x, y, data set index) and where it was drawn
package com.github.mikephil.charting.highlight;

public class Highlight extends c8.d_2 {
    public Highlight(float x, float y, int dataSetIndex) {
        super(x, y, dataSetIndex);
    }
}
