// Stand-in for MPAndroidChart (not served): the chart's content area and its zoom/pan matrix
package com.github.mikephil.charting.utils;

public class ViewPortHandler extends l8.l_2 {
}
