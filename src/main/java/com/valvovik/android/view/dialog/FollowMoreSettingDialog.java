/*
 * Shows a bottom sheet with three actions, transfer, rule and notice, each forwarding to one
 * MoreSettingListener method and then closing the sheet. When no listener is set, taps do nothing
 * and the sheet stays open.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.base.BaseBottomSheetFragment;

public class FollowMoreSettingDialog extends BaseBottomSheetFragment {

    /**
     * Receives one call per tap; setListener should be called before the user can tap.
     */
    public MoreSettingListener listener;

    public void setListener(MoreSettingListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // 创建BottomSheetDialog
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_follow_more_setting, null));
        ButterKnife.bind(this, dialog);

        initViews();

        return dialog;
    }

    /**
     * Called after binding, but currently does nothing.
     */
    public final void initViews() {
    }

    @OnClick({R.id.tv_transfer, R.id.tv_rule, R.id.tv_notice})
    public void onClick(View v) {
        // Returning here also skips dismiss, so without a listener the sheet stays open.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_notice:
                listener.onNoticeClick();
                break;
            case R.id.tv_rule:
                listener.onRuleClick();
                break;
            case R.id.tv_transfer:
                listener.onTransferClick();
                break;
        }
        // Each of the three handled ids closes the sheet after its listener call.
        dismiss();
    }

    public interface MoreSettingListener {

        void onNoticeClick();

        void onTransferClick();

        void onRuleClick();

    }
}
