/*
 * Binds SharePositionDialog's views with ButterKnife: finds the close button, confirm button and
 * preview image in the given root view and assigns them to the dialog's fields. Both buttons'
 * clicks go to the dialog's onClick through debouncing listeners. unbind clears the fields and
 * listeners and may run only once.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class SharePositionDialog_ViewBinding implements Unbinder {
  public SharePositionDialog target;

  public View closeView;

  public View confirmView;

  @UiThread
  public SharePositionDialog_ViewBinding(SharePositionDialog target) {
    // The single-argument form searches the dialog window's decor view, which holds content added
    // with addContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePositionDialog_ViewBinding(final SharePositionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.fingerprint_error, "field 'ibtClose' and method 'onClick'");
    target.ibtClose = Utils.castView(view, R.id.fingerprint_error, "field 'ibtClose'", ImageButton.class);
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
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_collect_yes, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePositionDialog target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtClose = null;
    target.btnOk = null;
    target.iv_share = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
