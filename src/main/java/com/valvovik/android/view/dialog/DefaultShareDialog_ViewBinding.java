/*
 * Assigns llPic and imgQrCode from source and attaches debounced click listeners to ll_copy,
 * layout_share and ll_save, each forwarding the clicked view to onViewClick. Every lookup throws
 * if its view is missing. The three clickable views are kept in fields so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.valvovik.android.view.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DefaultShareDialog_ViewBinding implements Unbinder {
  public DefaultShareDialog target;

  public View copyView;

  public View shareLayoutView;

  public View saveView;

  @UiThread
  public DefaultShareDialog_ViewBinding(final DefaultShareDialog target, View source) {
    this.target = target;

    target.llPic = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic'");
    target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);
    // One local is reused for each of the three clickable views.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_copy, "method 'onViewClick'");
    copyView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "method 'onViewClick'");
    shareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'onViewClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultShareDialog target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llPic = null;
    target.imgQrCode = null;

    // Removing the listeners stops these views from calling into a fragment that is no longer
    // bound.
    copyView.setOnClickListener(null);
    copyView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
