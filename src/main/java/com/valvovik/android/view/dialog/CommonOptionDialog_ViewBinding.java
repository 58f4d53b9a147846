/*
 * Assigns layoutContainer from the view with id layout_container in source; findRequiredViewAsType
 * throws if that view is missing or is not a LinearLayout.
 */
package com.valvovik.android.view.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CommonOptionDialog_ViewBinding implements Unbinder {
  public CommonOptionDialog target;

  @UiThread
  public CommonOptionDialog_ViewBinding(CommonOptionDialog target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonOptionDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the field drops the fragment's reference to the container view.
    target.layoutContainer = null;
  }
}
