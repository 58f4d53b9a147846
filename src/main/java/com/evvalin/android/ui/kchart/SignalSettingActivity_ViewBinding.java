/*
 * Looks up the tab view of a SignalSettingActivity by id inside the window's decor view and
 * assigns it to the activity's tabView field. unbind clears that field again. Build one binding
 * per activity and call unbind once.
 */
package com.evvalin.android.ui.kchart;

import android.view.View;

import butterknife.Unbinder;

import com.evvalin.android.view.verticalTabView.TabView;
import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class SignalSettingActivity_ViewBinding implements Unbinder {
  public SignalSettingActivity target;

  @UiThread
  public SignalSettingActivity_ViewBinding(SignalSettingActivity target) {
    // The lookup searches the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignalSettingActivity_ViewBinding(SignalSettingActivity target, View source) {
    this.target = target;

    target.tabView = Utils.findRequiredViewAsType(source, R.id.rl_profit_rate_view, "field 'tabView'", TabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignalSettingActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
  }
}
