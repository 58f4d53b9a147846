/*
 * Binds SpotToTradingConfirmDialog's views with ButterKnife: finds the close and confirm buttons,
 * the value text, reminder text, title text and icon in the given root view and writes them into
 * the dialog's fields. Both buttons' clicks go to the dialog's onClick through debouncing
 * listeners that drop rapid repeat clicks. unbind reverses this, and only once.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class SpotToTradingConfirmDialog_ViewBinding implements Unbinder {
  public SpotToTradingConfirmDialog target;

  public View closeView;

  public View confirmView;

  @UiThread
  public SpotToTradingConfirmDialog_ViewBinding(SpotToTradingConfirmDialog target) {
    // Searches the dialog window's decor view, which holds content added with addContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpotToTradingConfirmDialog_ViewBinding(final SpotToTradingConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, with a message naming the field and method it
    // serves.
    view = Utils.findRequiredView(source, R.id.fingerprint_error, "field 'ibtClose' and method 'onClick'");
    target.ibtClose = Utils.castView(view, R.id.fingerprint_error, "field 'ibtClose'", ImageButton.class);
    // The button views are kept so that unbind can detach their listeners after the fields are
    // cleared.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_confirm, "field 'btnOk'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views get no click handling, so they are found and cast to their type in a
    // single call.
    target.tv_profit = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_profit'", TextView.class);
    target.tvRemindContent = Utils.findRequiredViewAsType(source, R.id.tv_etc_percent, "field 'tvRemindContent'", TextView.class);
    target.tvProfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_del, "field 'tvProfitTitle'", TextView.class);
    target.ivProfitIc = Utils.findRequiredViewAsType(source, R.id.iv_bnb, "field 'ivProfitIc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotToTradingConfirmDialog target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtClose = null;
    target.btnOk = null;
    target.tv_profit = null;
    target.tvRemindContent = null;
    target.tvProfitTitle = null;
    target.ivProfitIc = null;

    // Removing the listeners stops later clicks from reaching a dialog whose fields are now null.
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
