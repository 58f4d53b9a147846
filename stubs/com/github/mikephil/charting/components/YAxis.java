// Stand-in for MPAndroidChart (not served): a y axis
package com.github.mikephil.charting.components;

public class YAxis extends components.YAxis {
    public YAxis(AxisDependency dependency) {
        super(dependency);
    }
}
