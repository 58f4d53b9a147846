// Renamed MPAndroidChart LineData: the lines of a line chart (com.github.mikephil.charting.data.LineData extends it)
package y7;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class n_2 extends com.github.mikephil.charting.data.ChartData<ILineDataSet> {
    public n_2() {
        super();
    }

    public n_2(ILineDataSet... dataSets) {
        super(dataSets);
    }

    public n_2(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
