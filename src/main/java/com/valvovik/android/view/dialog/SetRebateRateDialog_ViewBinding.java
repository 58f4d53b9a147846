/*
 * Looks up the dialog's four required views by id into its fields, and clears them again on
 * unbind. A missing id or a view of the wrong type makes the lookup throw, with the field named in
 * the message.
 */
package com.valvovik.android.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class SetRebateRateDialog_ViewBinding implements Unbinder {
  public SetRebateRateDialog target;

  @UiThread public SetRebateRateDialog_ViewBinding(SetRebateRateDialog target, View source) {
    this.target = target;

    target.tvRateAll =
        Utils.findRequiredViewAsType(source, R.id.tv_rate_all, "field 'tvRateAll'", TextView.class);
    target.etRateMy = Utils.findRequiredViewAsType(source, R.id.et_rate_my, "field 'etRateMy'", EditText.class);
    target.etRateUser =
        Utils.findRequiredViewAsType(source, R.id.et_rate_user, "field 'etRateUser'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  /**
   * Drops the target first, so a second call fails with the exception below. It then nulls all
   * four bound fields so the dialog no longer holds its views.
   */
  @CallSuper @Override public void unbind() {
    SetRebateRateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRateAll = null;
    target.etRateMy = null;
    target.etRateUser = null;
    target.btnConfirm = null;
  }
}
