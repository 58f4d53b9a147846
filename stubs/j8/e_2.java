// Renamed MPAndroidChart CandleStickChartRenderer: hands on to com.github.mikephil.charting.renderer.CandleStickChartRenderer
package j8;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CandleStickChart;

public class e_2 extends com.github.mikephil.charting.renderer.CandleStickChartRenderer {
    public e_2(CandleStickChart chart, ChartAnimator animator, l8.l_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
