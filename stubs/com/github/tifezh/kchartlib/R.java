// Stand-in for the k-chart lib's R (the lib is not served): the two colours the callers name, as framework colours
package com.github.tifezh.kchartlib;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int kRedColor = android.R.color.holo_red_light;
        public static final int kGreenColor = android.R.color.holo_green_light;
    }
}
