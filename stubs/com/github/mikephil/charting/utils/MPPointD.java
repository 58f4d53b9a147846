// Stand-in for MPAndroidChart (not served): a point in doubles (x, y; c/d in the renamed form)
package com.github.mikephil.charting.utils;

public class MPPointD extends l8.f_2 {
    public MPPointD(double x, double y) {
        super(x, y);
    }
}
