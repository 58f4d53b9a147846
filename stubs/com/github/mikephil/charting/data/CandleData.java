// Stand-in for MPAndroidChart (not served): the candle sets of a candle chart
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends y7.k_2 {
    public CandleData() {
        super();
    }

    public CandleData(e8.d_2... dataSets) {
        super(dataSets);
    }

    public CandleData(List<e8.d_2> dataSets) {
        super(dataSets);
    }
}
