// Renamed MPAndroidChart YAxisRenderer: hands on to com.github.mikephil.charting.renderer.YAxisRenderer
package j8;

import com.github.mikephil.charting.utils.Transformer;

public class t_2 extends com.github.mikephil.charting.renderer.YAxisRenderer {
    public t_2(l8.l_2 viewPortHandler, x7.j_2 yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }
}
