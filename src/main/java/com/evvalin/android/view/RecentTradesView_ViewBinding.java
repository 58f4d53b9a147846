/*
 * Looks up RecentTradesView's list and header by id when ButterKnife binds the view, and nulls
 * them on unbind. A missing id or a wrong view type makes the lookup throw.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gxz.R;

public class RecentTradesView_ViewBinding implements Unbinder {
  public RecentTradesView target;

  @UiThread
  public RecentTradesView_ViewBinding(RecentTradesView target) {
    this(target, target);
  }

  @UiThread
  public RecentTradesView_ViewBinding(RecentTradesView target, View source) {
    this.target = target;

    target.tradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.spacer, "field 'tradeRecyclerView'", RecyclerView.class);
    target.tvRecentRradesSize = Utils.findRequiredViewAsType(source, com.valvovik.android.R.id.tv_eos_percent, "field 'tvRecentRradesSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentTradesView target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeRecyclerView = null;
    target.tvRecentRradesSize = null;
  }
}
