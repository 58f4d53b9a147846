/*
 * Connects a ClosePositionDialog's view fields to the views found by id in a source view. It
 * routes clicks on the price type label, the close icon and the confirm button to the dialog's
 * onClick. A required view that is missing or of the wrong type makes Utils throw during binding.
 * unbind clears every field and listener and may run only once.
 */
package com.valvovik.android.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovik.android.R;
import com.valvovik.android.view.StepSeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClosePositionDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees null and throws.
   */
  public ClosePositionDialog target;

  /**
   * The three click views are kept so that unbind can detach their listeners.
   */
  public View selectPriceTypeView;

  public View closeView;

  public View confirmView;

  @UiThread
  public ClosePositionDialog_ViewBinding(final ClosePositionDialog target, View source) {
    this.target = target;

    // Reused for each view that also takes a click listener.
    View view;
    target.ivSymbolIcon = Utils.findRequiredViewAsType(source, R.id.iv_symbol_icon, "field 'ivSymbolIcon'", ImageView.class);
    target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvMarginMode = Utils.findRequiredViewAsType(source, R.id.tv_margin_mode, "field 'tvMarginMode'", TextView.class);
    target.tvLeverage = Utils.findRequiredViewAsType(source, R.id.tv_leverage, "field 'tvLeverage'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_select_price_type, "field 'tvSelectPriceType' and method 'onClick'");
    target.tvSelectPriceType = Utils.castView(view, R.id.tv_select_price_type, "field 'tvSelectPriceType'", TextView.class);
    selectPriceTypeView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it enables clicks again, so a
    // rapid double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_close_price, "field 'rlPrice'", RelativeLayout.class);
    target.llLabelHidePrice = Utils.findRequiredViewAsType(source, R.id.ll_label_hide_price, "field 'llLabelHidePrice'", LinearLayout.class);
    target.rlLabelPrice = Utils.findRequiredViewAsType(source, R.id.ll_label_price, "field 'rlLabelPrice'", RelativeLayout.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_close_price, "field 'etPrice'", EditText.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_close_volume, "field 'etVolume'", EditText.class);
    target.tvUnitVolume = Utils.findRequiredViewAsType(source, R.id.tv_close_unit_volume, "field 'tvUnitVolume'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.close_seek_bar, "field 'seekBar'", StepSeekBar.class);
    target.tvPositionSizeTitle = Utils.findRequiredViewAsType(source, R.id.tv_position_size_title, "field 'tvPositionSizeTitle'", TextView.class);
    target.tvPositionSize = Utils.findRequiredViewAsType(source, R.id.tv_position_size, "field 'tvPositionSize'", TextView.class);
    target.tvEstimatedProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_estimated_profit_title, "field 'tvEstimatedProfitTitle'", TextView.class);
    target.tvEstimatedProfit = Utils.findRequiredViewAsType(source, R.id.tv_estimated_profit, "field 'tvEstimatedProfit'", TextView.class);
    // The close icon and the confirm button have no fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * target is cleared before anything else, so a repeated call fails at the check above; the
   * fields are nulled next, then the listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClosePositionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSymbolIcon = null;
    target.tvSymbolName = null;
    target.tvOrderType = null;
    target.tvMarginMode = null;
    target.tvLeverage = null;
    target.tvSelectPriceType = null;
    target.tvMarketPrice = null;
    target.rlPrice = null;
    target.llLabelHidePrice = null;
    target.rlLabelPrice = null;
    target.etPrice = null;
    target.etVolume = null;
    target.tvUnitVolume = null;
    target.seekBar = null;
    target.tvPositionSizeTitle = null;
    target.tvPositionSize = null;
    target.tvEstimatedProfitTitle = null;
    target.tvEstimatedProfit = null;

    // Detaching the listeners lets these views drop their reference to the old dialog.
    selectPriceTypeView.setOnClickListener(null);
    selectPriceTypeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
