/*
 * Connects CloseStepOneFragment's confirm button to its onClick method and removes that connection
 * again on unbind. It keeps the target and the button so that unbind can undo what the constructor
 * set up.
 */
package com.valvovik.android.page.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class CloseStepOneFragment_ViewBinding implements Unbinder {
  public CloseStepOneFragment target;

  public View confirmView;

  @UiThread
  public CloseStepOneFragment_ViewBinding(final CloseStepOneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_confirm is not in the layout. The string only names the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so
    // repeated fast taps trigger onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means that a second unbind call throws instead of quietly repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
