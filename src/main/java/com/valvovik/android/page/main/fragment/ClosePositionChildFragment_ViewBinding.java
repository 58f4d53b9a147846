/*
 * Connects a ClosePositionChildFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields and puts a debouncing click listener on
 * the seven tappable views. Every one of those listeners calls the fragment's single onClick. This
 * object keeps the tappable views only so that unbind can detach their listeners. Construction
 * runs on the UI thread after the layout exists, and unbind may succeed only once per instance.
 */
package com.valvovik.android.page.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.StepSeekBar;

/**
 * Implements Unbinder so the fragment can undo every binding made in the constructor with a single
 * unbind call.
 */
public class ClosePositionChildFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value here is how unbind detects
     * that it has already run.
     */
    public ClosePositionChildFragment target;
    /**
     * The seven View fields hold only the clickable views, so unbind can remove their listeners.
     * Two of them, the short and long position unit views, have no matching field on the fragment.
     */
    public View marginModeView;
    public View orderTypeView;
    public View longPositionUnitView;
    public View unitVolumeView;
    public View closeShortView;
    public View closeLongView;
    public View shortPositionUnitView;

    @UiThread
    public ClosePositionChildFragment_ViewBinding(final ClosePositionChildFragment target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException that includes this description when the
        // id is missing from source. A layout without the id therefore fails at bind time instead
        // of leaving a null field.
        View view = Utils.findRequiredView(source, R.id.tv_close_margin_mode, "field 'tvMarginMode' and method 'onClick'");
        // castView checks that the found view really is a TextView before assigning it. The same
        // view object is kept in marginModeView for the listener.
        target.tvMarginMode = Utils.castView(view, R.id.tv_close_margin_mode, "field 'tvMarginMode'", TextView.class);
        marginModeView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // pending, so a double tap does not run onClick twice. All listeners call the same
        // onClick, so the fragment must tell the sources apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views use findRequiredViewAsType, which does the lookup and the type check
        // in one call; no listener is set and no reference is kept here.
        target.tvOrderLeverage = Utils.findRequiredViewAsType(source, R.id.tv_close_order_leverage, "field 'tvOrderLeverage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close_order_type, "field 'tvOrderType' and method 'onClick'");
        target.tvOrderType = Utils.castView(view, R.id.tv_close_order_type, "field 'tvOrderType'", TextView.class);
        orderTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPriceMarket = Utils.findRequiredViewAsType(source, R.id.tv_close_price_market, "field 'tvPriceMarket'", TextView.class);
        target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_close_price, "field 'rlPrice'", RelativeLayout.class);
        target.llLabelHidePrice = Utils.findRequiredViewAsType(source, R.id.ll_label_hide_price, "field 'llLabelHidePrice'", LinearLayout.class);
        target.rlLabelPrice = Utils.findRequiredViewAsType(source, R.id.ll_label_price, "field 'rlLabelPrice'", RelativeLayout.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_close_price, "field 'etPrice'", EditText.class);
        target.tvBestPrice = Utils.findRequiredViewAsType(source, R.id.tv_close_best_price, "field 'tvBestPrice'", TextView.class);
        target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_close_volume, "field 'etVolume'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_close_unit_volume, "field 'tvUnitVolume' and method 'onClick'");
        target.tvUnitVolume = Utils.castView(view, R.id.tv_close_unit_volume, "field 'tvUnitVolume'", TextView.class);
        unitVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cast target is the app's StepSeekBar, so close_seek_bar in the layout must be that
        // class or binding fails.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.close_seek_bar, "field 'seekBar'", StepSeekBar.class);
        target.tvShortPosition = Utils.findRequiredViewAsType(source, R.id.tv_short_position, "field 'tvShortPosition'", TextView.class);
        target.tvShortAvailable = Utils.findRequiredViewAsType(source, R.id.tv_short_available, "field 'tvShortAvailable'", TextView.class);
        target.tvShortAvailableUnit = Utils.findRequiredViewAsType(source, R.id.tv_short_available_unit, "field 'tvShortAvailableUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close_short, "field 'tvCloseShort' and method 'onClick'");
        target.tvCloseShort = Utils.castView(view, R.id.tv_close_short, "field 'tvCloseShort'", TextView.class);
        closeShortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLongPosition = Utils.findRequiredViewAsType(source, R.id.tv_long_position, "field 'tvLongPosition'", TextView.class);
        target.tvLongAvailable = Utils.findRequiredViewAsType(source, R.id.tv_long_available, "field 'tvLongAvailable'", TextView.class);
        target.tvLongAvailableUnit = Utils.findRequiredViewAsType(source, R.id.tv_long_available_unit, "field 'tvLongAvailableUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close_long, "field 'tvCloseLong' and method 'onClick'");
        target.tvCloseLong = Utils.castView(view, R.id.tv_close_long, "field 'tvCloseLong'", TextView.class);
        closeLongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the click is bound for this view and the fragment gets no field.
        // shortPositionUnitView is therefore the only reference that lets unbind detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_short_position_unit, "method 'onClick'");
        shortPositionUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_long_position_unit, "method 'onClick'");
        longPositionUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be cleared before the fragment's fields are nulled
        // through it.
        ClosePositionChildFragment target = this.target;
        if (target == null) {
            // A second unbind call ends here because target was nulled by the first.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before anything else guarantees that any later unbind call throws.
            this.target = null;
            // Nulling the fragment's view fields stops it from holding the old view hierarchy.
            // Fragment code that reads these fields after unbind sees null.
            target.tvMarginMode = null;
            target.tvOrderLeverage = null;
            target.tvOrderType = null;
            target.tvPriceMarket = null;
            target.rlPrice = null;
            target.llLabelHidePrice = null;
            target.rlLabelPrice = null;
            target.etPrice = null;
            target.tvBestPrice = null;
            target.etVolume = null;
            target.tvUnitVolume = null;
            target.seekBar = null;
            target.tvShortPosition = null;
            target.tvShortAvailable = null;
            target.tvShortAvailableUnit = null;
            target.tvCloseShort = null;
            target.tvLongPosition = null;
            target.tvLongAvailable = null;
            target.tvLongAvailableUnit = null;
            target.tvCloseLong = null;
            // Each anonymous listener holds the fragment, so it is detached before the stored view
            // reference is dropped.
            this.marginModeView.setOnClickListener(null);
            this.marginModeView = null;
            this.orderTypeView.setOnClickListener(null);
            this.orderTypeView = null;
            this.unitVolumeView.setOnClickListener(null);
            this.unitVolumeView = null;
            this.closeShortView.setOnClickListener(null);
            this.closeShortView = null;
            this.closeLongView.setOnClickListener(null);
            this.closeLongView = null;
            this.shortPositionUnitView.setOnClickListener(null);
            this.shortPositionUnitView = null;
            this.longPositionUnitView.setOnClickListener(null);
            this.longPositionUnitView = null;
        }
    }
}
