/*
 * Assigns CloseStepThreeFragment's seven annotated view fields from the inflated layout and wires
 * the confirm button's clicks to onClick. unbind reverses both steps: it clears the fields and
 * removes the click listener. Only the button is kept in this class, because it is the only view
 * with a listener that has to be removed later.
 */
package com.valvovik.android.page.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.CommonButton;

public class CloseStepThreeFragment_ViewBinding implements Unbinder {
  public CloseStepThreeFragment target;

  public View confirmView;

  @UiThread
  public CloseStepThreeFragment_ViewBinding(final CloseStepThreeFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if its id is missing or the view has the wrong type.
    // The quoted text appears only in that error.
    target.tvCanClose = Utils.findRequiredViewAsType(source, R.id.tv_can_close, "field 'tvCanClose'", TextView.class);
    // cContainer is declared as a plain View, so no type cast is needed.
    target.cContainer = Utils.findRequiredView(source, R.id.c_container, "field 'cContainer'");
    target.imgHasAsset = Utils.findRequiredViewAsType(source, R.id.img_has_asset, "field 'imgHasAsset'", ImageView.class);
    target.imgHasContractAsset = Utils.findRequiredViewAsType(source, R.id.img_has_contract_asset, "field 'imgHasContractAsset'", ImageView.class);
    target.imgHasDeal = Utils.findRequiredViewAsType(source, R.id.img_has_deal, "field 'imgHasDeal'", ImageView.class);
    target.tvCloseHint = Utils.findRequiredViewAsType(source, R.id.tv_close_hint, "field 'tvCloseHint'", TextView.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    // castView checks that the found view is a CommonButton before the field is assigned.
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", CommonButton.class);
    confirmView = view;
    // The debouncing listener lets fast repeated taps through as a single onClick call.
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
    // The local copy lets the fields be cleared after this.target has been set to null.
    CloseStepThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first means that any second unbind call throws.
    this.target = null;

    // Clearing every bound field keeps the fragment from holding on to views after unbinding.
    // After this point, any use of these fields throws NullPointerException.
    target.tvCanClose = null;
    target.cContainer = null;
    target.imgHasAsset = null;
    target.imgHasContractAsset = null;
    target.imgHasDeal = null;
    target.tvCloseHint = null;
    target.btnConfirm = null;

    // Removing the listener stops clicks from reaching a fragment that has been unbound.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
