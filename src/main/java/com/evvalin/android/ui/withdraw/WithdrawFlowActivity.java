/*
 * Shows the details of one withdrawal record: amount with coin, time, address, an optional tag,
 * and a vertical progress line sized by the record's status. mentionMoney arrives through ARouter
 * under the key "MentionMoney" and must be non-null when initView runs, because every use of it
 * below is unguarded. initView sets the layout, binds views, fills the text, and then schedules
 * updateStepIndicator 100 ms later on the main thread. The progress height is read there rather
 * than in initView because getHeight returns 0 until a layout pass has run.
 */
package com.evvalin.android.ui.withdraw;

import factory.ViewModelFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

import format.AmountFormatter;

import date.TimeFormatter;

import color.ColorResources;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import model.WithdrawRecord;

import reactive.QuoteInfo;

import scheduler.SchedulerProvider;

@Route(path = "/user/withdraw_flow")
public class WithdrawFlowActivity extends BaseActivity {

    @BindView(R.id.rl_btc)
    StatusBarView statusBarView;
    @BindView(R.id.iv_delete3)
    ImageView ivTopBarLeft;
    @BindView(R.id.edit_set_2)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.tv_imx_price)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_delete_account_password)
    ImageView ivTopBarRight;
    @BindView(R.id.edit_set_3)
    FrameLayout flTopBarRightView;

    @BindView(com.gxz.R.id.home)
    ImageView ivAuditStatus;
    @BindView(R.id.surfaceView)
    TextView tvAuditStatus;
    @BindView(R.id.tv_margin_level)
    TextView tvWithdrawalAmountTitle;
    @BindView(R.id.tv_mana_price)
    TextView tvWithdrawalAmount;
    @BindView(R.id.token_logo)
    TextView tvDetailCenter;
    @BindView(R.id.tv_margin_used)
    TextView tvWithdrawalTimeTitle;
    @BindView(R.id.tv_margin_use_title)
    TextView tvWithdrawalTime;
    @BindView(R.id.tv_low_price)
    TextView tvWithdrawAddressTitle;
    @BindView(R.id.tv_liquidation_unit)
    TextView tvWithdrawAddress;
    @BindView(R.id.tv_logo_and_name)
    TextView tv_withdraw_address_tag_name;
    @BindView(R.id.tv_ltc_price)
    TextView tv_withdraw_tag;
    @BindView(R.id.cl_link)
    ConstraintLayout clWithdrawDetail;
    @BindView(R.id.cl_switch_account)
    CardView cvWithdrawalDetail;

    @BindView(R.id.tv_ltc_percent)
    TextView tvWithdrawStatusTitle;
    @BindView(R.id.iv_crv)
    ImageView ivStatusIn;
    @BindView(R.id.iv_current_img)
    ImageView ivStatusOut;
    @BindView(R.id.north)
    FrameLayout rlStatusLineBg;
    @BindView(R.id.tv_gala_percent)
    TextView tvStepOne;
    @BindView(R.id.tv_gno_percent)
    TextView tvStepTwo;
    @BindView(R.id.tv_gala_price)
    TextView tvStepThree;
    @BindView(R.id.cl_ltc)
    ConstraintLayout clWithdrawStatusLine;
    @BindView(R.id.cl_ll)
    ConstraintLayout clWithdrawStatus;
    @BindView(R.id.cl_sun)
    CardView cvStatus;

    /**
     * Fractions of ivStatusIn's height that the filled line reaches at statuses 1, 2 and 3. With a
     * height of 400 px these give round(48.0)=48, round(220.0)=220 and round(300.0)=300.
     */
    public float stepOneRatio = 0.12F;
    public float stepTwoRatio = 0.55F;
    public float stepThreeRatio = 0.75F;

    @Inject
    public ViewModelFactory viewModelFactory;

    public WithdrawFlowViewModel viewModel;
    @Autowired(name = "MentionMoney")
    public WithdrawRecord mentionMoney;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout is set before super.initView and ButterKnife.bind, because binding looks
        // views up in the content that is already installed.
        setContentView(R.layout.activity_withdraw_flow);
        super.initView(savedInstanceState);
        ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WithdrawFlowViewModel.class);

        setPriceText(R.string.type);

        // The coin is upper-cased and passed with a leading space as the suffix, so a null coin or
        // amount record throws here.
        tvWithdrawalAmount.setText(AmountFormatter.format(mentionMoney.amount,
                " " + mentionMoney.coin.toUpperCase(), 8));
        tvWithdrawalTime.setText(TimeFormatter
                .formatTime(mentionMoney.time, TimeFormatter.dateFormat));
        tvWithdrawAddress.setText(mentionMoney.address);

        // Both tag views start hidden and are shown only for a non-null, non-empty tag, so a
        // record with "" shows no empty tag row.
        tv_withdraw_address_tag_name.setVisibility(View.GONE);
        tv_withdraw_tag.setVisibility(View.GONE);
        if(mentionMoney.tag != null && !mentionMoney.tag.isEmpty()) {
            tv_withdraw_address_tag_name.setVisibility(View.VISIBLE);
            tv_withdraw_tag.setVisibility(View.VISIBLE);
            tv_withdraw_tag.setText(mentionMoney.tag);
        }

        // autoDispose on the destroy scope cancels the timer if the activity is destroyed within
        // 100 ms, so updateStepIndicator never reaches views that have been unbound.
        QuoteInfo.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .autoDispose(onDestroyScope())
                .subscribe(this::updateStepIndicator);
    }

    // Stretches the progress line down to the current withdrawal step.
    private void updateStepIndicator(Long aLong) throws Exception {
        // The status checks are cumulative, and each later one overwrites the height. With status
        // 2 the height becomes round(h*0.55), and step two is coloured but step three is not. A
        // status of 0 or below keeps the height at 0. The step-one label is never recoloured here.
        int resultHeight = 0;
        if (mentionMoney.status >= 1) {
            resultHeight = Math.round(ivStatusIn.getHeight() * stepOneRatio);
        }
        if (mentionMoney.status >= 2) {
            resultHeight = Math.round(ivStatusIn.getHeight() * stepTwoRatio);
            tvStepTwo.setTextColor(ColorResources.getColor(context, zendesk.messaging.R.color.colorAccent));
        }
        if (mentionMoney.status >= 3) {
            resultHeight = Math.round(ivStatusIn.getHeight() * stepThreeRatio);
            tvStepThree.setTextColor(ColorResources.getColor(context, zendesk.messaging.R.color.colorAccent));
        }
        // A fresh LayoutParams replaces whatever ivStatusOut had, keeping only WRAP_CONTENT width
        // and the computed height; any margins or gravity from the layout file are not carried
        // over.
        ivStatusOut.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, resultHeight));

    }
}
