// Renamed MPAndroidChart BarData: hands on to com.github.mikephil.charting.data.BarData
package chartdata;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends com.github.mikephil.charting.data.BarData {
    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }
}
