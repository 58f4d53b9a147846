package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarLineChartBase;

import e.o0_2;

import j8.t_2;

import l8.l_2;

import x7.j_2;

/**
 * Draws y-axis labels and horizontal grid lines with its own paints, which are created once here
 * rather than on every frame.
 */
public class GridRenderer extends t_2 {
    public Paint gridPaint;
    public Paint labelPaint;
    public GridRenderer(BarLineChartBase<?> chart, j_2 yAxis,
                        l_2 viewPortHandler) {
        super(viewPortHandler, yAxis,
                chart.d(yAxis.v0()));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#999999"));
        labelPaint.setTextSize(30f);
        labelPaint.setTextAlign(Paint.Align.RIGHT);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ARGB with alpha 0x1A, so the lines are black at about 10% opacity.
        gridPaint.setColor(Color.parseColor("#1A000000"));
        gridPaint.setStrokeWidth(1f);
    }
    @Override
    public void g(@o0_2 Canvas canvas) {
        if (h == null || h.l == null) return;
        // Labels are right-aligned, so each one ends 5 px left of this x.
        float x = a_5.i() - 5f;
        // 绘制Y轴标签
        for (float val : h.l) {
            float[] positions = {0, val};
            c.o(positions);
            // Labels whose mapped y falls outside this range are skipped. Grid lines below are
            // drawn without this check.
            if (positions[1] >= a_5.j() && positions[1] <= a_5.f()) {
                canvas.drawText(h.H().h(val), x, positions[1], labelPaint);
            }
        }
    }
    @Override
    public void i(@o0_2 Canvas canvas) {
        if (h == null || h.l == null) return;

        // 绘制水平网格线
        for (float val : h.l) {
            float[] positions = {0, val};
            c.o(positions);
            canvas.drawLine(a_5.h(), positions[1],
                    a_5.i(), positions[1], gridPaint);
        }
    }
}
