// Renamed MPAndroidChart CandleData: the candle sets of a candle chart (its data sets are e8.d_2 / ICandleDataSet)
package y7;

import java.util.List;

public class k_2 extends com.github.mikephil.charting.data.ChartData<e8.d_2> {
    public k_2() {
        super();
    }

    public k_2(e8.d_2... dataSets) {
        super(dataSets);
    }

    public k_2(List<e8.d_2> dataSets) {
        super(dataSets);
    }
}
