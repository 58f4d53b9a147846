/*
 * Connects SwitchMarginModeDialog to its layout. Six views get debouncing click listeners that
 * forward to onClick, and the two indicator views are also stored in the dialog's fields. Each
 * clicked view is kept in its own field here so unbind can detach its listener. unbind then clears
 * the two dialog fields and refuses a second call.
 */
package com.valvovik.android.view.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SwitchMarginModeDialog_ViewBinding implements Unbinder {

    public SwitchMarginModeDialog target;

    /**
     * One field per clickable view. These are the only references unbind uses to remove the
     * listeners.
     */
    public View viewCross;
    public View viewIsolated;
    public View viewCrossText;
    public View viewCrossTip;
    public View viewIsolatedText;
    public View viewIsolatedTip;

    @UiThread

    public SwitchMarginModeDialog_ViewBinding(final SwitchMarginModeDialog target, View source) {

        this.target = target;


        View view;

        // The indicator views are both dialog fields and click targets, so the lookup message
        // names the field and the method.
        view = Utils.findRequiredView(source, R.id.view_margin_cross, "field 'viewMarginCross' and method 'onClick'");

        target.viewMarginCross = view;

        viewCross = view;

        // ButterKnife's debouncing listener drops a click that comes before its shared enabled
        // flag is reset on the main thread, so a double tap reports only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onClick(p0);

            }

        });

        view = Utils.findRequiredView(source, R.id.view_margin_isolated, "field 'viewMarginIsolated' and method 'onClick'");

        target.viewMarginIsolated = view;

        viewIsolated = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onClick(p0);

            }

        });

        // The four label views are only click targets and are not stored in the dialog.
        view = Utils.findRequiredView(source, R.id.tv_margin_cross, "method 'onClick'");

        viewCrossText = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onClick(p0);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_margin_cross_tip, "method 'onClick'");

        viewCrossTip = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onClick(p0);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_margin_isolated, "method 'onClick'");

        viewIsolatedText = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onClick(p0);

            }

        });

        view = Utils.findRequiredView(source, R.id.tv_margin_isolated_tip, "method 'onClick'");

        viewIsolatedTip = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onClick(p0);

            }

        });

    }


    @CallSuper

    @Override

    public void unbind() {

        SwitchMarginModeDialog target = this.target;

        // A null target means unbind already ran. Clearing it first makes any later call throw
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.viewMarginCross = null;

        target.viewMarginIsolated = null;


        // All six listeners are removed, so the views stop holding the dialog through the
        // anonymous listeners that capture it.
        viewCross.setOnClickListener(null);

        viewCross = null;

        viewIsolated.setOnClickListener(null);

        viewIsolated = null;

        viewCrossText.setOnClickListener(null);

        viewCrossText = null;

        viewCrossTip.setOnClickListener(null);

        viewCrossTip = null;

        viewIsolatedText.setOnClickListener(null);

        viewIsolatedText = null;

        viewIsolatedTip.setOnClickListener(null);

        viewIsolatedTip = null;


    }


}
