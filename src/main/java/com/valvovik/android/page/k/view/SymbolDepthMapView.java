/*
 * Draws the order book depth as two filled step areas that meet at the view's horizontal middle.
 * setData stores the bids, and stores the asks reversed so that each side starts at the price.
 * onDraw scales both sides against the larger of their two volume totals, so they share one
 * vertical scale. Each side's level count divides its half of the width evenly, so a side with few
 * levels gets wide steps.
 */
package com.valvovik.android.page.k.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.valvovik.android.data.model.OrderBookModel;

import java.util.ArrayList;
import java.util.List;

import app.common.RiseFallStyles;

/**
 * The depth panel of the chart page: the bids' cumulated volume on the left, falling towards the
 * price, and the asks' on the right, rising away from it.
 */
public class SymbolDepthMapView extends View {

    public final List<OrderBookModel> bids = new ArrayList<>();
    public final List<OrderBookModel> asks = new ArrayList<>();
    public int priceDecimals = 2;
    public int volumeDecimals = 2;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SymbolDepthMapView(Context context) {
        this(context, null);
    }

    public SymbolDepthMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 160 dp converted to pixels by the screen density, e.g. 320 px at density 2.
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
    }

    public void setDecimals(int scale, int isBTC) {
        priceDecimals = scale;
        // isBTC 1 gives four volume digits; any other value gives two.
        volumeDecimals = isBTC == 1 ? 4 : 2;
    }

    /** downs are the bids from the price down, ups the asks with the highest first. */
    public void setData(List<OrderBookModel> downs, List<OrderBookModel> ups) {
        bids.clear();
        bids.addAll(downs);
        asks.clear();
        // Reversing ups makes the asks run from the lowest price upwards, as the bids run from the
        // price down. Index 0 of both lists is then the level nearest the price, which draw places
        // at the middle.
        for (int i = ups.size() - 1; i >= 0; i--) {
            asks.add(ups.get(i));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Nothing is drawn before layout or while both sides are empty.
        if (w == 0 || h == 0 || (bids.isEmpty() && asks.isEmpty())) {
            return;
        }
        // Both sides use the same max, so equal cumulated volume reaches equal height. A max of
        // zero (all volumes zero) returns before draw would divide by it.
        double max = Math.max(total(bids), total(asks));
        if (max <= 0) {
            return;
        }
        // The negative span sends the bids leftward from the middle; the asks go rightward.
        draw(canvas, bids, w / 2, -w / 2, h, max, RiseFallStyles.getHighlightColor(getContext(), true));
        draw(canvas, asks, w / 2, w / 2, h, max, RiseFallStyles.getHighlightColor(getContext(), false));
    }

    private static double total(List<OrderBookModel> levels) {
        double sum = 0;
        for (OrderBookModel level : levels) {
            sum += level.getVolume();
        }
        return sum;
    }

    /** One side as a filled step area from the middle (x0) outwards over span. */
    private void draw(Canvas canvas, List<OrderBookModel> levels, float x0, float span, float h, double max, int color) {
        Path path = new Path();
        // The path starts at the bottom of the middle line, so the first step rises from the
        // baseline.
        path.moveTo(x0, h);
        double sum = 0;
        for (int i = 0; i < levels.size(); i++) {
            sum += levels.get(i).getVolume();
            float x = x0 + span * (i + 1) / levels.size();
            // Cumulated volume becomes height, with 10% left free at the top. With h 100, max 4
            // and sum 1 the step sits at 100 - 90*1/4 = 77.5; a sum equal to max reaches y 10.
            float y = (float) (h - h * 0.9 * sum / max);
            // Each level is a horizontal step from its inner to its outer edge at its height. With
            // two bid levels, w 200 and x0 100, level 0 spans x 100 to 50 and level 1 spans 50 to
            // 0.
            path.lineTo(x0 + span * i / levels.size(), y);
            path.lineTo(x, y);
        }
        // Dropping back to the baseline at the outer edge lets close() form a fillable shape.
        path.lineTo(x0 + span, h);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // setColor replaces the alpha, so the translucent fill alpha is set after it. The outline
        // then draws the same path at full opacity.
        paint.setAlpha(80);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        canvas.drawPath(path, paint);
    }
}
