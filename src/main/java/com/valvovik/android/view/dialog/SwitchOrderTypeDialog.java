/*
 * Bottom sheet for choosing market or limit orders. marketOrder decides which check icon shows
 * when the dialog is created, and tapping a label reports true for market or false for limit to
 * the listener. A pick neither updates marketOrder nor dismisses the dialog. setMarketOrder must
 * be called before creation for the check mark to match.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseBottomSheetFragment;

public class SwitchOrderTypeDialog extends BaseBottomSheetFragment {

  /**
   * true means a market order and false means a limit order.
   */
  public interface OnOrderTypeListener {
    void onOrderTypeSelected(boolean isMarketOrder);
  }

  @BindView(R.id.iv_market_order_check)
  ImageView ivMarketOrderCheck;
  @BindView(R.id.iv_limit_check)
  ImageView ivLimitCheck;

  public boolean marketOrder;
  public OnOrderTypeListener listener;

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    if (getActivity() == null) {
      return super.onCreateDialog(savedInstanceState);
    }

    BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_switch_order_type, null);
    dialog.setContentView(view);
    // 底部弹窗背景设为透明
    dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(
        getResources().getColor(android.R.color.transparent));
    ButterKnife.bind(this, dialog);

    updateCheckViews();

    return dialog;
  }

  /**
   * Exactly one icon is visible after each call. GONE takes the hidden icon out of the layout
   * entirely, unlike INVISIBLE.
   */
  public final void updateCheckViews() {
    if (marketOrder) {
      ivMarketOrderCheck.setVisibility(View.VISIBLE);
      ivLimitCheck.setVisibility(View.GONE);
    } else {
      ivMarketOrderCheck.setVisibility(View.GONE);
      ivLimitCheck.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Only the two label views trigger this method, not the check icons. With no listener set, the
   * tap is ignored.
   */
  @OnClick({R.id.tv_market_order, R.id.tv_limit})
  public void onClick(View view) {
    if (listener == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_market_order:
        listener.onOrderTypeSelected(true);
        break;
      case R.id.tv_limit:
        listener.onOrderTypeSelected(false);
        break;
      default:
        break;
    }
  }

  /**
   * Only stores the value; the icons change the next time updateCheckViews runs, which
   * onCreateDialog does once.
   */
  public void setMarketOrder(boolean marketOrder) {
    this.marketOrder = marketOrder;
  }

  public void setListener(OnOrderTypeListener listener) {
    this.listener = listener;
  }
}
