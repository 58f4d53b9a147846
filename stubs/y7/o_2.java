// Renamed MPAndroidChart LineDataSet: hands on to com.github.mikephil.charting.data.LineDataSet (a_2 = its Mode)
package y7;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class o_2 extends com.github.mikephil.charting.data.LineDataSet {
    public enum a_2 {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }

    public o_2(List<Entry> values, String label) {
        super(values, label);
    }
}
