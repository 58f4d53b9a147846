/*
 * Binds MarketFragment's recycler view and refresh layout by resource id, and nulls both fields
 * again on unbind.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MarketFragment_ViewBinding implements Unbinder {
  public MarketFragment target;

  @UiThread
  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    // Throws if either view is absent or of another type, so the layout must hold both ids.
    target.marketRecyclerView = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'marketRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.mtrl_calendar_frame, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marketRecyclerView = null;
    target.refreshLayout = null;
  }
}
