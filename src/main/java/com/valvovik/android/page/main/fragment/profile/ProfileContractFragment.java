/*
 * Shows one trading account's figures from its latest UserAsset. updateAsset stores the asset, and
 * showAsset writes equity, its ¥ estimate, balance, margin and floating PnL into the views, doing
 * nothing while the views are not bound. Updates can arrive before onViewCreated, so onViewCreated
 * calls showAsset once the views exist. The check box switches the equity and ¥ lines between
 * plain and masked text. The transfer button routes to the recharge page, from the funds account
 * into this account.
 */
package com.valvovik.android.page.main.fragment.profile;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.R;
import com.valvovik.android.data.model.UserAsset;
import com.valvovik.android.page.recharge.RechargeActivity;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.ui.main.MainViewModelFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

import app.api.AppConstants;
import app.common.MaskedPasswordTransformation;
import app.common.NumberFormatter;
import app.ui.base.BaseAnalyticsFragment;

/**
 * A trading account page of the profile tab: type 0 the contract account, type 1 the copy-trading
 * account. Shows its equity (with the ¥ estimate, maskable like the funds page), balance, margin
 * and unrealized PnL, and opens the transfer from the funds account into it.
 */
public class ProfileContractFragment extends BaseAnalyticsFragment {
    /**
     * The Bundle key under which newInstance stores the account type.
     */
    public static final String ARG_TYPE = "type";

    @Inject
    public MainViewModelFactory viewModelFactory;

    public MainViewModel viewModel;
    public int type;
    public UserAsset userAsset;

    public CheckBox cbPwdSee;
    public TextView tvCurrentBalance;
    public TextView tvProfitRmb;
    public TextView tvBalance;
    public TextView tvMargin;
    public TextView tvFloat;

    public static ProfileContractFragment newInstance(int type) {
        ProfileContractFragment fragment = new ProfileContractFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model comes from the activity's scope, so it is the instance shared with the
        // host activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MainViewModel.class);
        return inflater.inflate(R.layout.view_profile_contract, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument gives 0, the contract account.
        type = requireArguments().getInt(ARG_TYPE, 0);
        cbPwdSee = view.findViewById(R.id.cb_password_seed);
        tvCurrentBalance = view.findViewById(R.id.tv_current_balance);
        tvProfitRmb = view.findViewById(R.id.tv_profit_rmb);
        tvBalance = view.findViewById(R.id.tv_balance);
        tvMargin = view.findViewById(R.id.tv_margin);
        tvFloat = view.findViewById(R.id.tv_float);
        cbPwdSee.setOnCheckedChangeListener((button, checked) -> {
            // Checked shows the digits and unchecked masks them; only the equity and ¥ lines
            // change. The listener runs only on a change, so the first state is the one the layout
            // sets.
            tvCurrentBalance.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance() : new MaskedPasswordTransformation());
            tvProfitRmb.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance() : new MaskedPasswordTransformation());
        });
        view.findViewById(R.id.btn_transfer).setOnClickListener(this::openTransfer);
        // Shows an asset that was stored before the view existed.
        showAsset();
    }

    /** Keeps the account's latest asset and shows it once the view exists. */
    public void updateAsset(UserAsset userAsset) {
        // A null update keeps the last asset on screen.
        if (userAsset == null) {
            return;
        }
        this.userAsset = userAsset;
        showAsset();
    }

    public final void showAsset() {
        // tvCurrentBalance stays null until onViewCreated, which then calls this method itself.
        if (userAsset == null || tvCurrentBalance == null) {
            return;
        }
        // Equity is rounded to cents before the ¥ estimate so the two lines agree. For example,
        // equity 10.005 becomes 10.01, and with an exchange rate of 7 the estimate is 70.07.
        BigDecimal equity = BigDecimal.valueOf(userAsset.equity).setScale(2, RoundingMode.HALF_UP);
        tvCurrentBalance.setText(NumberFormatter.format(equity.doubleValue(), 2));
        tvProfitRmb.setText("≈¥" + NumberFormatter.format(equity.multiply(BigDecimal.valueOf(AppConstants.exchangeRate))
                .setScale(2, RoundingMode.HALF_UP).doubleValue(), 2));
        tvBalance.setText(getString(R.string.profile_account_balance, NumberFormatter.format(userAsset.balance, 2)));
        tvMargin.setText(getString(R.string.profile_account_margin, NumberFormatter.format(userAsset.margin, 2)));
        tvFloat.setText(getString(R.string.profile_account_float, NumberFormatter.format(userAsset.floating, 2)));
    }

    private void openTransfer(View view) {
        // The source is always the funds (cash) account. Any type other than 1 transfers into the
        // contract account.
        ARouter.getInstance()
                .build("/user/recharge")
                .withInt("from", RechargeActivity.TYPE_CASH)
                .withInt("to", type == 1 ? RechargeActivity.TYPE_FOLLOW : RechargeActivity.TYPE_CONTRACT)
                .navigation(activity);
    }
}
