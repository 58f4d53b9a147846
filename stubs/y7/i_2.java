// Renamed MPAndroidChart CandleData: hands on to com.github.mikephil.charting.data.CandleData
package y7;

public class i_2 extends com.github.mikephil.charting.data.CandleData {
    public i_2(e8.d_2... dataSets) {
        super(dataSets);
    }
}
