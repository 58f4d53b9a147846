// Renamed MPAndroidChart BarData: hands on to com.github.mikephil.charting.data.BarData
package y7;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class a_2 extends com.github.mikephil.charting.data.BarData {
    public a_2(IBarDataSet... dataSets) {
        super(dataSets);
    }
}
