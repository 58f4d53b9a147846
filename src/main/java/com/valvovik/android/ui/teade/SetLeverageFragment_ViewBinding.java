/*
 * Connects SetLeverageFragment's annotated fields to the views found under a source view, and
 * sends clicks on the leverage minus and plus views to the fragment's onClick. The constructor
 * looks up each required id, casting where the field has a specific type, and keeps the two
 * clickable views in volumeSubView and volumeAddView. unbind uses those two to remove the
 * listeners, clears every bound field, and throws if the binding was already released.
 */
package com.valvovik.android.ui.teade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.StepSeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SetLeverageFragment_ViewBinding implements Unbinder {
    /**
     * A null value marks this binding as already released.
     */
    public SetLeverageFragment target;

    /**
     * Despite their names these hold the leverage minus and plus views; they are kept only so
     * unbind can detach their listeners.
     */
    public View volumeSubView;
    public View volumeAddView;

    @UiThread
    public SetLeverageFragment_ViewBinding(final SetLeverageFragment target, View source) {
        this.target = target;

        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The quoted description appears in the error raised when the id is missing under source.
        View view2 = Utils.findRequiredView(source, R.id.tv_leverage_sub, "field 'tvLeverageSub' and method 'onClick'");
        target.tvLeverageSub = Utils.castView(view2, R.id.tv_leverage_sub, "field 'tvLeverageSub'", TextView.class);
        volumeSubView = view2;
        // Debounces repeated taps, then onClick chooses -1 or +1 by the view's id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_leverage_add, "field 'tvLeverageAdd' and method 'onClick'");
        target.tvLeverageAdd = Utils.castView(view3, R.id.tv_leverage_add, "field 'tvLeverageAdd'", TextView.class);
        volumeAddView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are bound here; bindData and refreshLimits use them directly once
        // bindData runs.
        target.etLeverage = Utils.findRequiredViewAsType(source, R.id.et_leverage, "field 'etLeverage'", EditText.class);
        target.btnLeverage = Utils.findRequiredViewAsType(source, R.id.btn_leverage, "field 'btnLeverage'", Button.class);
        target.tvLeverageCurr = Utils.findRequiredViewAsType(source, R.id.tv_leverage_curr, "field 'tvLeverageCurr'", TextView.class);
        target.tvChangeMarginTips = Utils.findRequiredViewAsType(source, R.id.tv_tip_margin_change, "field 'tvChangeMarginTips'", TextView.class);
        target.stepSeekBar = Utils.findRequiredViewAsType(source, R.id.ssb_leverage, "field 'stepSeekBar'", StepSeekBar.class);
        target.tvNeedMax = Utils.findRequiredViewAsType(source, R.id.tv_need_max, "field 'tvNeedMax'", TextView.class);
        target.tvOpenMax = Utils.findRequiredViewAsType(source, R.id.tv_open_max, "field 'tvOpenMax'", TextView.class);
        target.tvOpenMaxUnit = Utils.findRequiredViewAsType(source, R.id.tv_open_max_unit, "field 'tvOpenMaxUnit'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is nulled before clearing, so a second unbind throws instead of running twice.
        SetLeverageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLine = null;
        target.tvLeverageSub = null;
        target.tvLeverageAdd = null;
        target.etLeverage = null;
        target.btnLeverage = null;
        target.tvLeverageCurr = null;
        target.tvChangeMarginTips = null;
        target.stepSeekBar = null;
        target.tvNeedMax = null;
        target.tvOpenMax = null;
        target.tvOpenMaxUnit = null;

        // Removing the listeners drops the views' references to the fragment.
        volumeSubView.setOnClickListener(null);
        volumeSubView = null;
        volumeAddView.setOnClickListener(null);
        volumeAddView = null;
    }
}
