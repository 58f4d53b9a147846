/*
 * ButterKnife view binding for OrderDetailActivity: it finds each required view by id under a root
 * view and stores it in the matching activity field. unbind nulls every field again. No listeners
 * are attached, so unbind only has fields to clear.
 */
package com.evvalin.android.ui.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that was already
   * released.
   */
  public OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Every lookup throws, naming the field, if its id is missing from the layout or has the wrong
    // type, so the layout must contain all of them.
    this.target = target;

    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.rl_btc, "field 'statusBarView'", StatusBarView.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'ivTopBarLeft'", ImageView.class);
    target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.edit_set_2, "field 'flTopBarLeftView'", FrameLayout.class);
    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_delete_account_password, "field 'ivTopBarRight'", ImageView.class);
    // Bound only as a field here; this screen attaches no click handler to the right top-bar
    // frame.
    target.flTopBarRightView = Utils.findRequiredViewAsType(source, R.id.edit_set_3, "field 'flTopBarRightView'", FrameLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_deposit_eth, "field 'tvOrderNumber'", TextView.class);
    target.tvOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_tip, "field 'tvOpeningTime'", TextView.class);
    // These ids come from another R class, so they must also be present in this activity's layout.
    target.tvCloseingTime = Utils.findRequiredViewAsType(source, com.gxz.R.id.text2, "field 'tvCloseingTime'", TextView.class);
    target.tvOpeningPrice = Utils.findRequiredViewAsType(source, R.id.tv_delete_account_password_title, "field 'tvOpeningPrice'", TextView.class);
    target.tvCloseingPrice = Utils.findRequiredViewAsType(source, com.gxz.R.id.text, "field 'tvCloseingPrice'", TextView.class);
    target.tvTrades = Utils.findRequiredViewAsType(source, R.id.tv_item_price_open, "field 'tvTrades'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_item_tp, "field 'tvType'", TextView.class);
    target.tvTradingVolume = Utils.findRequiredViewAsType(source, R.id.tv_item_profit, "field 'tvTradingVolume'", TextView.class);
    target.tvSl = Utils.findRequiredViewAsType(source, R.id.tv_forced_liquidation_title, "field 'tvSl'", TextView.class);
    target.tvTp = Utils.findRequiredViewAsType(source, R.id.tv_iota_percent, "field 'tvTp'", TextView.class);
    target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_doge_percent, "field 'tvPoundage'", TextView.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tvInventory'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvProfit'", TextView.class);
    // llContent is looked up but not used by populateDetails.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.iv_play_fast, "field 'llContent'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because target is cleared before the fields are
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.statusBarView = null;
    target.ivTopBarLeft = null;
    target.flTopBarLeftView = null;
    target.tvTopBarCenterTitle = null;
    target.ivTopBarRight = null;
    target.flTopBarRightView = null;
    target.tvOrderNumber = null;
    target.tvOpeningTime = null;
    target.tvCloseingTime = null;
    target.tvOpeningPrice = null;
    target.tvCloseingPrice = null;
    target.tvTrades = null;
    target.tvType = null;
    target.tvTradingVolume = null;
    target.tvSl = null;
    target.tvTp = null;
    target.tvPoundage = null;
    target.tvInventory = null;
    target.tvProfit = null;
    target.llContent = null;
  }
}
