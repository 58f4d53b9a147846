// Renamed MPAndroidChart AxisBase: hands on to com.github.mikephil.charting.components.AxisBase
package x7;

public class a_2 extends com.github.mikephil.charting.components.AxisBase {
}
