// Stand-in for MPAndroidChart (not served): a point in floats
package com.github.mikephil.charting.utils;

public class MPPointF extends l8.g_2 {
    public MPPointF(float x, float y) {
        super(x, y);
    }
}
