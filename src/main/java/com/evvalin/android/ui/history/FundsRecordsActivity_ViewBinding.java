/*
 * ButterKnife view binding for FundsRecordsActivity: it looks up each annotated view by id under a
 * root view, stores it in the activity's field, and gives the top-bar right frame a click handler.
 * unbind reverses all of this and may run only once per binding.
 */
package com.evvalin.android.ui.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;
import com.valvovik.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FundsRecordsActivity_ViewBinding implements Unbinder {
  public FundsRecordsActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  public View clickView;

  @UiThread
  public FundsRecordsActivity_ViewBinding(FundsRecordsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundsRecordsActivity_ViewBinding(final FundsRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.rl_btc, "field 'statusBarView'", StatusBarView.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'ivTopBarLeft'", ImageView.class);
    target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.edit_set_2, "field 'flTopBarLeftView'", FrameLayout.class);
    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_delete_account_password, "field 'ivTopBarRight'", ImageView.class);
    // Fetched untyped first because the same view serves both the field and the onClick method; it
    // is then cast for the field.
    view = Utils.findRequiredView(source, R.id.edit_set_3, "field 'flTopBarRightView' and method 'onClick'");
    target.flTopBarRightView = Utils.castView(view, R.id.edit_set_3, "field 'flTopBarRightView'", FrameLayout.class);
    clickView = view;
    // The debouncing listener filters out rapid repeat taps before forwarding to the activity's
    // onClick, which opens the filter panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.mtrl_calendar_days_of_week, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.mtrl_calendar_frame, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutBottomBar = Utils.findRequiredViewAsType(source, R.id.iv_logo_name, "field 'layoutBottomBar'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.iv_profit_ic, "field 'llTime'", LinearLayout.class);
    target.layoutBottomView = Utils.findRequiredViewAsType(source, R.id.iv_ltc, "field 'layoutBottomView'", LinearLayout.class);
    target.llBottomBrag = Utils.findRequiredViewAsType(source, R.id.iv_photo_camera, "field 'llBottomBrag'", LinearLayout.class);
    target.slidingUpPanel = Utils.findRequiredViewAsType(source, R.id.rb_leverage_10, "field 'slidingUpPanel'", SlidingUpPanelLayout.class);
  }

  /**
   * Clearing target first makes a second call fail with the exception below instead of silently
   * repeating; the fields are then nulled so the activity no longer holds its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FundsRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivTopBarLeft = null;
    target.flTopBarLeftView = null;
    target.tvTopBarCenterTitle = null;
    target.ivTopBarRight = null;
    target.flTopBarRightView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.layoutBottomBar = null;
    target.llTime = null;
    target.layoutBottomView = null;
    target.llBottomBrag = null;
    target.slidingUpPanel = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
