// Stand-in for MPAndroidChart (not served): animation phases (this stand-in draws at once: both phases stay 1)
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
