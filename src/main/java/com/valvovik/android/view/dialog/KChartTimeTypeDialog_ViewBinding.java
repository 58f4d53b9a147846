/*
 * Assigns settingView and selectView from source by id, checking their types and throwing if
 * either is missing or has the wrong type.
 */
package com.valvovik.android.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.TimeTypeSelectView;
import com.valvovik.android.view.TimeTypeSettingView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class KChartTimeTypeDialog_ViewBinding implements Unbinder {
  public KChartTimeTypeDialog target;

  @UiThread
  public KChartTimeTypeDialog_ViewBinding(KChartTimeTypeDialog target, View source) {
    this.target = target;

    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'settingView'", TimeTypeSettingView.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'selectView'", TimeTypeSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind clears the target and both panel fields, so the fragment stops holding the views.
    KChartTimeTypeDialog target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.settingView = null;
    target.selectView = null;
  }
}
