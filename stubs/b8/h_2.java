// Renamed MPAndroidChart IndexAxisValueFormatter: hands on to com.github.mikephil.charting.formatter.IndexAxisValueFormatter
package b8;

import java.util.Collection;

public class h_2 extends com.github.mikephil.charting.formatter.IndexAxisValueFormatter {
    public h_2(String[] values) {
        super(values);
    }

    public h_2(Collection<String> values) {
        super(values);
    }
}
