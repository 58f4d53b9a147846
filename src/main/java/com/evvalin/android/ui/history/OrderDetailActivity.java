/*
 * Shows one closed position, reached through the "/profile/order_detail" route. init reads the
 * USDT flag, binds the views and calls populateDetails, which formats the fields of
 * positionHistory into the text views. Prices use the symbol's configured precision, and amounts
 * use a scale and currency suffix chosen by the USDT flag.
 */
package com.evvalin.android.ui.history;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

import helper.AmountFormatter;
import helper.AppUtils;
import helper.NumberFormatter;
import helper.NumberUtils;
import helper.ProfitFormatter;

import util.DateUtils;

import model.PositionHistory;
import model.SymbolConfig;

@Route(path = "/profile/order_detail")
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_imx_price)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_delete3)
    ImageView ivTopBarLeft;
    @BindView(R.id.iv_delete_account_password)
    ImageView ivTopBarRight;
    @BindView(R.id.edit_set_2)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.edit_set_3)
    FrameLayout flTopBarRightView;
    @BindView(R.id.tv_deposit_eth)
    TextView tvOrderNumber;
    @BindView(R.id.tv_delete_account_tip)
    TextView tvOpeningTime;
    @BindView(com.gxz.R.id.text2)
    TextView tvCloseingTime;
    @BindView(R.id.tv_delete_account_password_title)
    TextView tvOpeningPrice;
    @BindView(com.gxz.R.id.text)
    TextView tvCloseingPrice;
    @BindView(R.id.tv_item_price_open)
    TextView tvTrades;
    @BindView(R.id.tv_item_tp)
    TextView tvType;
    @BindView(R.id.tv_item_profit)
    TextView tvTradingVolume;
    @BindView(R.id.tv_forced_liquidation_title)
    TextView tvSl;
    @BindView(R.id.tv_iota_percent)
    TextView tvTp;
    @BindView(R.id.tv_doge_percent)
    TextView tvPoundage;
    @BindView(R.id.tv_available)
    TextView tvInventory;
    @BindView(R.id.tv_email)
    TextView tvProfit;

    @BindView(R.id.iv_play_fast)
    LinearLayout llContent;

    @BindView(R.id.rl_btc)
    StatusBarView statusBarView;

    @Autowired(name = "PositionHistory")
    public PositionHistory positionHistory;
    /**
     * Read from the intent in init; it picks both the amount scale and the currency suffix.
     */
    public boolean isUsdtM;

    @Override
    public void init(Bundle savedInstanceState) {
        isUsdtM = getIntent().getBooleanExtra("isUsdtM", false);
        setContentView(R.layout.activity_order_detail);
        super.init(savedInstanceState);
        ButterKnife.bind(this);
        setPriceText(R.string.Details);
        populateDetails();
    }

    /**
     * positionHistory must already be set, for instance by the Autowired syringe, because it is
     * dereferenced here without a check.
     */
    public final void populateDetails() {
        SymbolConfig symbolConfig = AppUtils.getSymbolConfig(positionHistory.getSymbol());
        // Defaults to 2 decimals when no config exists for the symbol.
        int priceScale = 2;
        if (symbolConfig != null) {
            priceScale = symbolConfig.precision;
        }
        // USDT amounts get 2 decimals and a " USDT" suffix; all others get 8 decimals and " BTC".
        int scale = isUsdtM ? 2 : 8;
        String currency = isUsdtM ? " USDT" : " BTC";

        // Set basic trade information
        tvOrderNumber.setText(positionHistory.getOrderId() + "");
        tvOpeningTime.setText(DateUtils.formatTime(positionHistory.getOpenTime(), DateUtils.TIME_FORMAT));
        tvCloseingTime.setText(DateUtils.formatTime(positionHistory.getCloseTime(), DateUtils.TIME_FORMAT));
        tvOpeningPrice.setText(NumberFormatter.formatPrice(positionHistory.getOpenPrice(), priceScale));
        tvCloseingPrice.setText(NumberFormatter.formatPrice(positionHistory.getClosePrice(), priceScale));
        tvTrades.setText(NumberFormatter.formatSymbol(positionHistory.getSymbol()));

        // Set trade type
        if (positionHistory.getType() == 1) {
            tvType.setText(NumberUtils.getTypeName(0));
        } else {
            tvType.setText(NumberUtils.getTypeName(1));
        }

        // Calculate trading volume
        if (symbolConfig != null) {
            // BTCUSDT divides the volume as a double, so 12345 shows as 1.2345. The other branch
            // divides by a long; if getVolume returns an integer type, that truncates 12345 to 1.
            if ("BTCUSDT".equals(symbolConfig.symbol)) {
                tvTradingVolume.setText(positionHistory.getVolume() / 10000.0d + "");
            } else {
                tvTradingVolume.setText(positionHistory.getVolume() / 10000l + "");
            }
        } else {
            // Without a config, the volume uses the same double division as BTCUSDT.
            tvTradingVolume.setText(positionHistory.getVolume() / 10000.0d + "");
        }

        // Set stop loss and take profit
        tvSl.setText(positionHistory.getStopLoss() == 0.0d ? "--" : positionHistory.getStopLoss() + "");
        tvTp.setText(positionHistory.getTakeProfit() == 0.0d ? "--" : positionHistory.getTakeProfit() + "");

        // Set fee, inventory, and profit
        tvPoundage.setText(AmountFormatter.format(NumberUtils.formatNumber(positionHistory.getFee()), currency, scale));
        tvInventory.setText(AmountFormatter.format(NumberUtils.formatNumber(positionHistory.getInventory()), currency, scale));
        // Unlike the lines above, ProfitFormatter is handed the view and writes into it itself.
        ProfitFormatter.format(tvProfit, NumberUtils.formatNumber(positionHistory.getProfit()), currency, scale);
    }
}
