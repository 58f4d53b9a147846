// Stand-in for MPAndroidChart (not served): told about gestures on a chart (c/g = gesture start/end, b = double tap, d = translate, e = scale, f = long press, h = single tap)
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    default void c(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    default void g(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    default void b(MotionEvent me) {
    }

    default void d(MotionEvent me, float dX, float dY) {
    }

    default void e(MotionEvent me, float scaleX, float scaleY) {
    }

    default void f(MotionEvent me) {
    }

    default void h(MotionEvent me) {
    }

    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }
}
