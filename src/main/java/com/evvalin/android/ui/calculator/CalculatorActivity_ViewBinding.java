/*
 * Connects CalculatorActivity to its twelve views. Each view is looked up by id under a root view,
 * checked against the field's type and stored in the activity's field. No listeners are attached,
 * so unbind only has to null those fields again.
 */
package com.evvalin.android.ui.calculator;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;
import com.valvovik.android.R;
import com.google.android.material.tabs.TabLayout;

public class CalculatorActivity_ViewBinding implements Unbinder {
  public CalculatorActivity target;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    // The root is the window's decor view, so this constructor finds the views only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message. Binding stops at the first such failure, leaving later fields
    // unset.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.rl_btc, "field 'statusBarView'", StatusBarView.class);
    target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'ivTopBarLeft'", ImageView.class);
    target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.edit_set_2, "field 'flTopBarLeftView'", FrameLayout.class);
    target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
    target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_delete_account_password, "field 'ivTopBarRight'", ImageView.class);
    target.flTopBarRightView = Utils.findRequiredViewAsType(source, R.id.edit_set_3, "field 'flTopBarRightView'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.rl_open_price, "field 'tabLayout'", TabLayout.class);
    target.llSymbol = Utils.findRequiredViewAsType(source, R.id.iv_position_day, "field 'llSymbol'", LinearLayout.class);
    target.llLeverage = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'llLeverage'", LinearLayout.class);
    target.llBottomBrag = Utils.findRequiredViewAsType(source, R.id.iv_photo_camera, "field 'llBottomBrag'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.tv_service_charge_value, "field 'viewpager'", ViewPager.class);
    target.slidingUpPanel = Utils.findRequiredViewAsType(source, R.id.rb_leverage_10, "field 'slidingUpPanel'", SlidingUpPanelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    // Nulling every field releases the views. Afterwards, activity code that touches them sees
    // null, which is why onBackPressed checks slidingUpPanel before using it.
    target.statusBarView = null;
    target.ivTopBarLeft = null;
    target.flTopBarLeftView = null;
    target.tvTopBarCenterTitle = null;
    target.ivTopBarRight = null;
    target.flTopBarRightView = null;
    target.tabLayout = null;
    target.llSymbol = null;
    target.llLeverage = null;
    target.llBottomBrag = null;
    target.viewpager = null;
    target.slidingUpPanel = null;
  }
}
