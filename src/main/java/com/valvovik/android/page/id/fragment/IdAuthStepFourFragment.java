package com.valvovik.android.page.id.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.view.CommonButton;

import e.o0_2;
import e.q0_2;

import app.ui.base.BaseAnalyticsFragment;

import app.api.ResultCallback;

/**
 * Final step screen. Its only action is the confirm button, which reports an empty string to the
 * callback.
 */
public class IdAuthStepFourFragment extends BaseAnalyticsFragment {
    public ResultCallback<String> confirmCallback;

    @BindView(R.id.btn_confirm)
    CommonButton btnConfirm;

    @OnClick({R.id.btn_confirm})
    public void onClick(View v) {
        // With no callback set, a tap is ignored.
        if (v.getId() == R.id.btn_confirm && this.confirmCallback != null) {
            this.confirmCallback.onResult("");
        }
    }

    @Override
    public boolean useInjection() {
        return false;
    }

    @Override
    @q0_2
    public View onCreateView(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup container, @q0_2 Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_id_auth_step_four, container, false);
    }

    @Override
    public void onViewCreated(@o0_2 View view, @q0_2 Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * The callback is read only on click, so it may be set before or after the view exists.
     */
    public void setConfirmCallback(ResultCallback<String> resultCallback) {
        this.confirmCallback = resultCallback;
    }
}
