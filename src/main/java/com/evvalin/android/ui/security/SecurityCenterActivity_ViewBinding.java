package com.evvalin.android.ui.security;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

import annotation.CallSuper;
import annotation.UiThread;

import binding.ClickListener;
import binding.ViewFinder;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  public SecurityCenterActivity target;

  public View viewClChangePassword;

  public View viewCbGoogleAuth;

  public View viewCbTouchId;

  public View viewClDeleteAccount;

  @UiThread
  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    // Uses the decor view as root, so this must run after the activity's setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = ViewFinder.findViewAsType(source, R.id.rl_btc, "field 'statusBarView'", StatusBarView.class);
    target.ivTopBarLeft = ViewFinder.findViewAsType(source, R.id.iv_delete3, "field 'ivTopBarLeft'", ImageView.class);
    target.flTopBarLeftView = ViewFinder.findViewAsType(source, R.id.edit_set_2, "field 'flTopBarLeftView'", FrameLayout.class);
    target.tvTopBarCenterTitle = ViewFinder.findViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
    target.ivTopBarRight = ViewFinder.findViewAsType(source, R.id.iv_delete_account_password, "field 'ivTopBarRight'", ImageView.class);
    target.flTopBarRightView = ViewFinder.findViewAsType(source, R.id.edit_set_3, "field 'flTopBarRightView'", FrameLayout.class);
    target.tvChangePassword = ViewFinder.findViewAsType(source, R.id.tag_unhandled_key_event_manager, "field 'tvChangePassword'", TextView.class);
    // Each clickable view is found raw, then cast. The raw reference is kept in its own field so
    // unbind can remove the listener after the target fields are nulled.
    view = ViewFinder.findView(source, R.id.cl_beamx, "field 'clChangePassword' and method 'onClick'");
    target.clChangePassword = ViewFinder.castView(view, R.id.cl_beamx, "field 'clChangePassword'", ConstraintLayout.class);
    viewClChangePassword = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.tvGoogleAuthenticator = ViewFinder.findViewAsType(source, R.id.tv_ape_percent, "field 'tvGoogleAuthenticator'", TextView.class);
    target.clGoogleAuthenticator = ViewFinder.findViewAsType(source, R.id.cl_deposit_records, "field 'clGoogleAuthenticator'", ConstraintLayout.class);
    target.tvTouchId = ViewFinder.findViewAsType(source, R.id.tv_inventory, "field 'tvTouchId'", TextView.class);
    target.clTouchId = ViewFinder.findViewAsType(source, R.id.cl_jst, "field 'clTouchId'", ConstraintLayout.class);
    // cbGoogleAuth and cbTouchId are TextViews. The activity shows their on/off state through
    // setSelected.
    view = ViewFinder.findView(source, R.id.carryVelocity, "field 'cbGoogleAuth' and method 'onClick'");
    target.cbGoogleAuth = ViewFinder.castView(view, R.id.carryVelocity, "field 'cbGoogleAuth'", TextView.class);
    viewCbGoogleAuth = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findView(source, R.id.cb_switch_color, "field 'cbTouchId' and method 'onClick'");
    target.cbTouchId = ViewFinder.castView(view, R.id.cb_switch_color, "field 'cbTouchId'", TextView.class);
    viewCbTouchId = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    target.tvDeleteAccount = ViewFinder.findViewAsType(source, R.id.textinput_suffix_text, "field 'tvDeleteAccount'", TextView.class);
    view = ViewFinder.findView(source, R.id.cl_btn_list, "field 'clDeleteAccount' and method 'onClick'");
    target.clDeleteAccount = ViewFinder.castView(view, R.id.cl_btn_list, "field 'clDeleteAccount'", ConstraintLayout.class);
    viewClDeleteAccount = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityCenterActivity target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivTopBarLeft = null;
    target.flTopBarLeftView = null;
    target.tvTopBarCenterTitle = null;
    target.ivTopBarRight = null;
    target.flTopBarRightView = null;
    target.tvChangePassword = null;
    target.clChangePassword = null;
    target.tvGoogleAuthenticator = null;
    target.clGoogleAuthenticator = null;
    target.tvTouchId = null;
    target.clTouchId = null;
    target.cbGoogleAuth = null;
    target.cbTouchId = null;
    target.tvDeleteAccount = null;
    target.clDeleteAccount = null;

    // The listeners capture target, so they are cleared to stop these views from holding the
    // activity.
    viewClChangePassword.setOnClickListener(null);
    viewClChangePassword = null;
    viewCbGoogleAuth.setOnClickListener(null);
    viewCbGoogleAuth = null;
    viewCbTouchId.setOnClickListener(null);
    viewCbTouchId = null;
    viewClDeleteAccount.setOnClickListener(null);
    viewClDeleteAccount = null;
  }
}
