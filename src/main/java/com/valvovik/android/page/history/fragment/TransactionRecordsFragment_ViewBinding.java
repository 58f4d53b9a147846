/*
 * Looks up each view the fragment uses by its id in the inflated layout and assigns it to the
 * matching field, then clears those fields again on unbind. The constructor is the binding step,
 * and unbind reverses it and may be called only once per binding.
 */
package com.valvovik.android.page.history.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.DrawableCenterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransactionRecordsFragment_ViewBinding implements Unbinder {
  public TransactionRecordsFragment target;

  @UiThread
  public TransactionRecordsFragment_ViewBinding(TransactionRecordsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing from the layout or the view
    // has another type, and names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_labels, "field 'radioGroup'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbLoss = Utils.findRequiredViewAsType(source, R.id.rb_loss, "field 'rbLoss'", RadioButton.class);
    target.rbLimit = Utils.findRequiredViewAsType(source, R.id.rb_limit, "field 'rbLimit'", RadioButton.class);
    // viewSlider is a plain View, so no type is checked for it.
    target.viewSlider = Utils.findRequiredView(source, R.id.slider, "field 'viewSlider'");
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", DrawableCenterTextView.class);
    target.tvTradeSymbol = Utils.findRequiredViewAsType(source, R.id.tv_trade_symbol, "field 'tvTradeSymbol'", DrawableCenterTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionRecordsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the fragment is null, so fragment code that touches views
    // must not run once it is unbound.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.radioGroup = null;
    target.rbAll = null;
    target.rbLoss = null;
    target.rbLimit = null;
    target.viewSlider = null;
    target.relativeLayout = null;
    target.tvTradeType = null;
    target.tvTradeSymbol = null;
  }
}
