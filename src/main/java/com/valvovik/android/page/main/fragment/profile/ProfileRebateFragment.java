/*
 * Dagger fills viewModelFactory, and onCreateView turns it into the activity-wide MainViewModel.
 * onViewCreated then binds the views through ButterKnife and calls refresh. refresh re-applies the
 * stored account and calls fetchOverview, whose success stream feeds updateOverview and whose
 * error stream shows a toast. Buttons open other screens through ARouter paths. View fields become
 * null again after onDestroyView, so both update methods check that the views are still bound
 * before writing.
 */
package com.valvovik.android.page.main.fragment.profile;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.R;
import com.valvovik.android.data.model.rebate.RebateAccount;
import com.valvovik.android.data.model.rebate.RebateOverview;
import com.valvovik.android.page.recharge.RechargeActivity;
import com.valvovik.android.ui.main.MainViewModelFactory;
import com.valvovik.android.ui.main.MainViewModel;

import javax.inject.Inject;

import result.ApiResult;

import app.ui.base.BaseAnalyticsFragment;

import app.api.AppConstants;
import app.api.ErrorMessages;

import app.common.MaskedPasswordTransformation;
import app.common.NumberFormatter;
import common.ToastHelper;

import request.ApiRequest;

/**
 * Profile tab that shows the rebate balance, invite counts and earnings. The balance comes from
 * callers through updateBalance, and the overview is fetched through the activity-scoped
 * MainViewModel.
 */
public class ProfileRebateFragment extends BaseAnalyticsFragment {

    @BindView(R.id.cb_password_seed)
    CheckBox cbPwdSee;
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @Inject
    public MainViewModelFactory viewModelFactory;
    @BindView(R.id.iv_trade_record)
    ImageView ivTradeRecord;
    @BindView(R.id.tv_profit_rmb)
    TextView tvProfileRmb;
    @BindView(R.id.tv_all_num)
    TextView tvAllNum;
    @BindView(R.id.tv_direct_num)
    TextView tvDirectNum;
    @BindView(R.id.tv_secondary_num)
    TextView tvSecondaryNum;
    @BindView(R.id.tv_sum_earn)
    TextView tvSumEarn;
    @BindView(R.id.tv_earn_charge)
    TextView tvEarnCharge;
    @BindView(R.id.tv_earn_invite)
    TextView tvEarnInvite;

    /**
     * Set in onCreateView and read by fetchOverview, so refresh or reload called before
     * onCreateView would meet a null here.
     */
    public MainViewModel viewModel;

    /**
     * The last account passed to updateBalance, kept even while no view exists so refresh can show
     * it once views are bound; it may be null.
     */
    public RebateAccount account;

    private Unbinder unbinder;

    /**
     * Handler for the error stream wired in fetchOverview; it shows the message as a toast on the
     * host activity, with network_error as the default text.
     */
    private void showNetworkError(Throwable t) throws Exception {
        String message = ErrorMessages.getExceptionMessageWithDefault(t, getString(R.string.network_error));
        ToastHelper.show(activity, message);
    }

    private void updateOverview(ApiResult<RebateOverview> result) throws Exception {
        // tvAllNum stands in for all bound views, since the binding sets and clears them together;
        // a result that arrives after onDestroyView is therefore dropped instead of written to
        // null fields.
        if (result.isSuccess() && tvAllNum != null) {
            // The fallback emptyOverview gives null, so when no overview is present the null check
            // below leaves the current text in place.
            RebateOverview v = result.getOrElse(ProfileRebateFragment::emptyOverview);
            if (v != null) {
                // The three invite counts are shown as plain integers, while the three earnings
                // totals below go through NumberFormatter with 2 as the digit argument.
                tvAllNum.setText(String.valueOf(v.getRegisterTotal()));
                tvDirectNum.setText(String.valueOf(v.getRegister1()));
                tvSecondaryNum.setText(String.valueOf(v.getRegister2()));

                tvSumEarn.setText(NumberFormatter.format(v.getTradeGoldTotal(), 2));
                tvEarnCharge.setText(NumberFormatter.format(v.getDealFeeTotal(), 2));
                tvEarnInvite.setText(NumberFormatter.format(v.getAgentGoldTotal(), 2));
            }
        }
    }

    /**
     * The account is stored before the view check so it survives a missing view. Text is written
     * only when views are bound and the account is non-null, so a null account leaves the previous
     * text untouched.
     */
    public void updateBalance(RebateAccount account) {
        this.account = account;
        if (tvCurrentBalance != null && account != null) {
            tvCurrentBalance.setText(NumberFormatter.format(account.getBalance(), 2));
            // The RMB line is the balance times AppConstants.exchangeRate. For example, a balance
            // of 10 with a rate of 7 gives 70, formatted with 2 digits and prefixed by ≈¥.
            tvProfileRmb.setText("≈¥" + NumberFormatter.format(account.getBalance() * AppConstants.exchangeRate, 2));
        }
    }

    // Shows the balance in plain text when checked, masks it otherwise.
    @OnCheckedChanged(R.id.cb_password_seed)
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        if (id == R.id.cb_password_seed) {
            if (isChecked) {
                tvCurrentBalance.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                tvProfileRmb.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                tvCurrentBalance.setTransformationMethod(new MaskedPasswordTransformation());
                tvProfileRmb.setTransformationMethod(new MaskedPasswordTransformation());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewModelFactory must already be injected here. Scoping to requireActivity() shares one
        // MainViewModel with other fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MainViewModel.class);
        return inflater.inflate(R.layout.view_profile_rebate, container, false);
    }

    @OnClick({R.id.iv_trade_record, R.id.btn_earn_record, R.id.btn_get_record, R.id.btn_get, R.id.btn_invite, R.id.btn_user_manage})
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_trade_record:
                ARouter.getInstance().build("/history/trade_history").navigation(activity);
                break;
            case R.id.btn_earn_record:
                ARouter.getInstance().build("/rebate/earn_record").navigation(activity);
                break;
            case R.id.btn_get_record:
                ARouter.getInstance().build("/rebate/get_record").navigation(activity);
                break;
            // The withdraw button reuses the recharge screen and tells it through the from and to
            // extras which account types to move between.
            case R.id.btn_get:
                ARouter.getInstance().build("/user/recharge")
                        .withInt("from", RechargeActivity.TYPE_REBATE)
                        .withInt("to", RechargeActivity.TYPE_CASH)
                        .navigation(activity);
                break;
            case R.id.btn_invite:
                ARouter.getInstance().build("/share/default").navigation(getActivity());
                break;
            case R.id.btn_user_manage:
                ARouter.getInstance().build("/rebate/user_manage").navigation(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before refresh, because updateBalance and updateOverview skip their
        // writes while the view fields are still null.
        unbinder = ButterKnife.bind(this, view);
        refresh();
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeated onDestroyView harmless, since the binding's
        // unbind throws IllegalStateException once it has been cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public final void fetchOverview() {
        // Both handlers are attached before execute, so they are in place when the request starts;
        // execute is given null as its argument.
        ApiRequest<ApiResult<RebateOverview>> request = viewModel.loadRebateOverview();
        bindFlowable(request).subscribe(this::updateOverview);
        bindErrors(request).subscribe(this::showNetworkError);
        request.execute(null);
    }

    public final void refresh() {
        // Re-applies the stored account because views created after the last updateBalance call
        // would otherwise not show it.
        updateBalance(account);

        fetchOverview();
    }

    public static ProfileRebateFragment newInstance() {
        return new ProfileRebateFragment();
    }

    // Fallback when the result carries no overview.
    public static RebateOverview emptyOverview() {
        return null;
    }

    /**
     * Unlike refresh, this only refetches the overview and leaves the balance text as it is.
     */
    public void reload() {
        fetchOverview();
    }

}
