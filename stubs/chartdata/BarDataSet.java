// Renamed MPAndroidChart BarDataSet: hands on to com.github.mikephil.charting.data.BarDataSet
package chartdata;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarDataSet extends com.github.mikephil.charting.data.BarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
