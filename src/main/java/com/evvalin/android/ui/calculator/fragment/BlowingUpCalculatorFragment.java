/*
 * Computes a liquidation price for a leveraged buy or sell position from an entry price, a margin
 * amount and a balance that the user types in. It then shows that price together with a
 * forced-liquidation amount and a margin-level percentage. The chosen symbol and leverage come
 * from a CalculatorViewModel shared through the activity, and observers copy both into their
 * labels. The fragment keeps the buy and sell radio buttons mutually exclusive. Views must be
 * bound in onViewCreated before setupObservers runs, and calculate runs only when the calculate
 * button is clicked.
 */
package com.evvalin.android.ui.calculator.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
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

public class BlowingUpCalculatorFragment extends BaseFragment {
    /**
     * Must be injected before onCreateView runs, because onCreateView passes it to
     * ViewModelProviders to build or fetch the view model.
     */
    @Inject
    public CalculatorViewModelFactory viewModelFactory;

    @BindView(R.id.cl_axl)
    ConstraintLayout clBuySell;
    @BindView(R.id.dimensions)
    TextView etSymbol;
    @BindView(R.id.tv_profit_rate)
    View viewLeverageLine;
    @BindView(com.king.zxing.R.id.message)
    RadioButton rbBuy;
    @BindView(com.dhh.websocket.R.id.month_navigation_bar)
    RadioButton rbSell;
    @BindView(R.id.deposit_select_chain_group)
    TextView etLeverage;
    @BindView(R.id.tv_day_interest)
    TextView tvOpenPriceTitle;
    @BindView(com.dhh.websocket.R.id.design_bottom_sheet)
    EditText etOpenPrice;
    @BindView(R.id.tv_real_balance)
    View viewOpenPriceLine;
    @BindView(R.id.deposit_tag_description)
    EditText etMarginUse;
    @BindView(R.id.tv_profitability)
    View viewMarginUseLine;
    @BindView(R.id.cl_google_second)
    ConstraintLayout clResult;
    @BindView(R.id.btn_add)
    Button btnCalculator;
    @BindView(R.id.iv_dash)
    ImageView ivSymbol;
    @BindView(R.id.tv_item_time)
    TextView tvTvLiquidationPriceTitle;
    @BindView(R.id.tv_btc_m_name)
    TextView tvLiquidationPrice;
    @BindView(R.id.tv_gno_price)
    TextView tvSymbolTitle;
    @BindView(R.id.et_password)
    Guideline guideline;
    @BindView(R.id.et_price)
    Guideline guideline2;
    @BindView(R.id.tv_cake_price)
    TextView tvMarginLevel;
    @BindView(R.id.tv_address_tip)
    TextView tvForcedLiquidation;
    @BindView(R.id.tv_cancel)
    TextView tvMarginUseTitle;
    @BindView(R.id.tv_algo_percent)
    TextView tvForcedLiquidationTitle;
    @BindView(R.id.tv_open_price)
    View viewBalanceLine;
    @BindView(R.id.tv_btc_m_status)
    TextView tvLiquidationUnit;
    @BindView(R.id.iv_amount)
    ImageView ivOpenPrice;
    @BindView(com.youth.banner.R.id.horizontal)
    ImageView ivBalance;
    @BindView(coil.gif.R.id.tag_accessibility_clickable_spans)
    TextView tvBalanceTitle;
    @BindView(com.dhh.websocket.R.id.deltaRelative)
    EditText etBalance;
    @BindView(com.youth.banner.R.id.item_touch_helper_previous_elevation)
    ImageView ivMarginUse;
    @BindView(R.id.tv_right_arrow)
    View viewSymbolLine;

    /**
     * Scoped to the host activity, so any fragment of that activity asking the same provider for
     * this class gets this same instance, with its symbols, selectedSymbol and leverage.
     */
    public CalculatorViewModel viewModel;

    public static BlowingUpCalculatorFragment newInstance(CalculatorConfig config, CalculatorListener listener) {
        BlowingUpCalculatorFragment priceCalculatorFragment = new BlowingUpCalculatorFragment();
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
     * Takes the side, the selected SymbolConfig, the leverage and the BTCUSDT SymbolConfig from
     * the view model and parses the three inputs. It hands them all to
     * CalculatorUtils.liquidationPrice with a fixed factor of 0.3, and that same 0.3 also drives
     * the two other result labels.
     */
    public final void calculate() {
        int side = rbBuy.isChecked() ? 1 : -1;
        SymbolConfig symbol = viewModel.symbols.getValue().get(viewModel.selectedSymbol.getValue());
        int leverage = viewModel.leverage.getValue();
        SymbolConfig symbolBTC = viewModel.symbols.getValue().get("BTCUSDT");

        double entry = CalculatorUtils.parseInput(etOpenPrice);
        double itm = CalculatorUtils.parseInput(etMarginUse);
        double supplement = CalculatorUtils.parseInput(etBalance);

        // All three inputs must be strictly positive. On any zero or negative value a message is
        // shown and the earlier results stay on screen unchanged.
        if (entry <= 0 || itm <= 0 || supplement <= 0) {
            MessageUtils.show(getString(R.string.en));
            return;
        }
        double liquidationPrice = CalculatorUtils.liquidationPrice(0.3, entry, itm, supplement, side, symbol, symbolBTC, leverage);

        tvLiquidationPrice.setText(PriceFormatter.formatPrice(liquidationPrice, "", symbol.precision));
        // The forced-liquidation amount is 30% of the margin entered; for example, a margin of 200
        // passes 60 to formatValue.
        tvForcedLiquidation.setText(PriceFormatter.formatValue(itm * 0.3));
        // 0.3 * 100 formatted with %.2f and a literal percent sign always yields 30.00%.
        tvMarginLevel.setText(String.format("%.2f%%", 0.3 * 100));
    }

    /**
     * Sets the unit label from UserManager.usdtMode, then subscribes four chains, each tied to the
     * fragment lifecycle through bindLifecycle. The chains built on etSymbol and etLeverage end in
     * onTimerTick and onLeverageTick. The view model's selectedSymbol and leverage end in
     * onSymbolChanged and onLeverageChanged.
     */
    public final void setupObservers() {
        tvLiquidationUnit.setText(UserManager.usdtMode ? "USDT" : "BTC");
        ivMarginUse.setImageResource(R.drawable.svg_withdraw_qr_white);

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

    private void onSymbolChanged(String symbol) throws Exception {
        if (symbol != null) {
            etSymbol.setText(NumberFormatter.formatSymbol(symbol));
        }
    }

    private void onLeverageTick(Object o) throws Exception {
        listener.refresh("");
    }

    /**
     * Shows the leverage with an x suffix, so 20 becomes 20x; a null value is skipped and the
     * label keeps its last text.
     */
    private void onLeverageChanged(Integer leverage) throws Exception {
        if (leverage != null) {
            etLeverage.setText(leverage + "x");
        }
    }

    /**
     * Keeps buy and sell mutually exclusive: when one becomes checked, the other is unchecked.
     * That unchecking fires this method again with isChecked false, which does nothing, so the
     * calls stop after one round.
     */
    @OnCheckedChanged({R.id.hd_bidPrice, R.id.profit})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == com.king.zxing.R.id.message) {
            if (isChecked) {
                rbSell.setChecked(!isChecked);
            }
        } else if (id == com.dhh.websocket.R.id.month_navigation_bar) {
            if (isChecked) {
                rbBuy.setChecked(!isChecked);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(CalculatorViewModel.class);

        View root = inflater.inflate(R.layout.fragment_blowing_up_calculator, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before setupObservers, which writes to tvLiquidationUnit, ivMarginUse
        // and the symbol and leverage labels.
        ButterKnife.bind(this, view);

        setupObservers();
    }

    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        calculate();
    }
}
