// Renamed MPAndroidChart IndexAxisValueFormatter: hands on to com.github.mikephil.charting.formatter.IndexAxisValueFormatter
package formatter;

import java.util.Collection;

public class LabelFormatter extends com.github.mikephil.charting.formatter.IndexAxisValueFormatter {
    public LabelFormatter(Collection<String> values) {
        super(values);
    }
}
