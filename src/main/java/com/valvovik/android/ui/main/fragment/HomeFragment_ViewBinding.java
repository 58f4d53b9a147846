/*
 * Binds the views of a HomeFragment layout to the fragment's fields. It sends clicks on three
 * views, and check changes on one, to the fragment's handlers. As in the account binding, the
 * constructor fails on any missing view, and unbind clears the fields and listeners exactly once.
 * Unlike it, cb_password_seed, tv_deposit and cl_account_info get no fragment field, so this
 * object holds the only reference used to reach them.
 */
package com.valvovik.android.ui.main.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public View tvBuyView;

  /**
   * Held only here: the fragment has no field for this checkbox, so unbind relies on this
   * reference to clear its listener.
   */
  public View cbPasswordSeedView;

  public View tvDepositView;

  public View clAccountInfoView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvCurrentBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_balance_title, "field 'tvCurrentBalanceTitle'", TextView.class);
    target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
    target.tvCurrentBalanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_current_balance_unit, "field 'tvCurrentBalanceUnit'", TextView.class);
    target.tvProfitToday = Utils.findRequiredViewAsType(source, R.id.tv_profit_today, "field 'tvProfitToday'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // tv_buy is both stored on the fragment and given a listener, so it is looked up once, cast,
    // and kept in tvBuyView as well.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clMenu = Utils.findRequiredViewAsType(source, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.clLl = Utils.findRequiredViewAsType(source, R.id.cl_ll, "field 'clLl'", LinearLayout.class);
    target.flAnnouncement = Utils.findRequiredViewAsType(source, R.id.fl_announcement, "field 'flAnnouncement'", FrameLayout.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    // The view is cast to CompoundButton when the listener is set, so a layout that gives this id
    // to any other widget fails with ClassCastException. Check changes are not debounced: every
    // toggle reaches onCheckedChanged with its new state.
    view = Utils.findRequiredView(source, R.id.cb_password_seed, "method 'onCheckedChanged'");
    cbPasswordSeedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deposit, "method 'onClick'");
    tvDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cl_account_info gets the same onClick as tv_buy and tv_deposit, so onClick must separate
    // these three by view id.
    view = Utils.findRequiredView(source, R.id.cl_account_info, "method 'onClick'");
    clAccountInfoView = view;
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
    // As in the account binding, a second call finds target null and throws IllegalStateException.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentBalanceTitle = null;
    target.tvCurrentBalance = null;
    target.tvCurrentBalanceUnit = null;
    target.tvProfitToday = null;
    target.banner = null;
    target.tvBuy = null;
    target.clMenu = null;
    target.recyclerView = null;
    target.clLl = null;
    target.flAnnouncement = null;
    target.tvSeeMore = null;

    // Each listener is removed through the same setter that added it. The checkbox needs its
    // check-change setter, because clearing its click listener instead would leave the check
    // listener, and through it the fragment, attached.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ((CompoundButton) cbPasswordSeedView).setOnCheckedChangeListener(null);
    cbPasswordSeedView = null;
    tvDepositView.setOnClickListener(null);
    tvDepositView = null;
    clAccountInfoView.setOnClickListener(null);
    clAccountInfoView = null;
  }
}
