package com.valvovik.android.page.main.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovik.android.R;
import com.valvovik.android.data.model.ContractPair;
import com.valvovik.android.data.model.ProfitDailyMo;
import com.valvovik.android.data.model.UserAsset;
import com.valvovik.android.data.model.UserInfoAsset;
import com.valvovik.android.ui.main.MainViewModelFactory;
import com.valvovik.android.view.TotalAssetView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;

import app.di3.ViewModelFactory;
import app.ui.base.BaseAnalyticsFragment;

/**
 * The "all assets" page of the profile tab: one TotalAssetView fed the way the home tab feeds
 * its own (contract and copy account equity, funds in USDT, the user's live asset info and the
 * daily profit). Updates that come before the view exists are dropped; the host pushes again.
 */
public class ProfileAllFragment extends BaseAnalyticsFragment {
    @Inject
    public MainViewModelFactory viewModelFactory;
    @Inject
    public ViewModelFactory dependency;

    public TotalAssetView totalAssetView;

    public static ProfileAllFragment newInstance() {
        return new ProfileAllFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_profile_all, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        totalAssetView = view.findViewById(R.id.total_asset);
    }

    /** The contract account's asset. */
    public void updateAsset(UserAsset userAsset) {
        if (totalAssetView != null && userAsset != null) {
            totalAssetView.updateBtcAsset(userAsset);
        }
    }

    /** The copy-trading account's asset. */
    public void updateFollowAsset(UserAsset userAsset) {
        if (totalAssetView != null && userAsset != null) {
            totalAssetView.updateUsdtAsset(userAsset);
        }
    }

    /** The funds account's value in USDT (two decimals, half up) counts into the total. */
    public void updateContracts(BigDecimal usdtPrice, List<ContractPair> contracts) {
        if (totalAssetView != null && usdtPrice != null) {
            totalAssetView.setFundUsdt(usdtPrice.setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
    }

    public void setProfitDaily(ProfitDailyMo profitDaily) {
        if (totalAssetView != null && profitDaily != null) {
            totalAssetView.setProfitDailyMo(profitDaily);
        }
    }

    public void updateUserInfo(UserInfoAsset userInfoAsset) {
        if (totalAssetView != null) {
            totalAssetView.setAssetInfo(userInfoAsset);
        }
    }

    public void updateUserStats(UserInfoAsset userInfoAsset) {
        if (totalAssetView != null) {
            totalAssetView.setUsdtInfo(userInfoAsset);
        }
    }
}
