/*
 * Wires a SignalSettingActivity's tab view into its tabView field and clears that field again on
 * unbind. The one-argument constructor searches the activity's decor view, so it only works once
 * the content view is set. Unbind may run only once.
 */
package com.valvovik.android.ui.kchart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.evvalin.android.view.verticalTabView.TabView;

public class SignalSettingActivity_ViewBinding implements Unbinder {
  public SignalSettingActivity target;

  @UiThread
  public SignalSettingActivity_ViewBinding(SignalSettingActivity target) {
    // Delegates using the window's decor view as the root to search, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignalSettingActivity_ViewBinding(SignalSettingActivity target, View source) {
    this.target = target;

    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignalSettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
  }
}
