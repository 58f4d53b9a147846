/*
 * Shows the third account-closing step, which checks whether the account can be closed. When the
 * view is created, it asks the view model for a close-status request and subscribes to three
 * streams from it: loading state, result and errors. Then it runs the request. The status widgets
 * stay invisible until a successful result arrives. showCheckStatus then marks each of the three
 * checks with an icon and enables the confirm button only when none of them blocks closing. A
 * confirm tap is passed to the listener set by the hosting activity.
 */
package com.valvovik.android.page.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.data.model.CloseAccountCheckStatus;
import com.valvovik.android.view.CommonButton;

import javax.inject.Inject;

import app.api.ErrorMessages;
import app.api.ResultCallback;
import app.common.LoadingDialogManager;
import common.ToastHelper;
import result.ApiResult;
import app.di3.ViewModelFactory;
import request.ApiRequest;
import app.ui.base.BaseAnalyticsFragment;

public class CloseStepThreeFragment extends BaseAnalyticsFragment {
    /**
     * The listener is set from outside and may be null, in which case a confirm tap does nothing.
     */
    public ResultCallback<String> confirmListener;

    @BindView(R.id.tv_can_close)
    TextView tvCanClose;
    @BindView(R.id.c_container)
    View cContainer;
    @BindView(R.id.img_has_asset)
    ImageView imgHasAsset;
    @BindView(R.id.img_has_contract_asset)
    ImageView imgHasContractAsset;
    @BindView(R.id.img_has_deal)
    ImageView imgHasDeal;
    @BindView(R.id.tv_close_hint)
    TextView tvCloseHint;
    @BindView(R.id.btn_confirm)
    CommonButton btnConfirm;

    /**
     * The factory must be injected before onCreate runs, because the ViewModelProviders call there
     * depends on it.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    public AccountViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders scopes the view model to this fragment, so repeated calls within the
        // fragment's lifetime return the same instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_close_step_three, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // observeData must run after binding, because its callbacks write to the bound views.
        ButterKnife.bind(this, view);
        observeData();
        // These four views stay hidden until showCheckStatus makes them visible after a successful
        // result.
        tvCanClose.setVisibility(View.INVISIBLE);
        cContainer.setVisibility(View.INVISIBLE);
        tvCloseHint.setVisibility(View.INVISIBLE);
        btnConfirm.setVisibility(View.INVISIBLE);
    }

    public void setConfirmListener(ResultCallback<String> confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The listener always receives an empty string. The button is enabled only when
     * showCheckStatus found nothing blocking the close.
     */
    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            if (confirmListener != null) {
                confirmListener.onResult("");
            }
        }
    }

    /**
     * All three subscriptions are attached before execute, so the loading state, result and errors
     * from this one run are all observed.
     */
    public final void observeData() {
        ApiRequest<ApiResult<CloseAccountCheckStatus>> request = viewModel.createCloseStatusRequest();
        bindBoolean(request).subscribe(this::onVerifyResult);
        bindFlowable(request).subscribe(this::onCheckStatusResult);
        bindErrors(request).subscribe(this::onLoadError);
        // The request is run with a null argument.
        request.execute(null);
    }

    /**
     * true shows a loading dialog hosted by this fragment, and false dismisses it. The two false
     * arguments are passed through to the dialog manager unchanged.
     */
    private void onVerifyResult(Boolean isLoading) throws Exception {
        if (isLoading) {
            LoadingDialogManager.getInstance().showFragmentLoading(this, false, false);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
        }
    }

    /**
     * A result that is not successful is dropped without a message, and the status views stay
     * hidden.
     */
    private void onCheckStatusResult(ApiResult<CloseAccountCheckStatus> result) throws Exception {
        if (result.isSuccess()) {
            result.ifSuccess(this::showCheckStatus);
        }
    }

    /**
     * Uses the exception's own message if it has one, and otherwise falls back to the
     * network_error string.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        String msg = ErrorMessages.getExceptionMessageWithDefault(throwable, getString(R.string.network_error));
        ToastHelper.show(activity, msg);
    }

    /**
     * darkMode chooses between each icon's two drawable variants, so the icons match the current
     * theme.
     */
    public final void showCheckStatus(CloseAccountCheckStatus status) {
        tvCanClose.setVisibility(View.VISIBLE);
        cContainer.setVisibility(View.VISIBLE);
        tvCloseHint.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.VISIBLE);

        // A true flag shows the close icon, meaning this check blocks closing; false shows the
        // checked icon. The same mapping applies to all three flags.
        if (status.isHasAsset()) {
            imgHasAsset.setBackgroundResource(darkMode ? R.drawable.svg_close : R.drawable.svg_close_white);
        } else {
            imgHasAsset.setBackgroundResource(darkMode ? R.drawable.svg_checked : R.drawable.svg_checked_white);
        }

        if (status.isHasContractAsset()) {
            imgHasContractAsset.setBackgroundResource(darkMode ? R.drawable.svg_close : R.drawable.svg_close_white);
        } else {
            imgHasContractAsset.setBackgroundResource(darkMode ? R.drawable.svg_checked : R.drawable.svg_checked_white);
        }

        if (status.isHasDeal()) {
            imgHasDeal.setBackgroundResource(darkMode ? R.drawable.svg_close : R.drawable.svg_close_white);
        } else {
            imgHasDeal.setBackgroundResource(darkMode ? R.drawable.svg_checked : R.drawable.svg_checked_white);
        }

        // Any single true flag blocks closing. For example, hasAsset=false, hasContractAsset=true
        // and hasDeal=false shows the can-not-close text and disables confirm. Only all three
        // being false enables it.
        if (status.isHasAsset() || status.isHasContractAsset() || status.isHasDeal()) {
            tvCanClose.setText(getString(R.string.close_account_can_not_close));
            btnConfirm.setEnabled(false);
        } else {
            tvCanClose.setText(getString(R.string.close_account_can_close));
            btnConfirm.setEnabled(true);
        }

    }

}
