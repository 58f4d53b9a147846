/*
 * Shows a centered dialog that summarizes one trade position: a status, symbol icon and name, an
 * order type label, price, profit or volume, and fee. initView loads two label icons, inflates the
 * layout, configures the window and binds the views through OperateResultDialog_ViewBinding, then
 * saves the profit text's layout colors. bindData fills each field from a Position and its
 * SymbolConfig and then shows the dialog. Close and confirm both dismiss unless the listener
 * setters replace them.
 */
package com.evvalin.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;

import helper.AmountFormatter;
import helper.NumberFormatter;
import helper.NumberUtils;
import helper.SymbolIcons;

import utils.ScreenUtils;

import constant.OrderType;

import model.Position;
import model.SymbolConfig;

/**
 * @Description: 交易详情
 */

public class OperateResultDialog extends Dialog {
    @BindView(com.gxz.R.id.normal)
    View rlStatus;
    @BindView(R.id.tv_item_liq)
    TextView tvTradeStatus;
    @BindView(R.id.fingerprint_error)
    ImageButton ibtClose;
    @BindView(R.id.iv_dot)
    ImageView ivTradeSymbolIcon;
    @BindView(R.id.tv_neo_price)
    Barrier vBarrier1;
    @BindView(R.id.tv_item_name)
    TextView tvTradeSymbolName;
    @BindView(R.id.tv_item_add_order)
    TextView tvTradePrice;
    @BindView(R.id.tv_email_del)
    TextView tvProfitTitle;
    @BindView(R.id.tv_email)
    TextView tvProfit;
    @BindView(R.id.noState)
    RelativeLayout rlProfitView;
    @BindView(R.id.tv_flux_percent)
    TextView tvServiceChangeTitle;
    @BindView(R.id.tv_flow_price)
    TextView tvServiceChange;
    @BindView(R.id.btn_confirm)
    Button btnOk;
    @BindView(R.id.tv_bera_price)
    TextView tvItemType;


    public Context context;
    public View.OnClickListener clickListener;
    /**
     * This icon and serviceIcon decorate the order type label and are loaded once per dialog.
     */
    public Drawable radioOnIcon;
    public Drawable serviceIcon;
    private ColorStateList profitTextColors;

    public OperateResultDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        initView();
    }

    public final void initView() {

        radioOnIcon = context.getResources().getDrawable(R.drawable.svg_calc_radio_on_white);
        // Bounds must be set because setCompoundDrawables draws with the drawable's current
        // bounds, unlike the WithIntrinsicBounds variant.
        radioOnIcon.setBounds(0, 0, radioOnIcon.getMinimumWidth(), radioOnIcon.getMinimumHeight());
        serviceIcon = context.getResources().getDrawable(R.drawable.svg_service_btn_white);
        serviceIcon.setBounds(0, 0, serviceIcon.getMinimumWidth(), serviceIcon.getMinimumHeight());


        View view = LayoutInflater.from(context).inflate(R.layout.view_tag_tips_dialog, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        Window dialogWindow = OperateResultDialog.this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_scale_anim);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setDimAmount(0.7f);
        }
        this.addContentView(view, layoutParams);
        ButterKnife.bind(this);
        // The colors are read after binding, so tvProfit is already set; bindData restores them on
        // each call.
        profitTextColors = tvProfit.getTextColors();
    }

    public void bindData(Position position, SymbolConfig config, @StringRes Integer status) {
        // Order type 0 and the two buy-side pending types get the first background and icon; every
        // other type gets the second.
        if (position.getOrderType() == 0
                || position.getOrderType() == OrderType.BUY_STOP.getValue()
                || position.getOrderType() == OrderType.BUY_LIMIT.getValue()) {
            tvItemType.setBackgroundResource(R.drawable.shape_home_bg_solid_tlr15);
            tvItemType.setCompoundDrawables(radioOnIcon, null, null, null);

        } else {
            tvItemType.setBackgroundResource(R.drawable.shape_withdrawal_solid_r8);
            tvItemType.setCompoundDrawables(serviceIcon, null, null, null);
        }

        // A null status falls back to the take_profit string, the same id that bindDataDefault
        // passes.
        tvTradeStatus.setText(status == null ? R.string.take_profit : status);
        ivTradeSymbolIcon.setImageDrawable(ContextCompat.getDrawable(context, SymbolIcons.getIconRes(context, position.getSymbol())));
        tvTradeSymbolName.setText(NumberFormatter.formatSymbol(position.getSymbol()));
        tvItemType.setText(NumberUtils.getOrderTypeName(position.getOrderType()));
        // The pattern is built from config.digits: with digits 2 it is "%s:%.2f", so a price of
        // 1.5 reads as the label, a colon, then 1.50.
        tvTradePrice.setText(String.format("%s:%." + config.digits + "f", context.getString(R.string.noParameters), position.getPrice()));

        tvProfit.setTextColor(profitTextColors);
        // A profit of exactly 0 shows the normalized volume under one title; any nonzero profit
        // shows the rounded amount under another.
        if (position.getProfit() == 0) {
            tvProfitTitle.setText(R.string.trading_rules);
            tvProfit.setText(String.format("%s", NumberUtils.normalizeVolume(position.getVolume())));

        } else {
            tvProfitTitle.setText(R.string.position_days);
            double days = position.getProfit();
            if (days < 0) {
                // The text color is set to red here; it is reset to the layout's color above on
                // every bind.
                tvProfit.setTextColor(Color.RED);
            }
            tvProfit.setText(String.format("%s", AmountFormatter.formatProfit(NumberUtils.roundAmount(days))));
        }

        tvServiceChangeTitle.setText(R.string.security_center);

        // A missing fee is shown as zero instead of failing on unboxing.
        Double fee = position.getFee();
        if (fee == null) {
            fee = 0.00;
        }
        tvServiceChange.setText(String.format("%s", AmountFormatter.formatFee(NumberUtils.roundAmount(fee))));
        // bindData shows the dialog itself, so callers do not call show.
        show();
    }

    public void bindDataDefault(Position position,  SymbolConfig config) {
        bindData(position,  config, R.string.take_profit);
    }

    @OnClick({R.id.fingerprint_error, R.id.btn_confirm})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_confirm) {
            dismiss();

        } else if (i == R.id.fingerprint_error) {
            dismiss();

        }
    }

    /**
     * Here show sets cancelability before initView; with false, neither the back key nor an
     * outside touch cancels the dialog.
     */
    public OperateResultDialog(@NonNull Context context, boolean show) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;
        this.setCancelable(show);
        initView();
    }

    /**
     * This replaces the bound close listener, so a close tap no longer dismisses through onClick;
     * it returns this for chaining.
     */
    public OperateResultDialog setCloseListener(View.OnClickListener listener) {
        ibtClose.setOnClickListener(listener);
        return this;
    }

    /**
     * This replaces the confirm button's bound listener the same way and also returns this.
     */
    public OperateResultDialog setConfirmListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
        return this;
    }

}
