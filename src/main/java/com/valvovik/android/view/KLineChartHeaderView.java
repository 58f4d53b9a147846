/*
 * A horizontal header bar with a back button, a tappable symbol area, a collect toggle and a share
 * button, all built from an inflated layout. init inflates the layout, keeps the title and collect
 * views, and then attaches one click handler to each button. Back finishes the hosting Activity
 * directly. The other three clicks are forwarded to the listener set through
 * setKLineChartHeaderViewListener and are ignored while no listener is set. The collect icon shows
 * its state through the view's selected flag.
 */
package com.valvovik.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.valvovik.android.R;

public class KLineChartHeaderView extends LinearLayoutCompat {

    public TextView titleView;
    public ImageView collectView;
    public KLineChartHeaderViewListener listener;

    public KLineChartHeaderView(Context context) {
        super(context);

        init(context, null);
    }

    public KLineChartHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KLineChartHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * init：初始化界面组件
     *
     * @param context context
     * @param attrs   attr set
     */
    public final void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_k_line_chart_header_view, this, true);
        titleView = findViewById(R.id.tv_title);
        collectView = findViewById(R.id.img_collect);
        // Click binding must follow inflation, because it looks the buttons up among the inflated
        // children.
        bindClicks(context);
    }

    /**
     * Only a context that is itself an Activity gets finished. Any other context, including a
     * themed wrapper around an Activity, makes back do nothing.
     */
    public static void onBackClick(Context context, View view) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void onSymbolClick(View view) {
        if (null != listener) {
            listener.onSymbolClick();
        }
    }

    private void onCollectClick(View view) {
        if (null != listener) {
            // The header never changes the icon on its own. The listener receives the collect view
            // and can update it, for example through setCollect.
            listener.onCollectClick(collectView);
        }
    }

    private void onShareClick(View view) {
        if (null != listener) {
            listener.onShareClick();
        }
    }

    public final void bindClicks(Context context) {
        // The lambda captures the context passed to init, which is the one later checked for being
        // an Activity.
        View.OnClickListener backClickAction = (v) -> onBackClick(context, v);
        View.OnClickListener symbolClickAction = this::onSymbolClick;
        View.OnClickListener collectClickAction = this::onCollectClick;
        View.OnClickListener shareClickAction = this::onShareClick;
        findViewById(R.id.btn_back).setOnClickListener(backClickAction);
        findViewById(R.id.ll_symbol).setOnClickListener(symbolClickAction);
        findViewById(R.id.btn_collect).setOnClickListener(collectClickAction);
        findViewById(R.id.btn_share).setOnClickListener(shareClickAction);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCollect(boolean collect) {
        if (null != collectView) {
            // Drives the image's selected state; what each state looks like comes from its
            // drawable.
            collectView.setSelected(collect);
        }
    }

    public void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public void setKLineChartHeaderViewListener(KLineChartHeaderViewListener listener) {
        this.listener = listener;
    }

    public interface KLineChartHeaderViewListener {

        /**
         * symbol点击
         */
        void onSymbolClick();

        /**
         * 收藏事件
         *
         * @param collectView 收藏的View
         */
        void onCollectClick(ImageView collectView);

        /**
         * 点击分享
         */
        void onShareClick();
    }
}
