/*
 * Connects ProfitCalculatorFragment to its inflated layout. The constructor looks up every
 * required view and stores it in the fragment's fields. It also attaches listeners that forward
 * symbol and calculate-button clicks to onClick, and side-button changes to onCheckedChanged. The
 * four views that carry listeners are also kept here, so unbind() can detach each listener after
 * clearing the fragment's fields. The constructor runs on the UI thread once the layout exists.
 * unbind() works only once, because it nulls target first and a repeated call throws.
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

public class ProfitCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which marks the binding as spent.
   */
  public ProfitCalculatorFragment target;

  /**
   * These four view references exist so unbind() can remove the listeners it attached. They are
   * separate from the fragment's own fields, which unbind() clears first.
   */
  public View tvSymbolView;

  public View rbBuyView;

  public View rbSellView;

  public View btnCalculatorView;

  @UiThread
  public ProfitCalculatorFragment_ViewBinding(final ProfitCalculatorFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has a different
    // class, and the error names the quoted field. A mismatch between layout and fragment
    // therefore fails during binding.
    target.guideline = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'guideline'", Guideline.class);
    target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_cfx_percent, "field 'tvMarginUsed'", TextView.class);
    target.tvMarginUsedTitle = Utils.findRequiredViewAsType(source, R.id.tv_cfx_price, "field 'tvMarginUsedTitle'", TextView.class);
    target.tvMarginUsedUnit = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvMarginUsedUnit'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_24h_amt, "field 'tvFee'", TextView.class);
    target.tvFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_ALL, "field 'tvFeeTitle'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvProfit'", TextView.class);
    target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_del, "field 'tvProfitTitle'", TextView.class);
    target.tvProfitUnit = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'tvProfitUnit'", TextView.class);
    target.tvProfitability = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvProfitability'", TextView.class);
    target.tvProfitabilityTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvProfitabilityTitle'", TextView.class);
    target.tvDayInterest = Utils.findRequiredViewAsType(source, R.id.textinput_prefix_text, "field 'tvDayInterest'", TextView.class);
    target.clResult = Utils.findRequiredViewAsType(source, R.id.cl_google_second, "field 'clResult'", ConstraintLayout.class);
    target.tvSymbolTitle = Utils.findRequiredViewAsType(source, R.id.tv_gno_price, "field 'tvSymbolTitle'", TextView.class);
    target.ivSymbol = Utils.findRequiredViewAsType(source, R.id.iv_dash, "field 'ivSymbol'", ImageView.class);
    // A single lookup feeds both the tvSymbol field and its click listener, hence the description
    // mentions both.
    View view = Utils.findRequiredView(source, R.id.dimensions, "field 'tvSymbol' and method 'onClick'");
    target.tvSymbol = Utils.castView(view, R.id.dimensions, "field 'tvSymbol'", TextView.class);
    tvSymbolView = view;
    // The fragment's observeInputs later attaches an RxView click stream to this same view, and
    // that replaces this listener, since a view holds one click listener at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewSymbolLine = Utils.findRequiredView(source, R.id.tv_right_arrow, "field 'viewSymbolLine'");
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'guideline2'", Guideline.class);
    // The local view is reused for each view that gets a listener. Each value is stored in its
    // field and its listener is attached before the variable is overwritten.
    view = Utils.findRequiredView(source, R.id.message, "field 'rbBuy' and method 'onCheckedChanged'");
    target.rbBuy = Utils.castView(view, R.id.message, "field 'rbBuy'", RadioButton.class);
    // The cast to CompoundButton that follows is what allows a checked-change listener. Both side
    // buttons forward to the same fragment method, which tells them apart by id.
    rbBuyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The sell button is wired the same way, so a change on either side reaches the fragment's
    // exclusivity logic.
    view = Utils.findRequiredView(source, R.id.month_navigation_bar, "field 'rbSell' and method 'onCheckedChanged'");
    target.rbSell = Utils.castView(view, R.id.month_navigation_bar, "field 'rbSell'", RadioButton.class);
    rbSellView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    // The views from here to the calculate button have no handlers and are only assigned.
    target.clBuySell = Utils.findRequiredViewAsType(source, R.id.cl_axl, "field 'clBuySell'", ConstraintLayout.class);
    target.tvVolumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_kava_price, "field 'tvVolumeTitle'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_eos, "field 'ivVolume'", ImageView.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.disableIntraAutoTransition, "field 'etVolume'", EditText.class);
    target.viewVolumeLine = Utils.findRequiredView(source, R.id.tv_sei_percent, "field 'viewVolumeLine'");
    target.etLeverage = Utils.findRequiredViewAsType(source, R.id.deposit_select_chain_group, "field 'etLeverage'", TextView.class);
    target.viewLeverageLine = Utils.findRequiredView(source, R.id.tv_profit_rate, "field 'viewLeverageLine'");
    target.tvOpenPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_day_interest, "field 'tvOpenPriceTitle'", TextView.class);
    target.ivOpenPrice = Utils.findRequiredViewAsType(source, R.id.iv_amount, "field 'ivOpenPrice'", ImageView.class);
    target.etOpenPrice = Utils.findRequiredViewAsType(source, R.id.design_bottom_sheet, "field 'etOpenPrice'", EditText.class);
    target.viewOpenPriceLine = Utils.findRequiredView(source, R.id.tv_real_balance, "field 'viewOpenPriceLine'");
    target.tvPositionDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_dexe_price, "field 'tvPositionDayTitle'", TextView.class);
    target.ivPositionDay = Utils.findRequiredViewAsType(source, R.id.iv_beamx, "field 'ivPositionDay'", ImageView.class);
    target.etPositionDay = Utils.findRequiredViewAsType(source, R.id.design_menu_item_action_area_stub, "field 'etPositionDay'", EditText.class);
    target.viewPositionDayLine = Utils.findRequiredView(source, R.id.tv_recent_trades, "field 'viewPositionDayLine'");
    target.tvClosePriceTitle = Utils.findRequiredViewAsType(source, R.id.test_radiobutton_android_button_tint, "field 'tvClosePriceTitle'", TextView.class);
    target.ivClosePrice = Utils.findRequiredViewAsType(source, R.id.icon_group, "field 'ivClosePrice'", ImageView.class);
    target.etClosePrice = Utils.findRequiredViewAsType(source, R.id.dependency_ordering, "field 'etClosePrice'", EditText.class);
    target.viewClosePriceLine = Utils.findRequiredView(source, R.id.tv_order_book_size, "field 'viewClosePriceLine'");
    // The calculate button's debounced listener ignores a repeat tap that arrives before the first
    // has been handled, so a quick double tap runs calculate() once.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnCalculator' and method 'onClick'");
    target.btnCalculator = Utils.castView(view, R.id.btn_add, "field 'btnCalculator'", Button.class);
    btnCalculatorView = view;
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
    ProfitCalculatorFragment target = this.target;
    // Throws on a second call, because the first call nulls target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners are detached, and neither step
    // depends on the other.
    target.guideline = null;
    target.tvMarginUsed = null;
    target.tvMarginUsedTitle = null;
    target.tvMarginUsedUnit = null;
    target.tvFee = null;
    target.tvFeeTitle = null;
    target.tvProfit = null;
    target.tvProfitTitle = null;
    target.tvProfitUnit = null;
    target.tvProfitability = null;
    target.tvProfitabilityTitle = null;
    target.tvDayInterest = null;
    target.clResult = null;
    target.tvSymbolTitle = null;
    target.ivSymbol = null;
    target.tvSymbol = null;
    target.viewSymbolLine = null;
    target.guideline2 = null;
    target.rbBuy = null;
    target.rbSell = null;
    target.clBuySell = null;
    target.tvVolumeTitle = null;
    target.ivVolume = null;
    target.etVolume = null;
    target.viewVolumeLine = null;
    target.etLeverage = null;
    target.viewLeverageLine = null;
    target.tvOpenPriceTitle = null;
    target.ivOpenPrice = null;
    target.etOpenPrice = null;
    target.viewOpenPriceLine = null;
    target.tvPositionDayTitle = null;
    target.ivPositionDay = null;
    target.etPositionDay = null;
    target.viewPositionDayLine = null;
    target.tvClosePriceTitle = null;
    target.ivClosePrice = null;
    target.etClosePrice = null;
    target.viewClosePriceLine = null;
    target.btnCalculator = null;

    // Passing null detaches whatever click listener the view holds at this moment, including one
    // installed after binding.
    tvSymbolView.setOnClickListener(null);
    tvSymbolView = null;
    ((CompoundButton) rbBuyView).setOnCheckedChangeListener(null);
    rbBuyView = null;
    ((CompoundButton) rbSellView).setOnCheckedChangeListener(null);
    rbSellView = null;
    // Detaching these listeners drops the anonymous classes that capture the fragment, so the
    // views stop keeping it reachable once the references here are nulled too.
    btnCalculatorView.setOnClickListener(null);
    btnCalculatorView = null;
  }
}
