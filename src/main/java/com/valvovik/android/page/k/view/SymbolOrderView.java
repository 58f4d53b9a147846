/*
 * Shows a header row and then two stacked groups of rows: up to LEVELS ask rows, then up to LEVELS
 * bid rows. Each row is a price coloured by side and a right-aligned volume. setData rebuilds both
 * groups with the decimals last given to setDecimals, so setDecimals must come first for new
 * digits to apply.
 */
package com.valvovik.android.page.k.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovik.android.R;
import com.valvovik.android.data.model.OrderBookModel;

import java.util.List;

import app.common.NumberFormatter;
import app.common.RiseFallStyles;

/**
 * The order book panel of the chart page: the asks (highest first) above the bids, one row of
 * price and volume per level.
 */
public class SymbolOrderView extends LinearLayout {

    /** Levels shown on each side. */
    static final int LEVELS = 10;

    public int priceDecimals = 2;
    public int volumeDecimals = 2;
    public final LinearLayout asksView;
    public final LinearLayout bidsView;

    public SymbolOrderView(Context context) {
        this(context, null);
    }

    public SymbolOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header row passes colour 0, which row() treats as "keep the default text colour".
        addView(row(getContext().getString(R.string.k_line_chart_order_price),
                getContext().getString(R.string.k_line_chart_order_volume), 0));
        asksView = new LinearLayout(context);
        asksView.setOrientation(VERTICAL);
        bidsView = new LinearLayout(context);
        bidsView.setOrientation(VERTICAL);
        addView(asksView);
        addView(bidsView);
    }

    /** Price digits of the symbol; BTC volumes (isBTC 1) get four digits, others two. */
    public void setDecimals(int scale, int isBTC) {
        priceDecimals = scale;
        volumeDecimals = isBTC == 1 ? 4 : 2;
    }

    /** downs are the bids from the price down, ups the asks with the highest first. */
    public void setData(List<OrderBookModel> downs, List<OrderBookModel> ups, String symbol) {
        // The asks closest to the price are the last ones in ups, so the last LEVELS are kept and
        // stay highest first. This puts the lowest ask just above the bids. With 15 asks this is
        // subList(5, 15); with fewer than 10, all of them.
        fill(asksView, ups.subList(Math.max(0, ups.size() - LEVELS), ups.size()),
                RiseFallStyles.getHighlightColor(getContext(), false));
        // The bids start at the price, so the first LEVELS are the nearest ones; fewer than LEVELS
        // are all shown.
        fill(bidsView, downs.subList(0, Math.min(LEVELS, downs.size())),
                RiseFallStyles.getHighlightColor(getContext(), true));
    }

    private void fill(LinearLayout side, List<OrderBookModel> levels, int color) {
        // Every update discards and recreates all rows of the side.
        side.removeAllViews();
        for (OrderBookModel level : levels) {
            side.addView(row(NumberFormatter.formatDecimal(level.getPrice(), priceDecimals),
                    NumberFormatter.formatDecimal(level.getVolume(), volumeDecimals), color));
        }
    }

    private LinearLayout row(String price, String volume, int priceColor) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        TextView priceView = new TextView(getContext());
        priceView.setText(price);
        if (priceColor != 0) {
            priceView.setTextColor(priceColor);
        }
        TextView volumeView = new TextView(getContext());
        volumeView.setText(volume);
        volumeView.setGravity(Gravity.END);
        // Both columns get weight 1 on zero width, so price and volume split the row evenly.
        row.addView(priceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(volumeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
