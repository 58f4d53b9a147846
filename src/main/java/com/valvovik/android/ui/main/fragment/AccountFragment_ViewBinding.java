/*
 * Wires the views of an AccountFragment layout into the fragment's fields and sends clicks on five
 * of them to the fragment's single onClick method. The constructor looks up each view by resource
 * id under the given root. It fails at once if any required view is absent or has the wrong type,
 * and it keeps its own references to the clickable views. unbind reverses all of this: it clears
 * every field it set on the fragment, detaches the click listeners, and may run only once per
 * binding.
 */
package com.valvovik.android.ui.main.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * This is the only link back to the fragment, and it also marks whether unbind has already run:
   * non-null means still bound.
   */
  public AccountFragment target;

  /**
   * Views that carry click listeners are kept here, apart from the fragment's fields, so unbind
   * can still detach their listeners after it has nulled the fragment's copies.
   */
  public View tvItemAddOrderView;

  public View tvPositionsView;

  public View tvLimitView;

  public View btResetView;

  public View rlTransferView;

  /**
   * Runs on the main thread because it touches views. source must be the inflated root that holds
   * every id below; otherwise the lookup throws IllegalStateException, naming the field from the
   * description string.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // A reused scratch variable for each view that needs both a typed field and a listener.
    View view;
    target.mainGuideline = Utils.findRequiredViewAsType(source, R.id.main_guideline, "field 'mainGuideline'", Guideline.class);
    target.rgTradeAccount = Utils.findRequiredViewAsType(source, R.id.rg_trade_account, "field 'rgTradeAccount'", RadioGroup.class);
    target.rbAccountReal = Utils.findRequiredViewAsType(source, R.id.rb_account_real, "field 'rbAccountReal'", RadioButton.class);
    target.rbAccountSimulation = Utils.findRequiredViewAsType(source, R.id.rb_account_simulation, "field 'rbAccountSimulation'", RadioButton.class);
    target.rgTradeM = Utils.findRequiredViewAsType(source, R.id.rg_trade_m, "field 'rgTradeM'", RadioGroup.class);
    target.rbBtcM = Utils.findRequiredViewAsType(source, R.id.rb_btc_m, "field 'rbBtcM'", RadioButton.class);
    target.rbUsdtM = Utils.findRequiredViewAsType(source, R.id.rb_usdt_m, "field 'rbUsdtM'", RadioButton.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.tvNextWorth = Utils.findRequiredViewAsType(source, R.id.tv_next_worth, "field 'tvNextWorth'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Clickable views are first fetched as plain View and then cast, because the same object is
    // also stored in tvItemAddOrderView and given a listener. The description names both the field
    // and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_item_add_order, "field 'tvItemAddOrder' and method 'onClick'");
    target.tvItemAddOrder = Utils.castView(view, R.id.tv_item_add_order, "field 'tvItemAddOrder'", TextView.class);
    tvItemAddOrderView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onClick once. All five clickable views share one onClick,
    // which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    target.tvMarginUsed = Utils.findRequiredViewAsType(source, R.id.tv_margin_used, "field 'tvMarginUsed'", TextView.class);
    target.tvFreeMargin = Utils.findRequiredViewAsType(source, R.id.tv_free_margin, "field 'tvFreeMargin'", TextView.class);
    target.rlFreeMargin = Utils.findRequiredViewAsType(source, R.id.rl_free_margin, "field 'rlFreeMargin'", RelativeLayout.class);
    target.tvBouns = Utils.findRequiredViewAsType(source, R.id.tv_bouns, "field 'tvBouns'", TextView.class);
    target.rlBouns = Utils.findRequiredViewAsType(source, R.id.rl_bouns, "field 'rlBouns'", RelativeLayout.class);
    target.tvMarginLevel = Utils.findRequiredViewAsType(source, R.id.tv_margin_level, "field 'tvMarginLevel'", TextView.class);
    target.rlMarginLevel = Utils.findRequiredViewAsType(source, R.id.rl_margin_level, "field 'rlMarginLevel'", RelativeLayout.class);
    target.clAccountInfo = Utils.findRequiredViewAsType(source, R.id.cl_account_info, "field 'clAccountInfo'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_positions, "field 'tvPositions' and method 'onClick'");
    target.tvPositions = Utils.castView(view, R.id.tv_positions, "field 'tvPositions'", TextView.class);
    tvPositionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limit, "field 'tvLimit' and method 'onClick'");
    target.tvLimit = Utils.castView(view, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    tvLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both lists are bound only as fields; no adapter or layout manager is set here.
    target.positionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.positions_recyclerView, "field 'positionsRecyclerView'", RecyclerView.class);
    target.limitRecyclerView = Utils.findRequiredViewAsType(source, R.id.limit_recyclerView, "field 'limitRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_reset, "field 'btReset' and method 'onClick'");
    target.btReset = Utils.castView(view, R.id.bt_reset, "field 'btReset'", ImageButton.class);
    btResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_transfer, "field 'rlTransfer' and method 'onClick'");
    target.rlTransfer = Utils.castView(view, R.id.rl_transfer, "field 'rlTransfer'", RelativeLayout.class);
    rlTransferView = view;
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
    // Copying target into a local before nulling the field lets the rest of the method still reach
    // the fragment, while any second call sees null and throws.
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 27 fields set in the constructor is nulled, so the fragment stops referring to
    // views of a layout being discarded. A field added to the constructor needs a matching line
    // here.
    target.mainGuideline = null;
    target.rgTradeAccount = null;
    target.rbAccountReal = null;
    target.rbAccountSimulation = null;
    target.rgTradeM = null;
    target.rbBtcM = null;
    target.rbUsdtM = null;
    target.guideline = null;
    target.tvNextWorth = null;
    target.tvMoney = null;
    target.tvItemAddOrder = null;
    target.tvBalance = null;
    target.rlBalance = null;
    target.tvMarginUsed = null;
    target.tvFreeMargin = null;
    target.rlFreeMargin = null;
    target.tvBouns = null;
    target.rlBouns = null;
    target.tvMarginLevel = null;
    target.rlMarginLevel = null;
    target.clAccountInfo = null;
    target.tvPositions = null;
    target.tvLimit = null;
    target.positionsRecyclerView = null;
    target.limitRecyclerView = null;
    target.btReset = null;
    target.rlTransfer = null;

    // Removing the listeners breaks the path from each view, through its anonymous listener, back
    // to the fragment. Clearing the View fields afterwards leaves this binding holding no views.
    tvItemAddOrderView.setOnClickListener(null);
    tvItemAddOrderView = null;
    tvPositionsView.setOnClickListener(null);
    tvPositionsView = null;
    tvLimitView.setOnClickListener(null);
    tvLimitView = null;
    btResetView.setOnClickListener(null);
    btResetView = null;
    rlTransferView.setOnClickListener(null);
    rlTransferView = null;
  }
}
