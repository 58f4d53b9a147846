/*
 * Shows a bottom sheet that splits a total rebate percentage between the user's share and "my"
 * share, and keeps the two input fields summing to the total. onCreateDialog inflates the layout,
 * binds the views, fills them from totalRate and userRate through updateRateViews, and then
 * attaches the listeners. The two text watchers share the syncing flag, so each can rewrite the
 * other field without looping. Confirming parses the user field and hands the whole-number
 * percentage to the listener once it is within the total. The setters must run before the dialog
 * is created, because the rates are only read when updateRateViews runs.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovik.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;

import app.common.NumberFormatter;

import app.ui.base.BaseBottomSheetFragment;

import util.ToastUtils;

public class SetRebateRateDialog extends BaseBottomSheetFragment {

  /**
   * Receives the user's share as a whole-number percentage (for example 12.0 for 12%), not as a
   * fraction like userRate.
   */
  public interface OnRateChangeListener {
    void onRateChanged(double rate);
  }

  @BindView(R.id.et_rate_my)
  EditText etRateMy;
  @BindView(R.id.et_rate_user)
  EditText etRateUser;
  @BindView(R.id.tv_rate_all)
  TextView tvRateAll;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;

  public OnRateChangeListener listener;
  /**
   * 用户和我的分成比例加起来为总的Rate
   */
  public double totalRate;
  /**
   * 用户的分成比例
   */
  public double userRate;
  /**
   * Total rate as a truncated whole percentage, set by updateRateViews. The confirm check uses it
   * as the upper bound, and both watchers use it as the sum.
   */
  public int ratePercent;
  /**
   * True while a watcher is writing the other field. The other watcher sees it and returns, so
   * setting etRateMy from etRateUser does not bounce back and overwrite what the user typed.
   */
  public boolean syncing = false;

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    if (getActivity() == null) {
      return super.onCreateDialog(savedInstanceState);
    }

    BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_rebate_rate, null);
    dialog.setContentView(view);
    ButterKnife.bind(this, dialog);

    // Runs before bindListeners, so the initial setText calls fire no watchers and both fields
    // keep their separately formatted values.
    updateRateViews();

    bindListeners();

    return dialog;
  }

  public final void bindListeners() {
    btnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String rateStr = etRateUser.getText().toString();
        // An empty field is rejected here instead of reaching parseInt, which would throw on "".
        if (rateStr.isEmpty()) {
          ToastUtils.show(R.string.rebate_set_rate_error);
          return;
        }
        int rate = Integer.parseInt(rateStr);
        // A value equal to the total is accepted; for example, 30 with ratePercent 30 leaves 0 for
        // my share.
        if (rate > ratePercent) {
          ToastUtils.show(R.string.rebate_set_rate_error);
          return;
        }
        // Without a listener the tap only runs the checks, and the dialog is not dismissed here in
        // either case.
        if (listener != null) {
          listener.onRateChanged(rate);
        }
      }
    });

    etRateUser.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (syncing) {
          return;
        }
        syncing = true;
        String changeStr = s.toString();
        // Clearing the user field gives the whole total to my share; for example, ratePercent 30
        // puts "30" in etRateMy.
        if (changeStr.isEmpty()) {
          etRateMy.setText(ratePercent + "");
          syncing = false;
          return;
        }
        // Example: with ratePercent 30, an input of 12 gives 18. An input of 40 gives -10, so my
        // field is cleared instead of showing a negative number.
        int change = ratePercent - Integer.parseInt(changeStr);
        if (change >= 0) {
          etRateMy.setText(change + "");
        } else {
          etRateMy.setText("");
        }
        syncing = false;
      }
    });

    etRateMy.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (syncing) {
          return;
        }
        syncing = true;
        String changeStr = s.toString();
        // Mirrors the user-field watcher. Clearing my share gives the whole total to the user
        // field, and a value above ratePercent clears the user field.
        if (changeStr.isEmpty()) {
          etRateUser.setText(ratePercent + "");
          syncing = false;
          return;
        }
        int change = ratePercent - Integer.parseInt(changeStr);
        if (change >= 0) {
          etRateUser.setText(change + "");
        } else {
          etRateUser.setText("");
        }
        syncing = false;
      }
    });
  }

  public final void updateRateViews() {
    // BigDecimal.valueOf goes through the double's decimal string, so 0.3 becomes exactly 0.3 and
    // times 100 gives 30. intValue then drops any fraction; for example, 0.305 gives 30.5 and then
    // 30.
    ratePercent = BigDecimal.valueOf(totalRate).multiply(BigDecimal.valueOf(100)).intValue();
    tvRateAll.setText(ratePercent + "%");
    // Each field is rounded to zero decimals on its own, separately from ratePercent, so the two
    // shown values are not forced to add up to the total.
    String myRate = NumberFormatter.formatDecimal((totalRate - userRate) * 100, 0);
    etRateMy.setText(myRate);
    String userRateStr = NumberFormatter.formatDecimal(userRate * 100, 0);
    etRateUser.setText(userRateStr);
  }


  /**
   * Only stores the value; it takes effect the next time updateRateViews runs, which
   * onCreateDialog does once.
   */
  public void setTotalRate(double totalRate) {
    this.totalRate = totalRate;
  }

  public void setListener(OnRateChangeListener listener) {
    this.listener = listener;
  }

  public void setUserRate(double userRate) {
    this.userRate = userRate;
  }
}
