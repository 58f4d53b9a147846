/*
 * Attaches a debounced click listener to tv_transfer, tv_rule and tv_notice, each passing the
 * tapped view to onClick, which tells the three apart by view id. No field of the target is
 * assigned here; the target is stored only so unbind can detect a second call. Each lookup throws
 * if its view is missing from source.
 */
package com.valvovik.android.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class FollowMoreSettingDialog_ViewBinding implements Unbinder {
  public FollowMoreSettingDialog target;

  public View transferView;

  public View ruleView;

  public View noticeView;

  @UiThread
  public FollowMoreSettingDialog_ViewBinding(final FollowMoreSettingDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onClick'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onClick'");
    noticeView = view;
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
    // The target field itself serves as the cleared marker, so a repeat call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Detaching the listeners stops the three views from calling onClick on a fragment that is no
    // longer bound.
    transferView.setOnClickListener(null);
    transferView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
  }
}
