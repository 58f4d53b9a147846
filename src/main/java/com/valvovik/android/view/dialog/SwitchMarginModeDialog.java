/*
 * Bottom sheet for picking cross or isolated margin. marginMode decides which indicator view is
 * visible when the dialog is created, and tapping one of the labels reports 0 or 1 to the
 * listener. A pick changes neither marginMode nor the indicators, and the dialog does not dismiss
 * itself, so the caller decides what follows. setMarginMode must run before the dialog is created
 * for the indicator to match.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseBottomSheetFragment;

public class SwitchMarginModeDialog extends BaseBottomSheetFragment {

  /**
   * Receives 0 for cross and 1 for isolated, the same values marginMode uses.
   */
  public interface OnMarginModeListener {
    void onMarginModeSelected(int marginMode);
  }

  public OnMarginModeListener listener;
  @BindView(R.id.view_margin_cross)
  View viewMarginCross;
  @BindView(R.id.view_margin_isolated)
  View viewMarginIsolated;

  // 0 为全仓, 1 为逐仓
  public int marginMode;

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    if (getActivity() == null) {
      return super.onCreateDialog(savedInstanceState);
    }

    BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_switch_margin_mode, null);
    dialog.setContentView(view);
    ButterKnife.bind(this, dialog);

    updateMarginViews();

    return dialog;
  }

  /**
   * Only 0 shows the cross indicator; any other value, not just 1, shows the isolated one.
   * INVISIBLE keeps the hidden view's space, so the layout does not shift.
   */
  public final void updateMarginViews() {
    if (marginMode == 0) {
      viewMarginCross.setVisibility(View.VISIBLE);
      viewMarginIsolated.setVisibility(View.INVISIBLE);
    } else {
      viewMarginCross.setVisibility(View.INVISIBLE);
      viewMarginIsolated.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The two indicator views are bound here too, but their ids have no case in the switch, so
   * tapping them reports nothing. With no listener set, every tap returns early.
   */
  @OnClick({R.id.tv_margin_cross, R.id.tv_margin_cross_tip, R.id.tv_margin_isolated, R.id.tv_margin_isolated_tip, R.id.view_margin_cross, R.id.view_margin_isolated})
  public void onClick(View view) {
    if (listener == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_margin_cross:
      case R.id.tv_margin_cross_tip:
        listener.onMarginModeSelected(0);
        break;
      case R.id.tv_margin_isolated:
      case R.id.tv_margin_isolated_tip:
        listener.onMarginModeSelected(1);
        break;
      default:
        break;
    }
  }


  public void setMarginMode(int marginMode) {
    this.marginMode = marginMode;
  }

  public void setListener(OnMarginModeListener listener) {
    this.listener = listener;
  }
}
