/*
 * Asks the user to confirm a spot amount and shows its value in another currency, keeping that
 * value current as prices change. setUsdtMode picks the display mode first. showConfirm then
 * stores the coin, amount and callback, computes and formats the value, adapts the icon, title and
 * reminder text to the mode, and shows the dialog. updatePrices recomputes the figure from new
 * tickers once a coin is set. dismiss checks the stored callback before closing.
 */
package com.evvalin.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;

import util.NumberFormatter;

import display.ScreenUtils;

import java.util.Map;

import model.CoinInfo;
import model.Ticker;

import vc.c_2;

public class SpotToTradingConfirmDialog extends Dialog {

    public Context context;

    @BindView(R.id.iv_bnb)
    ImageView ivProfitIc;

    @BindView(R.id.btn_confirm)
    Button btnOk;

    @BindView(R.id.fingerprint_error)
    ImageButton ibtClose;

    @BindView(R.id.tv_email)
    TextView tv_profit;

    @BindView(R.id.tv_etc_percent)
    TextView tvRemindContent;

    @BindView(R.id.tv_email_del)
    TextView tvProfitTitle;


    public Map<String, Ticker> prices;
    public View.OnClickListener clickListener;
    public c_2 callback;

    /**
     * Boxed so that null means no mode chosen yet; updatePrices ignores updates until it is set,
     * and showConfirm needs it set.
     */
    public Boolean usdtMode;

    /**
     * Kept as text and parsed on each conversion.
     */
    public String amount;

    public CoinInfo coin;

    public SpotToTradingConfirmDialog setUsdtMode(boolean isUsdtSpot) {
        this.usdtMode = isUsdtSpot;
        return this;
    }

    public SpotToTradingConfirmDialog(@NonNull Context context) {
        super(context, R.style.MultiOperateDialog);
        this.context = context;

        initView();
    }

    public final void initView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_spot_to_btc_dialog, null);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        final Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_scale_anim);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.7f);
        }

        addContentView(view, layoutParams);
        ButterKnife.bind(this);
    }

    /**
     * Close and confirm both only dismiss, so any confirm action comes from the callback in
     * dismiss or from a listener set with setConfirmListener.
     */
    @OnClick({R.id.fingerprint_error, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fingerprint_error://点击了关闭按钮
            case R.id.btn_confirm:
                dismiss();
                break;
        }
    }

    /**
     * The new listener replaces the bound one, so this button no longer dismisses unless the new
     * listener does so itself.
     */
    public SpotToTradingConfirmDialog setConfirmListener(View.OnClickListener listener) {
        btnOk.setOnClickListener(listener);
        return this;
    }



    @Override
    public void dismiss() {
        // When a callback is stored and its a() returns false, f() runs before the window closes;
        // this holds for either button and for any other dismiss.
        if (callback != null && !callback.a()) {
            callback.f();
        }

        super.dismiss();
    }

    /**
     * Returns the USDT value, whatever the name suggests: the coin's USDT price times the amount,
     * e.g. 0.5 ETH at 2000 gives 1000. Any symbol starting with BTC uses the BTC price. Unlisted
     * coins give 0, as does a null price map.
     */
    public final double convertToBtc() {
       if (prices == null) {
           return 0;
       }

        double btc = prices.get("BTCUSDT").price;
        double eth = prices.get("ETHUSDT").price;
        double xrp = prices.get("XRPUSDT").price;

        double profit = 0;
        if (coin.symbol.equalsIgnoreCase("ETH")) {
            profit = eth * Double.parseDouble(amount);
        } else if (coin.symbol.equalsIgnoreCase("XRP")) {
            profit = xrp * Double.parseDouble(amount);
        } else if (coin.symbol.startsWith("BTC")) {
            profit = btc * Double.parseDouble(amount);
        }  else {
            profit = 0;
        }

        return profit;
    }

    /**
     * Returns the BTC value: ETH and XRP go through their USDT prices divided by the BTC price,
     * and USDT is divided by the BTC price. For example, 0.5 ETH at 2000 with BTC at 40000 gives
     * 0.025, and 100 USDT gives 0.0025.
     */
    public final double convertFromEthAndXrp() {
        if (prices == null) {
            return 0;
        }

        double btc = prices.get("BTCUSDT").price;
        double eth = prices.get("ETHUSDT").price;
        double xrp = prices.get("XRPUSDT").price;

        double profit = 0;
        if (coin.symbol.equalsIgnoreCase("ETH")) {
            profit = eth / btc * Double.parseDouble(amount);
        } else if (coin.symbol.equalsIgnoreCase("XRP")) {
            profit = xrp / btc * Double.parseDouble(amount);
        } else if (coin.symbol.startsWith("USDT")) {
            profit = Double.parseDouble(amount) * (1 / btc);
        }  else {
            profit = 0;
        }

        return profit;
    }

    public void updatePrices(Map<String, Ticker> prices) {
        // Returns before storing prices, so tickers that arrive before the mode is set are
        // dropped.
        if (usdtMode == null) {
            return;
        }

        this.prices = prices;
        if (coin == null) {
            return;
        }
        double profit = 0;

        if (usdtMode) {
            profit = convertToBtc();
        } else {
            profit = convertFromEthAndXrp();
        }

        // USDT values show 2 decimals and BTC values 8.
        tv_profit.setText(NumberFormatter.formatDecimal(profit, usdtMode ? 2 : 8));
    }

    public void showConfirm(CoinInfo coin, String amount, c_2 callback) {
        this.coin = coin;
        this.amount = amount;

        double profit = 0;
        if (usdtMode) {
            profit = convertToBtc();
        } else {
            profit = convertFromEthAndXrp();
        }

        tv_profit.setText(NumberFormatter.formatDecimal(profit, usdtMode ? 2 : 8));
        ivProfitIc.setImageResource(usdtMode ? R.drawable.k_load_left_icon : R.mipmap.dash);
        tvProfitTitle.setText(usdtMode ? "USDT:" : "BTC:");

        // Reads the text currently shown, so swapping one currency name for the other stays
        // correct when the mode changes between calls.
        String sp = tvRemindContent.getText().toString();
        if (usdtMode) {
            sp = sp.replace("BTC", "USDT");
        } else {
            sp = sp.replace("USDT", "BTC");
        }
        tvRemindContent.setText(sp);

        // Stored before show so that dismiss can check it; it is kept after closing and checked
        // again on later dismisses.
        this.callback = callback;
        show();
    }

    /**
     * Returns the last formatted value, written by showConfirm or updatePrices.
     */
    public String getProfitText() {
        return tv_profit.getText().toString();
    }
}
