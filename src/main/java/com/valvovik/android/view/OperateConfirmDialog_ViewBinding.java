/*
 * Binds the confirm dialog's views. The two-argument constructor looks up each annotated id under
 * a source view, stores it in the dialog's package-private field and checks its type. It wraps the
 * close and OK buttons in listeners that forward to the dialog's onClick. It keeps those two views
 * so that unbind can detach the listeners and clear every field. unbind may run only once per
 * instance.
 */
package com.valvovik.android.view;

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

import com.valvovik.android.R;

public class OperateConfirmDialog_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, which is how a second unbind call is detected.
     */
    public OperateConfirmDialog target;
    /**
     * Kept only so unbind can remove the listener set on the close button.
     */
    public View closeView;
    public View okView;

    @UiThread
    public OperateConfirmDialog_ViewBinding(OperateConfirmDialog target) {
        // Uses the dialog's decor view as the search root, so the content view must already have
        // been added or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OperateConfirmDialog_ViewBinding(final OperateConfirmDialog target, View source) {
        this.target = target;

        // Throws IllegalStateException, with the quoted description in its message, when the id is
        // absent or the view is not a TextView; one missing view stops the whole binding.
        target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
        View view;
        // Fetched untyped first because the same view serves both the field and the click
        // listener; castView then checks that it is an ImageButton.
        view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
        closeView = view;
        // The debouncing listener drops a second click that arrives before the first one's reset
        // runs on the main thread, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivTradeSymbolIcon = Utils.findRequiredViewAsType(source, R.id.iv_trade_symbol_icon, "field 'ivTradeSymbolIcon'", ImageView.class);
        target.vBarrier1 = Utils.findRequiredViewAsType(source, R.id.v_barrier1, "field 'vBarrier1'", Barrier.class);
        target.tvTradeSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_name, "field 'tvTradeSymbolName'", TextView.class);
        target.tvLeverage = Utils.findRequiredViewAsType(source, R.id.tv_leverage, "field 'tvLeverage'", TextView.class);
        target.llOrderPrice = Utils.findRequiredViewAsType(source, R.id.ll_order_price, "field 'llOrderPrice'", RelativeLayout.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.llOrderVolume = Utils.findRequiredViewAsType(source, R.id.ll_order_volume, "field 'llOrderVolume'", RelativeLayout.class);
        target.tvOrderVolume = Utils.findRequiredViewAsType(source, R.id.tv_order_volume, "field 'tvOrderVolume'", TextView.class);
        target.llOrderCost = Utils.findRequiredViewAsType(source, R.id.ll_order_cost, "field 'llOrderCost'", RelativeLayout.class);
        target.tvOrderCost = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'tvOrderCost'", TextView.class);
        target.llOrderPriceTp = Utils.findRequiredViewAsType(source, R.id.ll_order_price_tp, "field 'llOrderPriceTp'", RelativeLayout.class);
        target.tvOrderPriceTp = Utils.findRequiredViewAsType(source, R.id.tv_order_price_tp, "field 'tvOrderPriceTp'", TextView.class);
        target.llOrderPriceSl = Utils.findRequiredViewAsType(source, R.id.ll_order_price_sl, "field 'llOrderPriceSl'", RelativeLayout.class);
        target.tvOrderPriceSl = Utils.findRequiredViewAsType(source, R.id.tv_order_price_sl, "field 'tvOrderPriceSl'", TextView.class);

        // Same pattern as the close button: store the typed field, remember the view, then forward
        // its debounced clicks to onClick.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_type, "field 'tvItemType'", TextView.class);
    }

    /**
     * Releases the dialog's view references and listeners so the binding no longer keeps them
     * reachable.
     */
    @Override
    @CallSuper
    public void unbind() {
        OperateConfirmDialog target = this.target;
        // A second call finds target already null and throws rather than silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvTradeStatus = null;
        target.ibtClose = null;
        target.ivTradeSymbolIcon = null;
        target.vBarrier1 = null;
        target.tvTradeSymbolName = null;
        target.tvLeverage = null;
        target.llOrderPrice = null;
        target.tvOrderPrice = null;
        target.llOrderVolume = null;
        target.tvOrderVolume = null;
        target.llOrderCost = null;
        target.tvOrderCost = null;
        target.llOrderPriceTp = null;
        target.tvOrderPriceTp = null;
        target.llOrderPriceSl = null;
        target.tvOrderPriceSl = null;
        target.btnOk = null;
        target.tvItemType = null;

        // Detaching the listeners drops the inner classes that capture the dialog; this also
        // removes any listener a caller installed through setOkListener or setCloseListener.
        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
