// Renamed MPAndroidChart OnChartGestureListener: hands on to it (its gestures as g8.b_2.a_2; a = fling)
package g8;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public interface c_2 extends OnChartGestureListener {
    default void c(MotionEvent me, b_2.a_2 lastPerformedGesture) {
    }

    default void g(MotionEvent me, b_2.a_2 lastPerformedGesture) {
    }

    default void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    default void c(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        c(me, b_2.a_2.valueOf(lastPerformedGesture.name()));
    }

    @Override
    default void g(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        g(me, b_2.a_2.valueOf(lastPerformedGesture.name()));
    }

    @Override
    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        a(me1, me2, velocityX, velocityY);
    }
}
