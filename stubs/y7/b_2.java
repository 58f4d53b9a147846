// Renamed MPAndroidChart BarDataSet: hands on to com.github.mikephil.charting.data.BarDataSet
package y7;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class b_2 extends com.github.mikephil.charting.data.BarDataSet {
    public b_2(List<BarEntry> values, String label) {
        super(values, label);
    }
}
