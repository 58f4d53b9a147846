/*
 * Lets the user enter a trade (side, volume, open price, holding days and close price) and, when
 * the calculate button is pressed, shows day interest, fee, margin used, profit and profitability.
 * These values come from formulas fed by the shared view model's symbol, leverage, symbol map and
 * configuration. The fragment fetches the view model in onCreateView, binds views in
 * onViewCreated, and then observeInputs subscribes, so every subscription finds both ready. Symbol
 * and leverage clicks are throttled and handed to the config and listener passed to newInstance.
 * Their current values flow back from the view model into the two selector views.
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

import com.evvalin.android.ui.calculator.CalculatorConfig;
import com.evvalin.android.ui.calculator.CalculatorListener;
import com.evvalin.android.ui.calculator.CalculatorViewModel;
import com.evvalin.android.ui.calculator.CalculatorViewModelFactory;
import com.valvovik.android.R;
import com.jakewharton.rxbinding2.view.RxView;

import e5.CalculatorFormulas;
import e5.MathUtils;
import e5.NumberFormatter;
import e5.NumberUtils;

import fa.MessageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import j4.BaseFragment;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import l4.UserManager;

import p4.SymbolConfig;

public class ProfitCalculatorFragment extends BaseFragment {

  @BindView(R.id.et_password)
  Guideline guideline;

  @BindView(R.id.tv_cfx_percent)
  TextView tvMarginUsed;

  @BindView(R.id.tv_cfx_price)
  TextView tvMarginUsedTitle;

  @BindView(R.id.tv_change_password)
  TextView tvMarginUsedUnit;

  @BindView(R.id.tv_24h_amt)
  TextView tvFee;

  @BindView(R.id.tv_ALL)
  TextView tvFeeTitle;

  @BindView(R.id.tv_email)
  TextView tvProfit;

  @BindView(R.id.tv_email_del)
  TextView tvProfitTitle;

  @BindView(R.id.tv_email_tip)
  TextView tvProfitUnit;
  @BindView(R.id.tv_email_title)
  TextView tvProfitability;

  @BindView(R.id.tv_empty)
  TextView tvProfitabilityTitle;

  @BindView(R.id.textinput_prefix_text)
  TextView tvDayInterest;

  @BindView(R.id.cl_google_second)
  ConstraintLayout clResult;

  @BindView(R.id.tv_gno_price)
  TextView tvSymbolTitle;
  @BindView(R.id.iv_dash)
  ImageView ivSymbol;
  @BindView(R.id.dimensions)
  TextView tvSymbol;
  @BindView(R.id.tv_right_arrow)
  View viewSymbolLine;

  @BindView(R.id.et_price)
  Guideline guideline2;
  @BindView(R.id.message)
  RadioButton rbBuy;
  @BindView(R.id.month_navigation_bar)
  RadioButton rbSell;
  @BindView(R.id.cl_axl)
  ConstraintLayout clBuySell;
  @BindView(R.id.tv_kava_price)
  TextView tvVolumeTitle;
  @BindView(R.id.iv_eos)
  ImageView ivVolume;
  @BindView(R.id.disableIntraAutoTransition)
  EditText etVolume;
  @BindView(R.id.tv_sei_percent)
  View viewVolumeLine;

  @BindView(R.id.deposit_select_chain_group)
  TextView etLeverage;
  @BindView(R.id.tv_profit_rate)
  View viewLeverageLine;
  @BindView(R.id.tv_day_interest)
  TextView tvOpenPriceTitle;
  @BindView(R.id.iv_amount)
  ImageView ivOpenPrice;
  @BindView(R.id.design_bottom_sheet)
  EditText etOpenPrice;
  @BindView(R.id.tv_real_balance)
  View viewOpenPriceLine;
  @BindView(R.id.tv_dexe_price)
  TextView tvPositionDayTitle;
  @BindView(R.id.iv_beamx)
  ImageView ivPositionDay;
  @BindView(R.id.design_menu_item_action_area_stub)
  EditText etPositionDay;
  @BindView(R.id.tv_recent_trades)
  View viewPositionDayLine;
  @BindView(R.id.test_radiobutton_android_button_tint)
  TextView tvClosePriceTitle;
  @BindView(R.id.icon_group)
  ImageView ivClosePrice;
  @BindView(R.id.dependency_ordering)
  EditText etClosePrice;
  @BindView(R.id.tv_order_book_size)
  View viewClosePriceLine;

  @BindView(R.id.btn_add)
  Button btnCalculator;

  /**
   * Must be set before onCreateView, which hands it to ViewModelProviders to build the view model.
   */
  @Inject
  public CalculatorViewModelFactory viewModelFactory;

  /**
   * Scoped to the host activity, so any fragment that requests CalculatorViewModel from the same
   * activity receives this same instance, with the same symbol and leverage.
   */
  public CalculatorViewModel viewModel;


  /**
   * Receives the symbol-selector click. It is set only through setCalculatorParams, which
   * newInstance calls.
   */
  public CalculatorConfig calculatorParams;
  public CalculatorListener calculatorListener;

  /**
   * Stores both collaborators directly on the new instance through the setters, not in the
   * fragment arguments.
   */
  public static ProfitCalculatorFragment newInstance(CalculatorConfig calculatorParams,
      CalculatorListener calculatorListener) {
    ProfitCalculatorFragment fragment = new ProfitCalculatorFragment();
    fragment.setCalculatorParams(calculatorParams);
    fragment.setCalculatorListener(calculatorListener);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Fetched here and not later because observeInputs, which runs from onViewCreated, reads the
    // view model's symbol and leverage as soon as it is called.
    viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
        .get(CalculatorViewModel.class);
    return inflater.inflate(R.layout.fragment_profit_calculator, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before observeInputs, which dereferences tvSymbol, etLeverage and the two
    // unit views.
    ButterKnife.bind(this, view);
    observeInputs();
  }

  public final void observeInputs() {
    // The margin and profit results both get the same unit label. The flag is read once per view
    // creation, so a later change appears only after the view is rebuilt.
    String unit = UserManager.usdtEnabled ? "USDT" : "BTC";
    tvMarginUsedUnit.setText(unit);
    tvProfitUnit.setText(unit);

    // RxView installs its own click listener on tvSymbol and replaces the one the binding set, so
    // symbol clicks arrive here. throttleFirst passes the first click and drops any others within
    // the following second.
    RxView.clicks(tvSymbol)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .as(bindToLifecycle())
        .subscribe(this::onSymbolTick);
    viewModel.symbol.asObservable()
        .as(bindToLifecycle())
        .subscribe(this::onSymbolUpdated);
    // Same pattern as the symbol selector: the first leverage click in each one-second window goes
    // to onLeverageTick on the main thread.
    RxView.clicks(etLeverage)
        .throttleFirst(1L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .as(bindToLifecycle())
        .subscribe(this::onLeverageTick);
    viewModel.leverage.asObservable()
        .as(bindToLifecycle())
        .subscribe(this::onLeverageUpdated);
  }

  /**
   * Keeps the two side buttons exclusive: checking one unchecks the other. That setChecked(false)
   * re-enters this method with isChecked false, which does nothing, so the chain stops after one
   * step.
   */
  @OnCheckedChanged({R.id.message, R.id.month_navigation_bar})
  public void onCheckedChanged(CompoundButton rb, boolean isChecked) {
    switch (rb.getId()) {
      case R.id.message:
        if (isChecked) {
          rbSell.setChecked(false);
        }

        break;

      case R.id.month_navigation_bar:
        if (isChecked) {
          rbBuy.setChecked(false);
        }

        break;
    }
  }

  /**
   * Only the calculate button has a case. Any other id that reaches this method, including the
   * symbol view, falls through the switch with no effect.
   */
  @OnClick({R.id.btn_add, R.id.dimensions})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_add:
        calculate();
        break;
    }
  }

  public final void calculate() {
    // Buy gives 1 and anything else gives -1, so with neither button checked the calculation uses
    // the sell side.
    int side = rbBuy.isChecked() ? 1 : -1;
    SymbolConfig symbolConfig = viewModel.symbolMap.getValue().get(viewModel.symbol.getValue());
    Integer leverage = viewModel.leverage.getValue();
    // The BTCUSDT configuration is passed to the interest, fee, margin and profit formulas
    // alongside the selected symbol's configuration.
    SymbolConfig btcConfig = viewModel.symbolMap.getValue().get("BTCUSDT");
    double volume = CalculatorFormulas.readDouble(etVolume);
    double openPrice = CalculatorFormulas.readDouble(etOpenPrice);
    int days = CalculatorFormulas.readInt(etPositionDay);
    double closePrice = CalculatorFormulas.readDouble(etClosePrice);
    // Volume and both prices must be above zero. Otherwise a message is shown and no result view
    // changes. Holding days are not checked here.
    if (volume <= 0 || openPrice <= 0 || closePrice <= 0) {
      MessageUtils.show(getString(R.string.en));
      return;
    }
    double dayInterest =
        CalculatorFormulas.dayInterest(viewModel.config, volume, openPrice, days, symbolConfig, btcConfig);
    tvDayInterest.setText(MathUtils.format(dayInterest));

    double fee = CalculatorFormulas.fee(viewModel.config, volume, openPrice, closePrice, symbolConfig,
        btcConfig, viewModel.feeRate);
    tvFee.setText(MathUtils.format(fee));
    double marginUsed =
        CalculatorFormulas.marginUsed(viewModel.config, volume, openPrice, symbolConfig, btcConfig, leverage);
    tvMarginUsed.setText(MathUtils.format(marginUsed));

    double profit = CalculatorFormulas.profit(
        viewModel.config,
        symbolConfig,
        btcConfig,
        closePrice,
        openPrice,
        NumberUtils.scale(volume),
        side,
        0);
    // The same rounded profit feeds both the displayed value and the profitability below, so the
    // two stay consistent.
    String formatProfit = CalculatorFormulas.formatProfit(NumberUtils.round(profit));
    tvProfit.setText(formatProfit);

    // 收益率 = （总盈亏 + 持仓费用 + 开仓费用） / 保证金使用
    double profitability = MathUtils.divide(
        MathUtils.add(NumberUtils.round(profit), dayInterest + fee),
        marginUsed);
    // Scales the ratio to a percentage with two decimals; for example, 0.1234 displays as 12.34%.
    tvProfitability.setText(String.format("%.2f%%", profitability * 100));
  }

  /**
   * Ignores the emitted click value and calls refresh with an empty string on the config passed to
   * newInstance.
   */
  private void onSymbolTick(Object o) throws Exception {
    calculatorParams.refresh("");
  }

  /**
   * A null emission is skipped, so the view keeps its previous text.
   */
  private void onSymbolUpdated(String symbol) throws Exception {
    if (symbol != null) {
      tvSymbol.setText(NumberFormatter.format(symbol));
    }
  }

  /**
   * Ignores the click value and calls refresh with an empty string on the listener passed to
   * newInstance.
   */
  private void onLeverageTick(Object o) throws Exception {
    calculatorListener.refresh("");
  }

  /**
   * A leverage of 20 displays as 20x, and null leaves the text unchanged.
   */
  private void onLeverageUpdated(Integer leverage) throws Exception {
    if (leverage != null) {
      etLeverage.setText(leverage + "x");
    }
  }

  public void setCalculatorListener(CalculatorListener calculatorListener) {
    this.calculatorListener = calculatorListener;
  }

  public void setCalculatorParams(CalculatorConfig calculatorParams) {
    this.calculatorParams = calculatorParams;
  }
}
