// Renamed MPAndroidChart XAxis: hands on to x7.i_2 / com.github.mikephil.charting.components.XAxis
package components;

public class XAxis extends x7.i_2 {
    public enum XAxisPosition {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }
}
