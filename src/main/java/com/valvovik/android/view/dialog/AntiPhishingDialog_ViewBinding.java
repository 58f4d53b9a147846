package com.valvovik.android.view.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.valvovik.android.R;

import e.CallSuper;
import e.UiThread;

import y2.c_2;
import y2.g_2;

/**
 * Routes confirm-button clicks to onViewClick. unbind() undoes this and may only run once.
 */
public class AntiPhishingDialog_ViewBinding implements Unbinder {
  public AntiPhishingDialog target;

  public View confirmButton;

  @UiThread
  public AntiPhishingDialog_ViewBinding(final AntiPhishingDialog target, View source) {
    this.target = target;

    View view;
    // Kept in a field so unbind() can detach the listener later.
    view = g_2.e(source, R.id.btn_confirm, "method 'onViewClick'");
    confirmButton = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void b(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AntiPhishingDialog target = this.target;
    // A second call to unbind() throws instead of clearing the bindings twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Removing the listener drops the button's reference to the dialog.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
