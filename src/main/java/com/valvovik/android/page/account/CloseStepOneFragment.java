/*
 * Shows the first account-closing screen, whose only job is to report a confirm tap to whoever
 * registered a listener. ButterKnife binds the view once it has been inflated, and the click
 * handler forwards to the listener.
 */
package com.valvovik.android.page.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;

import app.api.ResultCallback;
import app.ui.base.BaseAnalyticsFragment;

public class CloseStepOneFragment extends BaseAnalyticsFragment {

    /**
     * The listener may be null; in that case a tap does nothing.
     */
    public ResultCallback<String> confirmListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_close_step_one, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void setConfirmListener(ResultCallback<String> confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The id check repeats the binding's own filtering. The listener always receives an empty
     * string, which carries no information.
     */
    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            if (confirmListener != null) {
                confirmListener.onResult("");
            }
        }
    }

    @Override
    public boolean useInjection() {
        return false;
    }

}
