// Renamed MPAndroidChart CandleDataSet: hands on to com.github.mikephil.charting.data.CandleDataSet
package y7;

import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

public class j_2 extends com.github.mikephil.charting.data.CandleDataSet {
    public j_2(List<CandleEntry> values, String label) {
        super(values, label);
    }
}
