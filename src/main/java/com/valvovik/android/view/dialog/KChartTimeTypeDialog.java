/*
 * Shows a bottom sheet with two panels, a time type picker and a settings panel, and only one of
 * them is visible at a time. In MODE_SELECT the picker is shown first; any other mode shows
 * settings. Both panels are wired in either mode: picking a time sends the TimeTitleBean to
 * timeSelectListener and closes, the picker's edit action swaps to the settings panel, and
 * confirming settings calls confirmListener and closes. The sheet is expanded when shown.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovik.android.R;
import com.valvovik.android.data.model.TimeTitleBean;
import com.valvovik.android.view.TimeTypeSelectView;
import com.valvovik.android.view.TimeTypeSettingView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.ui.base.BaseBottomSheetFragment;

/**
 * k线图时间样式对话框
 */

public class KChartTimeTypeDialog extends BaseBottomSheetFragment {

    /**
     * Mode values compared against mode; initViews treats any value other than MODE_SELECT as
     * settings mode, so 5 behaves like MODE_SETTING.
     */
    public static int MODE_SELECT = 0;
    public static int MODE_SETTING = 1;

    /**
     * Fixed at construction and decides which panel shows first.
     */
    public final int mode;
    @BindView(R.id.setting_view)
    TimeTypeSettingView settingView;
    @BindView(R.id.select_view)
    TimeTypeSelectView selectView;

    /**
     * Called with an empty string on confirm; the confirmed value is not passed on.
     */
    public ResultCallback<String> confirmListener;

    public ResultCallback<TimeTitleBean> timeSelectListener;

    /**
     * Handed to the picker through setQueryType when the views are set up.
     */
    public String selectedValue;

    public void setConfirmListener(ResultCallback<String> confirmListener) {
        this.confirmListener = confirmListener;
    }


    public void setTimeSelectListener(ResultCallback<TimeTitleBean> timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public KChartTimeTypeDialog(String selectedValue, int mode) {
        this.selectedValue = selectedValue;
        this.mode = mode;
    }

    /**
     * Opens in picker mode.
     */
    public KChartTimeTypeDialog(String selectedValue) {
        this.selectedValue = selectedValue;
        this.mode = MODE_SELECT;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        // 创建BottomSheetDialog
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_k_chart_time_type, null));
        // 设置背景透明
        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Binding must come before initViews, which uses both panels.
        ButterKnife.bind(this, dialog);

        initViews();
        // Expanding on show makes the sheet open at full height instead of stopping at its
        // collapsed height.
        dialog.setOnShowListener((dialogInterface -> expandBottomSheet(dialog, dialogInterface)));

        return dialog;
    }

    /**
     * When the sheet container cannot be found, nothing is changed.
     */
    public static void expandBottomSheet(BottomSheetDialog dialog, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Only raises visibility in picker mode; listeners are attached in both modes, so the picker
     * works if it is made visible later.
     */
    public final void initSelectView() {
        if (mode == MODE_SELECT) {
            selectView.setVisibility(View.VISIBLE);
        }
        selectView.setQueryType(selectedValue);
        selectView.setOnSelectClickListener(this::onTimeSelected);
        selectView.setOnEditClickListener(this::showSettingView);
    }

    public final void initSettingView() {
        if (mode == MODE_SETTING) {
            settingView.setVisibility(View.VISIBLE);
        }
        settingView.setOnConfirmClickListener(this::onSettingConfirmed);
    }

    /**
     * Sets the visibility of both panels first; the helpers below only make a panel VISIBLE again
     * in its own mode, so the result is unchanged.
     */
    public final void initViews() {
        if (mode == MODE_SELECT) {
            settingView.setVisibility(View.GONE);
            selectView.setVisibility(View.VISIBLE);
        } else {
            settingView.setVisibility(View.VISIBLE);
            selectView.setVisibility(View.GONE);
        }
        initSelectView();
        initSettingView();

    }

    /**
     * Closes after reporting, whether or not a listener is set.
     */
    private void onTimeSelected(TimeTitleBean titleBean) {
        if (timeSelectListener != null) {
            timeSelectListener.onResult(titleBean);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Switches panels in place without closing; the string from the edit click is not used.
     */
    private void showSettingView(String value) {
        settingView.setVisibility(View.VISIBLE);
        selectView.setVisibility(View.GONE);
    }

    private void onSettingConfirmed(String value) {
        if (confirmListener != null) {
            confirmListener.onResult("");
        }
        // dismissAllowingStateLoss lets the sheet close even after state has been saved.
        dismissAllowingStateLoss();
    }


}
