/*
 * Estimates the margin used by a position in the selected symbol. The entry price comes from the
 * live ticker rather than from user input, and the volume comes from an input field. The shared
 * CalculatorViewModel supplies the selected symbol, leverage, symbol configs and tickers.
 * Observers on symbol and leverage update their labels and call refreshPreview, which writes a
 * real-time rate line and then recalculates when the volume parses as non-negative. The
 * calculation therefore runs both on button click and whenever symbol or leverage change, provided
 * the needed tickers are present.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalin.android.ui.calculator.CalculatorViewModel;
import com.evvalin.android.ui.calculator.CalculatorViewModelFactory;
import com.evvalin.android.ui.calculator.CalculatorListener;
import com.evvalin.android.ui.calculator.CalculatorConfig;
import com.valvovik.android.R;

import utils.CalculatorUtils;
import utils.PriceFormatter;

import utils.NumberFormatter;

import message.MessageUtils;

import base.BaseFragment;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import user.UserManager;

import model.SymbolConfig;
import model.Ticker;

public class MarginCalculatorFragment extends BaseFragment {
    @Inject
    public CalculatorViewModelFactory viewModelFactory;

    @BindView(R.id.tv_right_arrow)
    View viewSymbolLine;
    @BindView(R.id.tv_profit_rate)
    View viewLeverageLine;
    @BindView(R.id.tv_sei_percent)
    View viewVolumeLine;
    @BindView(R.id.dimensions)
    TextView etSymbol;
    @BindView(R.id.deposit_select_chain_group)
    TextView etLeverage;
    @BindView(R.id.disableIntraAutoTransition)
    EditText etVolume;
    @BindView(R.id.cl_google_second)
    ConstraintLayout clResult;
    @BindView(R.id.btn_add)
    Button btnCalculator;
    @BindView(R.id.iv_dash)
    ImageView ivSymbol;
    @BindView(R.id.tv_gno_price)
    TextView tvSymbolTitle;
    @BindView(R.id.tv_kava_price)
    TextView tvVolumeTitle;
    @BindView(R.id.tv_cfx_price)
    TextView tvMarginUsedTitle;
    @BindView(R.id.iv_eos)
    ImageView ivVolume;
    @BindView(R.id.tv_cfx_percent)
    TextView tvMarginUsed;
    @BindView(R.id.tv_change_password)
    TextView tvMarginUsedUnit;
    @BindView(R.id.tv_email_del)
    TextView tvProfitTitle;
    @BindView(R.id.tv_end_value_4)
    TextView tvRealTimeRate;

    public CalculatorViewModel viewModel;

    /**
     * Config and listener go into plain fields through the setters. onTimerTick calls config and
     * onLeverageTick calls listener, so both must be non-null by the time those chains fire.
     */
    public static MarginCalculatorFragment newInstance(CalculatorConfig config, CalculatorListener listener) {
        MarginCalculatorFragment priceCalculatorFragment = new MarginCalculatorFragment();
        priceCalculatorFragment.setConfig(config);
        priceCalculatorFragment.setListener(listener);
        return priceCalculatorFragment;
    }

    public CalculatorListener listener;

    public void setListener(CalculatorListener listener) {
        this.listener = listener;
    }

    public CalculatorConfig config;

    public void setConfig(CalculatorConfig config) {
        this.config = config;
    }

    /**
     * Returns without any message when the selected symbol has no config or no ticker, so nothing
     * is shown while prices are unavailable.
     */
    public final void calculate() {
        SymbolConfig symbol = viewModel.symbols.getValue().get(viewModel.selectedSymbol.getValue());
        Integer leverage = viewModel.leverage.getValue();
        SymbolConfig symbolBTC = viewModel.symbols.getValue().get("BTCUSDT");
        Ticker ticker = symbol == null ? null : viewModel.tickers.get(symbol.symbol);
        if (ticker == null) {
            return;
        }

        double entryPrice = ticker.price;
        double volume = CalculatorUtils.parseInput(etVolume);

        // Unlike the liquidation calculator, a volume of exactly 0 passes. Only a negative volume
        // or a non-positive ticker price shows the message.
        if (volume < 0 || entryPrice <= 0) {
            MessageUtils.show(getString(R.string.en));
            return;
        }
        // The whole ticker map is passed along with the selected and BTCUSDT configs and the boxed
        // leverage.
        double used = CalculatorUtils.marginUsed(viewModel.tickers, volume, entryPrice, symbol, symbolBTC, leverage);
        tvMarginUsed.setText(PriceFormatter.formatValue(used));
    }

    /**
     * refreshPreview runs once before subscribing, so the rate line and result appear at once when
     * the symbol and tickers are already loaded.
     */
    public final void setupObservers() {
        tvMarginUsedUnit.setText(UserManager.usdtMode ? "USDT" : "BTC");
        refreshPreview();

        n9.b0_2.f(etSymbol).t6(1, TimeUnit.SECONDS)
                .l4(tc.a_2.c())
                .t(bindLifecycle())
                .g(this::onTimerTick);

        viewModel.selectedSymbol.asObservable()
                .t(bindLifecycle())
                .g(this::onSymbolChanged);

        n9.b0_2.f(etLeverage).t6(1, TimeUnit.SECONDS)
                .l4(tc.a_2.c())
                .t(bindLifecycle())
                .g(this::onLeverageTick);

        viewModel.leverage.asObservable()
                .t(bindLifecycle())
                .g(this::onLeverageChanged);
    }

    private void onTimerTick(Object o) throws Exception {
        config.refresh("");
    }

    /**
     * A symbol change refreshes the rate line and, through refreshPreview, the result. A leverage
     * change updates the label and also recalculates through refreshPreview.
     */
    private void onSymbolChanged(String symbol) throws Exception {
        if (symbol != null) {
            etSymbol.setText(NumberFormatter.formatSymbol(symbol));
            refreshPreview();
        }
    }

    private void onLeverageTick(Object o) throws Exception {
        listener.refresh("");
    }

    private void onLeverageChanged(Integer leverage) throws Exception {
        if (leverage != null) {
            etLeverage.setText(leverage + "x");
            refreshPreview();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CalculatorViewModel.class);

        View root = inflater.inflate(R.layout.fragment_margin_calculator, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        setupObservers();
    }

    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        calculate();
    }

    /**
     * Needs the selected config, its ticker and the BTCUSDT ticker; if any of them is missing,
     * nothing is updated, not even the rate line.
     */
    public void refreshPreview() {
        SymbolConfig symbolConfig = viewModel.symbols.getValue().get(viewModel.selectedSymbol.getValue());
        if (symbolConfig == null) {
            return;
        }
        Ticker ticker = viewModel.tickers.get(symbolConfig.symbol);
        Ticker tickerBTC = viewModel.tickers.get("BTCUSDT");
        if (ticker == null || tickerBTC == null) {
            return;
        }
        // In USDT mode the symbol's price is paired with 1; otherwise it is paired with the
        // BTCUSDT price, matching the BTC label below.
        double rate = PriceFormatter.ratio(ticker.price, UserManager.usdtMode ? 1 : tickerBTC.price);
        // In BTC mode the BTCUSDT symbol would be priced against itself, so its rate is forced to
        // 1.
        if ("BTCUSDT".equals(viewModel.selectedSymbol.getValue()) && !UserManager.usdtMode) {
            rate = 1;
        }
        // The label uses the first three characters of the symbol, so ETHUSDT in BTC mode reads
        // ETH/BTC - followed by the formatted rate. The symbol needs at least three characters.
        String form = UserManager.usdtMode ? "%s/USDT - %s" : "%s/BTC - %s";
        tvRealTimeRate.setText(String.format(form,
                symbolConfig.symbol.substring(0, 3),
                PriceFormatter.formatValue(rate)));

        // 如果交易量不小于0 则触发计算
        if (CalculatorUtils.parseInput(etVolume) >= 0) {
            // calculate repeats its own lookups and needs only the symbol's ticker, so from the
            // button it can still run when the BTCUSDT ticker is absent.
            calculate();
        }
    }
}
