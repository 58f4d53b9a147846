/*
 * Draws a small line chart of ChartPoint values as connected segments, with a dot at the start of
 * each segment. setData stores the list and its min and max, and onSizeChanged stores the view
 * size. onDraw maps each index to x with pointX and each value to y with pointY, so drawing needs
 * both data and a size. setTrendColor switches the stroke between green and red and redraws only
 * when the color actually changes.
 */
package com.evvalin.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valvovik.android.R;

import utils.DimenUtils;

import java.util.Collections;
import java.util.List;

import model.ChartPoint;

public class HomeSmallChartView extends View {
    public Context context;
    /**
     * A single anti-aliased paint draws both the lines and the dots.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public double maxValue, minValue;
    public float width, height;
    public List<ChartPoint> points;
    public int colorResId = R.color.green;
    /**
     * The horizontal inset is in dp and is converted to px inside pointX.
     */
    public int padding = 2;

    public HomeSmallChartView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public HomeSmallChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public HomeSmallChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        paint.setStrokeWidth(DimenUtils.dp2px(1.5f));
        // The color comes from colorResId, which is green until setTrendColor changes it.
        paint.setColor(ContextCompat.getColor(context, colorResId));
    }

    public void setData(List<ChartPoint> chartData, boolean asc) {
        if (chartData == null) {
            return;
        }
        // Starting at the float extremes lets the first value replace both; an empty list leaves
        // them there, but drawChart then returns early.
        maxValue = -Float.MAX_VALUE;
        minValue = Float.MAX_VALUE;
        if (asc) {
            // This reverses the caller's own list in place, and the chart draws index 0 at the
            // left.
            Collections.reverse(chartData);
        }
        points = chartData;
        for (ChartPoint info : chartData) {
            maxValue = Math.max(maxValue, info.value);
            minValue = Math.min(minValue, info.value);
        }
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    public void setTrendColor(double benefit) {
        // A benefit of exactly 0 counts as a gain and gives green.
        int colorRes = benefit >= 0 ? R.color.green : R.color.red;
        if (colorResId != colorRes) {
            colorResId = colorRes;
            paint.setColor(ContextCompat.getColor(context, colorRes));
            postInvalidate();
        }
    }

    public void drawChart(Canvas canvas) {
        //计算图表上点的坐标
        if (points == null || points.size() <= 1) {
            return;
        }
        // With n points there are n - 1 segments; the last point ends a line but gets no dot.
        for (int i = 0; i < points.size() - 1; i++) {
            ChartPoint start = points.get(i);
            ChartPoint end = points.get(i + 1);
            float x1 = pointX(i);
            float y1 = pointY(start.value);
            float x2 = pointX(i + 1);
            float y2 = pointY(end.value);
            canvas.drawLine(x1, y1, x2, y2, paint);
            canvas.drawCircle(pointX(i), pointY(start.value), DimenUtils.dp2px(0.75f), paint);
        }
    }

    public float pointX(int index) {
        // If padding * 2 converts to 8 px and padding converts to 4 px, then width 200 and 5
        // points give split (200 - 8) / 4 = 48, so x runs 4, 52, 100, 148, 196.
        float split = (width - DimenUtils.dp2px(padding * 2)) / (points.size() - 1);
        return split * index + (DimenUtils.dp2px(padding));
    }

    // Maps a value between minValue and maxValue onto the view height, larger values higher up.
    public float pointY(double value) {
        // percent is value units per pixel. With min 10, max 20 and height 100 it is 0.1, and a
        // value of 15 maps to y = 100 - 50 = 50. When all values are equal, the line sits at mid-height.
        double percent = (maxValue - minValue) / height;
        if (percent == 0) {
            return height / 2;
        }
        return (float) (height - (value - minValue) / percent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has been given a non-null list.
        if (points != null) {
            drawChart(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // pointX and pointY read these px values, so they are 0 until the first layout.
        width = w;
        height = h;
    }
}
