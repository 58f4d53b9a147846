// Renamed MPAndroidChart ChartTouchListener: a_2 = its ChartGesture
package g8;

public class b_2 extends com.github.mikephil.charting.listener.ChartTouchListener {
    public enum a_2 {
        NONE,
        DRAG,
        X_ZOOM,
        Y_ZOOM,
        PINCH_ZOOM,
        ROTATE,
        SINGLE_TAP,
        DOUBLE_TAP,
        LONG_PRESS,
        FLING
    }
}
