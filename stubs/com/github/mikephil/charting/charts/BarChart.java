// Stand-in for MPAndroidChart (not served): a bar chart (bars span half a unit either side of their x by default)
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new BarChartRenderer(this, animator, viewPortHandler);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected float[] xRange() {
        float half = mData.getBarWidth() / 2f;
        return new float[] {mData.getXMin() - half - xAxis.getSpaceMin(), mData.getXMax() + half + xAxis.getSpaceMax()};
    }
}
