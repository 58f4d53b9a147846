/*
 * Binds the result dialog's views the same way the confirm binding does: each id is found under
 * the source view, checked for type where a class is given and stored in the dialog. Close and OK
 * clicks are debounced and forwarded to onClick. unbind clears every field and both listeners, and
 * throws on a second call.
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

public class OperateResultDialog_ViewBinding implements Unbinder {
    public OperateResultDialog target;
    public View closeView;
    public View okView;

    @UiThread
    public OperateResultDialog_ViewBinding(OperateResultDialog target) {
        // The decor view is the search root, so the dialog's content must be added before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OperateResultDialog_ViewBinding(final OperateResultDialog target, View source) {
        this.target = target;

        // No class check here: the field is declared as a plain View, so any view type with this
        // id is accepted.
        target.rlStatus = Utils.findRequiredView(source, R.id.rl_status, "field 'rlStatus'");
        target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
        View view;
        // Kept untyped in view so the same lookup can feed the typed field, closeView and the
        // listener.
        view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
        closeView = view;
        // Repeated taps within one debounce window reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivTradeSymbolIcon = Utils.findRequiredViewAsType(source, R.id.iv_trade_symbol_icon, "field 'ivTradeSymbolIcon'", ImageView.class);
        target.vBarrier1 = Utils.findRequiredViewAsType(source, R.id.v_barrier1, "field 'vBarrier1'", Barrier.class);
        target.tvTradeSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol_name, "field 'tvTradeSymbolName'", TextView.class);
        target.tvTradePrice = Utils.findRequiredViewAsType(source, R.id.tv_trade_price, "field 'tvTradePrice'", TextView.class);
        target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_profit_title, "field 'tvProfitTitle'", TextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
        target.rlProfitView = Utils.findRequiredViewAsType(source, R.id.rl_profit_view, "field 'rlProfitView'", RelativeLayout.class);
        target.tvServiceChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_change_title, "field 'tvServiceChangeTitle'", TextView.class);
        // Like every findRequired call, this throws IllegalStateException naming the field when
        // the id is absent.
        target.tvServiceChange = Utils.findRequiredViewAsType(source, R.id.tv_service_change, "field 'tvServiceChange'", TextView.class);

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

    @Override
    @CallSuper
    public void unbind() {
        OperateResultDialog target = this.target;
        // Guards against a double unbind; the target is cleared before the fields so the guard
        // holds.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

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

        // Removing these listeners also removes any that a caller set through setOkListener or
        // setCloseListener.
        closeView.setOnClickListener(null);
        closeView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
