/*
 * Looks up OperateResultDialog's fourteen view fields by id, assigns them to the dialog, and wires
 * close and confirm to its onClick through debouncing listeners. unbind clears the fields and
 * listeners and may run only once. The file imports a library's R class, so ids from the app's R
 * are written fully qualified, and the status view id comes from the imported class. By default
 * the lookups search the dialog window's decor view, so the content view must be added before
 * binding.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Barrier;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gxz.R;

public class OperateResultDialog_ViewBinding implements Unbinder {
    public OperateResultDialog target;

    public View closeView;
    /**
     * This and closeView keep the two clickable views so unbind can detach their listeners after
     * the target fields are nulled.
     */
    public View confirmView;


    @UiThread
    public OperateResultDialog_ViewBinding(OperateResultDialog target) {
        // getDecorView creates the decor view if it does not exist yet, but the ids are found only
        // once the content has been added.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OperateResultDialog_ViewBinding(final OperateResultDialog target, View source) {
        this.target = target;

        // The status view is bound as a plain View, so no type check is made; it still throws if
        // the id is absent.
        target.rlStatus = Utils.findRequiredView(source, R.id.normal, "field 'rlStatus'");
        target.tvTradeStatus = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_item_liq, "field 'tvTradeStatus'", TextView.class);
        View view = Utils.findRequiredView(source, com.valvovik.android.R.id.fingerprint_error, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, com.valvovik.android.R.id.fingerprint_error, "field 'ibtClose'", ImageButton.class);
        closeView = view;
        // The debouncing listener ignores repeat taps until the main thread re-enables it, so a
        // double tap closes the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivTradeSymbolIcon = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.iv_dot, "field 'ivTradeSymbolIcon'", ImageView.class);
        // This throws, naming vBarrier1, if the view under this id is not a ConstraintLayout
        // Barrier.
        target.vBarrier1 = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_neo_price, "field 'vBarrier1'", Barrier.class);
        target.tvTradeSymbolName = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_item_name, "field 'tvTradeSymbolName'", TextView.class);
        target.tvTradePrice = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_item_add_order, "field 'tvTradePrice'", TextView.class);
        target.tvProfitTitle = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_email_del, "field 'tvProfitTitle'", TextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_email, "field 'tvProfit'", TextView.class);
        // rlProfitView is bound but is not read by any of the dialog's methods.
        target.rlProfitView = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.noState, "field 'rlProfitView'", RelativeLayout.class);
        target.tvServiceChangeTitle = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_flux_percent, "field 'tvServiceChangeTitle'", TextView.class);
        target.tvServiceChange = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_flow_price, "field 'tvServiceChange'", TextView.class);
        View view1 = Utils.findRequiredView(source, com.valvovik.android.R.id.btn_confirm, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view1, com.valvovik.android.R.id.btn_confirm, "field 'btnOk'", Button.class);
        confirmView = view1;
        // The confirm button gets its own debouncing listener that also calls the dialog's
        // onClick, where its id selects dismissal.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Missing any of these ids aborts binding with an exception, which leaves the dialog
        // partly bound.
        target.tvItemType = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_bera_price, "field 'tvItemType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OperateResultDialog target = this.target;
        // target is nulled right after this check, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is nulled, so the dialog keeps no view references after unbinding.
        target.rlStatus = null;
        target.tvTradeStatus = null;
        target.ibtClose = null;
        target.ivTradeSymbolIcon = null;
        target.vBarrier1 = null;
        target.tvTradeSymbolName = null;
        target.tvTradePrice = null;
        target.tvProfitTitle = null;
        target.tvProfit = null;
        target.rlProfitView = null;
        target.tvServiceChangeTitle = null;
        target.tvServiceChange = null;
        target.btnOk = null;
        target.tvItemType = null;

        // Listeners are removed through the stored views, because the dialog's own fields are
        // already null.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
