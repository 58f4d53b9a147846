/*
 * Binds the calculator fragment's views by id from an inflated view tree into the fragment's
 * fields and wires its event handlers. The constructor casts each found view to its field's type.
 * It forwards checked changes of the buy and sell radio buttons to target.onCheckedChanged and
 * clicks of the calculate button to target.onClick. It keeps those three views so unbind can
 * detach their listeners. unbind clears every field it set and then the listeners, and a second
 * call throws because target is already null.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class BlowingUpCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  public BlowingUpCalculatorFragment target;

  /**
   * rbBuyView, rbSellView and calculateButtonView keep the views that received listeners, because
   * unbind removes those listeners after the fragment's own fields have been nulled.
   */
  public View rbBuyView;

  public View rbSellView;

  public View calculateButtonView;

  /**
   * Must run on the UI thread, with source being the root whose descendants carry every id used
   * below. Each quoted string names the field and appears in the error thrown when a required view
   * is missing or has the wrong type.
   */
  @UiThread
  public BlowingUpCalculatorFragment_ViewBinding(final BlowingUpCalculatorFragment target, View source) {
    this.target = target;

    View view;
    target.guideline = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'guideline'", Guideline.class);
    target.tvForcedLiquidation = Utils.findRequiredViewAsType(source, R.id.tv_address_tip, "field 'tvForcedLiquidation'", TextView.class);
    target.tvForcedLiquidationTitle = Utils.findRequiredViewAsType(source, R.id.tv_algo_percent, "field 'tvForcedLiquidationTitle'", TextView.class);
    target.tvLiquidationUnit = Utils.findRequiredViewAsType(source, R.id.tv_btc_m_status, "field 'tvLiquidationUnit'", TextView.class);
    target.tvLiquidationPrice = Utils.findRequiredViewAsType(source, R.id.tv_btc_m_name, "field 'tvLiquidationPrice'", TextView.class);
    target.tvTvLiquidationPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'tvTvLiquidationPriceTitle'", TextView.class);
    target.tvMarginLevel = Utils.findRequiredViewAsType(source, R.id.tv_cake_price, "field 'tvMarginLevel'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_google_second, "field 'clResult'", ConstraintLayout.class);
    target.tvSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_gno_price, "field 'tvSymbolTitle'", TextView.class);
    target.ivSymbol = Utils.findRequiredViewAsType(source, R.id.iv_dash, "field 'ivSymbol'", ImageView.class);
    target.etSymbol = Utils.findRequiredViewAsType(source, R.id.dimensions, "field 'etSymbol'", TextView.class);
    target.viewSymbolLine = Utils.findRequiredView(source, R.id.tv_right_arrow, "field 'viewSymbolLine'");
    target.etLeverage = Utils.findRequiredViewAsType(source, R.id.deposit_select_chain_group, "field 'etLeverage'", TextView.class);
    target.viewLeverageLine = Utils.findRequiredView(source, R.id.tv_profit_rate, "field 'viewLeverageLine'");
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'guideline2'", Guideline.class);
    // The view is looked up once as a plain View so the same reference can be cast into rbBuy,
    // kept in rbBuyView and given a listener.
    view = Utils.findRequiredView(source, com.king.zxing.R.id.message, "field 'rbBuy' and method 'onCheckedChanged'");
    target.rbBuy = Utils.castView(view, com.king.zxing.R.id.message, "field 'rbBuy'", RadioButton.class);
    rbBuyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Every checked change of rbBuy is forwarded to the fragment, including one made in code by
      // the fragment's own handler.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Sell mirrors the buy wiring; both feed the single onCheckedChanged, which tells them apart
    // by id.
    view = Utils.findRequiredView(source, com.dhh.websocket.R.id.month_navigation_bar, "field 'rbSell' and method 'onCheckedChanged'");
    target.rbSell = Utils.castView(view, com.dhh.websocket.R.id.month_navigation_bar, "field 'rbSell'", RadioButton.class);
    rbSellView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.clBuySell = Utils.findRequiredViewAsType(source, R.id.cl_axl, "field 'clBuySell'", ConstraintLayout.class);
    target.tvOpenPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_day_interest, "field 'tvOpenPriceTitle'", TextView.class);
    target.ivOpenPrice = Utils.findRequiredViewAsType(source, R.id.iv_amount, "field 'ivOpenPrice'", ImageView.class);
    target.etOpenPrice = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.design_bottom_sheet, "field 'etOpenPrice'", EditText.class);
    target.viewOpenPriceLine = Utils.findRequiredView(source, R.id.tv_real_balance, "field 'viewOpenPriceLine'");
    target.tvMarginUseTitle = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvMarginUseTitle'", TextView.class);
    target.ivMarginUse = Utils.findRequiredViewAsType(source, com.youth.banner.R.id.item_touch_helper_previous_elevation, "field 'ivMarginUse'", ImageView.class);
    target.etMarginUse = Utils.findRequiredViewAsType(source, R.id.deposit_tag_description, "field 'etMarginUse'", EditText.class);
    target.viewMarginUseLine = Utils.findRequiredView(source, R.id.tv_profitability, "field 'viewMarginUseLine'");
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, coil.gif.R.id.tag_accessibility_clickable_spans, "field 'tvBalanceTitle'", TextView.class);
    target.ivBalance = Utils.findRequiredViewAsType(source, com.youth.banner.R.id.horizontal, "field 'ivBalance'", ImageView.class);
    target.etBalance = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.deltaRelative, "field 'etBalance'", EditText.class);
    target.viewBalanceLine = Utils.findRequiredView(source, R.id.tv_open_price, "field 'viewBalanceLine'");
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnCalculator' and method 'onClick'");
    target.btnCalculator = Utils.castView(view, R.id.btn_add, "field 'btnCalculator'", Button.class);
    calculateButtonView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap does not run calculate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    BlowingUpCalculatorFragment target = this.target;
    // Guards against a double unbind: because target was cleared on the first call, the second
    // call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the fragment holds no view references
    // after unbinding.
    target.guideline = null;
    target.tvForcedLiquidation = null;
    target.tvForcedLiquidationTitle = null;
    target.tvLiquidationUnit = null;
    target.tvLiquidationPrice = null;
    target.tvTvLiquidationPriceTitle = null;
    target.tvMarginLevel = null;
    target.clResult = null;
    target.tvSymbolTitle = null;
    target.ivSymbol = null;
    target.etSymbol = null;
    target.viewSymbolLine = null;
    target.etLeverage = null;
    target.viewLeverageLine = null;
    target.guideline2 = null;
    target.rbBuy = null;
    target.rbSell = null;
    target.clBuySell = null;
    target.tvOpenPriceTitle = null;
    target.ivOpenPrice = null;
    target.etOpenPrice = null;
    target.viewOpenPriceLine = null;
    target.tvMarginUseTitle = null;
    target.ivMarginUse = null;
    target.etMarginUse = null;
    target.viewMarginUseLine = null;
    target.tvBalanceTitle = null;
    target.ivBalance = null;
    target.etBalance = null;
    target.viewBalanceLine = null;
    target.btnCalculator = null;

    ((CompoundButton) rbBuyView).setOnCheckedChangeListener(null);
    rbBuyView = null;
    ((CompoundButton) rbSellView).setOnCheckedChangeListener(null);
    rbSellView = null;
    // Listeners are removed so the released views no longer call into the fragment, whose fields
    // are now null.
    calculateButtonView.setOnClickListener(null);
    calculateButtonView = null;
  }
}
