/*
 * Binds the margin calculator fragment's views from an inflated layout into that fragment's
 * fields, and connects the calculate button to the fragment's onClick. unbind() undoes both steps.
 * The constructor runs on the UI thread once the layout exists. unbind() works only once per
 * binding: it clears target first, so a second call finds it null and throws.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class MarginCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind() sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public MarginCalculatorFragment target;

  /**
   * Held apart from the fragment's button field so unbind() can still remove the click listener
   * after it has nulled the fragment's fields.
   */
  public View btnCalculatorView;

  @UiThread
  public MarginCalculatorFragment_ViewBinding(MarginCalculatorFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class. The quoted description names the field in that error, so a layout mismatch fails here
    // at bind time instead of leaving a null field.
    target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_cfx_percent, "field 'tvMarginUsed'", TextView.class);
    target.tvMarginUsedTitle = Utils.findRequiredViewAsType(source, R.id.tv_cfx_price, "field 'tvMarginUsedTitle'", TextView.class);
    target.tvMarginUsedUnit = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvMarginUsedUnit'", TextView.class);
    target.tvRealTimeRate = Utils.findRequiredViewAsType(source, R.id.tv_end_value_4, "field 'tvRealTimeRate'", TextView.class);
    target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_del, "field 'tvProfitTitle'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_google_second, "field 'clResult'", ConstraintLayout.class);
    target.tvSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_gno_price, "field 'tvSymbolTitle'", TextView.class);
    target.ivSymbol = Utils.findRequiredViewAsType(source, R.id.iv_dash, "field 'ivSymbol'", ImageView.class);
    target.etSymbol = Utils.findRequiredViewAsType(source, R.id.dimensions, "field 'etSymbol'", TextView.class);
    target.viewSymbolLine = Utils.findRequiredView(source, R.id.tv_right_arrow, "field 'viewSymbolLine'");
    target.etLeverage = Utils.findRequiredViewAsType(source, R.id.deposit_select_chain_group, "field 'etLeverage'", TextView.class);
    target.viewLeverageLine = Utils.findRequiredView(source, R.id.tv_profit_rate, "field 'viewLeverageLine'");
    target.tvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_kava_price, "field 'tvVolumeTitle'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_eos, "field 'ivVolume'", ImageView.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.disableIntraAutoTransition, "field 'etVolume'", EditText.class);
    target.viewVolumeLine = Utils.findRequiredView(source, R.id.tv_sei_percent, "field 'viewVolumeLine'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    View view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnCalculator' and method 'onClick'");
    target.btnCalculator = Utils.castView(view, R.id.btn_add, "field 'btnCalculator'", Button.class);
    btnCalculatorView = view;
    // ButterKnife's debouncing listener suppresses a repeat click that arrives before the previous
    // one has been handled, so a fast double tap reaches onClick once.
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
    MarginCalculatorFragment target = this.target;
    // The binding copies target into a local and nulls the field before any other work, so a
    // second unbind() throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarginUsed = null;
    target.tvMarginUsedTitle = null;
    target.tvMarginUsedUnit = null;
    target.tvRealTimeRate = null;
    target.tvProfitTitle = null;
    target.clResult = null;
    target.tvSymbolTitle = null;
    target.ivSymbol = null;
    target.etSymbol = null;
    target.viewSymbolLine = null;
    target.etLeverage = null;
    target.viewLeverageLine = null;
    target.tvVolumeTitle = null;
    target.ivVolume = null;
    target.etVolume = null;
    target.viewVolumeLine = null;
    target.btnCalculator = null;

    // Removing the listener drops the anonymous class, and with it that class's captured reference
    // to the fragment, so the button no longer keeps the fragment reachable.
    btnCalculatorView.setOnClickListener(null);
    btnCalculatorView = null;
  }
}
