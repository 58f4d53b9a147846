/*
 * Shows a bottom sheet for setting a take-profit or stop-loss price on a position, with a price
 * field and a percentage field kept in step with each other. showSheet stores the mode and then
 * shows the sheet. onCreateDialog inflates and binds the views, takes shared market and symbol
 * state from MainViewModel or TradeViewModel depending on the host activity, and calls initialize.
 * initialize subscribes to the symbol, ticker and market-map streams, wires the seek bar and the
 * text watchers, and prefills the stored level. The two watchers convert between price and percent
 * around a reference price, using the priceChanging and volumeChanging flags so that neither
 * echoes the other. Save and cancel build a JSON body and send it as a modify or a place request,
 * and the sheet closes on a non-empty success.
 */
package com.valvovik.android.ui.teade;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.base.rx.RxLive;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.base.WsBaseModel;
import com.valvovik.android.ui.main.MainActivity;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.StepSeekBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ErrorMessages;
import app.api.OrderType;
import app.ui.base.BaseBottomSheetFragment;

import app.common.DecimalMath;
import app.common.LoadingDialogManager;
import app.common.MarketUtils;
import app.common.NumberFormatter;
import common.ToastHelper;
import app.common.TradeCalculator;
import app.common.TradeTextUtils;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Observer;

import result.ApiResult;

import scheduler.SchedulerProvider;
import request.ApiRequest;
import state.LiveValueState;

import util.ListUtils;
/**
 * Only one of mainViewModel and tradeViewModel is set per sheet, and each loader and request
 * method picks its source by checking whether tradeViewModel is null.
 */
public class SetProfitLossFragment2 extends BaseBottomSheetFragment {
    /**
     * Must be injected before onCreateDialog runs, because that method passes it to
     * ViewModelProviders to get the activity-scoped view model.
     */
    @Inject public ViewModelFactory viewModelFactory;

    @BindView(R.id.et_price) EditText etPrice;
    /**
     * Holds the signed percentage distance from the reference price, not an amount, as the two
     * watchers in bindInputListeners read and write it.
     */
    @BindView(R.id.et_volume) EditText etVolume;
    @BindView(R.id.btn_save) Button btnSave;
    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.ll_volume_unit_container) LinearLayout llVolumeUnitContainer;
    @BindView(R.id.tv_unit_volume) TextView tvUnitVolume;
    @BindView(R.id.tv_interval) TextView tvInterval;
    @BindView(R.id.tv_set_type_name) TextView tvSetTypeName;
    @BindView(R.id.tv_unit_hide_volume) TextView tvUnitHideVolume;
    @BindView(R.id.cl_scroll_content) ConstraintLayout clScrollContent;
    /**
     * Its maxProgress is 25 for take profit and 10 for stop loss, and each step is turned into a
     * percentage by onProgressChanged.
     */
    @BindView(R.id.step_seek_bar) StepSeekBar seekBarCustom;
    @BindView(R.id.ll_label_volume) RelativeLayout llLabelVolume;
    @BindView(R.id.ll_label_hide_volume) LinearLayout llLabelHideVolume;
    @BindView(R.id.rl_open_volume) RelativeLayout rlOpenVolume;
    @BindView(R.id.ll_label_price) RelativeLayout llLabelPrice;
    @BindView(R.id.ll_label_hide_price) LinearLayout llLabelHidePrice;
    @BindView(R.id.rl_open_price) RelativeLayout rlOpenPrice;
    @BindView(R.id.view_line) View viewLine;

    /**
     * Created in onCreateDialog, which also binds all the views above to it.
     */
    public BottomSheetDialog bottomSheetDialog;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Written by updateRangeText from the reference price and shown as the limit in the range
     * text.
     */
    public double takeProfitBound, stopLossBound;

    /**
     * Stored by showSheet before the sheet is shown.
     */
    public boolean showKeyboard = true;
    /**
     * Also decides which of priceTp and priceSl submitTpSl replaces, and the sign returned by
     * getDirectionSign.
     */
    public int setType = 0; // 0：止盈 1：止损
    /**
     * Set while the price watcher writes the percent field, so the percent watcher does not
     * convert that value back into a price.
     */
    public boolean volumeChanging = false;
    /**
     * The mirror of volumeChanging: set while the percent watcher writes the price field.
     */
    public boolean priceChanging = false;
    public int seekProgress = 0;
    /**
     * Stored by showSheet together with setType, before the dialog is created.
     */
    public int sliderStep;
    /**
     * Required by nearly every method here; if it is null when the dialog is created, the sheet
     * dismisses itself.
     */
    public Position position;

    public Symbol symbol;
    /**
     * The live quote map shared with the view model; onMarketMapResult merges new entries into it
     * rather than replacing it.
     */
    public Map<String, KMarketBean> marketPrices;
    /**
     * Holds the symbol map; loadSymbols sets it before assigning symbol, so a non-null symbol
     * means getValue() is populated.
     */
    public LiveValueState<Map<String, Symbol>> symbolsSource;

    public SetProfitLossFragment2(Position position) {
        this.position = position;
    }

    /**
     * For the system, which recreates the sheet with this after rotation or process restore; the
     * position is not kept, so such a sheet closes itself in onCreateDialog.
     */
    public SetProfitLossFragment2() {
    }

    public MainViewModel mainViewModel;
    public TradeViewModel tradeViewModel;


    /**
     * 接收价格 刷新收益
     */
    private void onSymbolQuote(ApiResult<KMarketBean> apiResult) throws Exception {
        // Each successful ticker update for this position's symbol, once symbol is known,
        // recomputes the range and expected P/L text. The fallback fetchMarketBean supplies null.
        if (apiResult.isSuccess()) {
            KMarketBean data = apiResult.getOrElse(() -> fetchMarketBean());
            if (ListUtils.isNotEmpty(data) && data.symbol.equals(position.getSymbol()) && symbol != null) {
                onPriceInputChanged();
            }
        }
    }

    private void onMarketMapResult(ApiResult<Map<String, KMarketBean>> apiResult) throws Exception {
        if (apiResult.isSuccess()) {
            Map<String, KMarketBean> data = apiResult.getOrElse(() -> fetchMarketMap());
            if (ListUtils.isNotEmpty(data)) {
                // putAll keeps quotes for symbols missing from this update, including any that
                // calculateProfitLoss needs for conversion.
                marketPrices.putAll(data);
            }
        }
    }

    /**
     * SeekBar 进度
     */
    private void onProgressChanged(int s, float p) {
        // The cast drops the fraction before dividing, so p = 37.8 gives 0.37.
        // setVolumeFromPercent then writes sign × 37 into the percent field.
        double percent = (int) p / (double) 100;
        seekProgress = s;
        setVolumeFromPercent(percent);
    }

    private void showModifyError(Throwable throwable) throws Exception {
        final String exceptionMessage = ErrorMessages.getExceptionMessage(throwable);
        ToastHelper.show(requireContext(), exceptionMessage);
    }

    /**
     * Shows a non-cancelable loading overlay while the modify request runs and removes it when the
     * request reports not loading.
     */
    private void setModifyLoading(Boolean isLoading) throws Exception {
        if (isLoading) {
            LoadingDialogManager.getInstance().showFragmentLoading(this, false, false);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
        }
    }

    /**
     * A successful reply with a non-empty body closes the sheet; an empty body leaves it open.
     */
    private void onModifyResult(ApiResult<WsBaseModel<Map>> apiResult) throws Exception {
        if (apiResult.isSuccess()) {
            WsBaseModel data = apiResult.getOrElse(() -> fetchModifyResult());
            if (ListUtils.isNotEmpty(data)) {
                //变单
                TradeCalculator.getDoubleInput(etPrice);
                dismiss();
            }
        }
    }

    /**
     * Same overlay handling as setModifyLoading, for the place request.
     */
    private void setPlaceLoading(Boolean isLoading) throws Exception {
        if (isLoading) {
            LoadingDialogManager.getInstance().showFragmentLoading(this, false, false);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
        }
    }

    /**
     * Closes the sheet on a successful, non-empty reply to the place request.
     */
    private void onPlaceResult(ApiResult<WsBaseModel<Map>> apiResult) throws Exception {
        if (apiResult.isSuccess()) {
            WsBaseModel data = apiResult.getOrElse(() -> fetchPlaceResult());
            if (ListUtils.isNotEmpty(data)) {
                TradeCalculator.getDoubleInput(etPrice);
                dismiss();
            }
        }
    }


    private void showPlaceError(Throwable throwable) throws Exception {
        final String exceptionMessage = ErrorMessages.getExceptionMessage(throwable);
        ToastHelper.show(requireContext(), exceptionMessage);
    }

    /**
     * Buy-side positions (direction 0, BUY_STOP or BUY_LIMIT) get +1 for take profit and -1 for
     * stop loss, because those levels lie above and below. Sell-side positions are reversed; a
     * sell stop loss, for example, gives +1.
     */
    public final int getDirectionSign() {
        if (position.getDirection() == 0
                || position.getDirection() == OrderType.BUY_STOP.getValue()
                || position.getDirection() == OrderType.BUY_LIMIT.getValue()) {
            return setType == 0 ? 1 : -1;
        } else {
            return setType == 0 ? -1 : 1;
        }
    }
    public final boolean isBuyPosition() {
        return position.getDirection() == 0 || position.getDirection() == OrderType.BUY_STOP.getValue() || position.getDirection() == OrderType.BUY_LIMIT.getValue();
    }
    /**
     * Returns 0 until symbol is resolved. Otherwise it rounds the price to the symbol's digits and
     * passes the BTCUSDT entry from symbolsSource to calcProfit alongside open price, volume and
     * storage. The direction here follows the position's side only, not setType.
     */
    public final double calculateProfitLoss(double newPrice) {
        if (symbol==null) return 0;
        int direction = isBuyPosition() ? 1 : -1;
        double roundedPrice = NumberFormatter.round(newPrice, symbol.Digits).doubleValue();
        double ep = TradeCalculator.calcProfit(marketPrices, symbol, symbolsSource.getValue().get("BTCUSDT"), roundedPrice, position.getOpen_price(), position.getVolume(), direction, position.getStorage());
        return ep;
    }

    /**
     * Shows the large placeholder label only while the field is both empty and unfocused; in every
     * other case the small floating label is shown.
     */
    private void onPriceFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(etPrice.getText())) {
            llLabelHidePrice.setVisibility(View.GONE);
            llLabelPrice.setVisibility(View.VISIBLE);
        } else {
            llLabelHidePrice.setVisibility(View.VISIBLE);
            llLabelPrice.setVisibility(View.GONE);
        }
    }

    private void onVolumeFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(etVolume.getText())) {
            llLabelHideVolume.setVisibility(View.GONE);
            llLabelVolume.setVisibility(View.VISIBLE);
        } else {
            // When the field gains focus empty and the target lies below the reference, a leading
            // "-" is typed in for the user.
            if (etVolume.getText().toString().equals("") && getDirectionSign() < 0) {
                etVolume.setText("-");
            }
            llLabelHideVolume.setVisibility(View.VISIBLE);
            llLabelVolume.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the activity's ticker stream and delivers it on the main thread, because onSymbolQuote
     * updates views. The subscription ends with the fragment's destroy scope.
     */
    public final void loadMarketBean() {
        Observable<ApiResult<KMarketBean>> kMarketBeansUpdate;
        if (tradeViewModel == null) {
            kMarketBeansUpdate = mainViewModel.loadKMarket();
        } else {
            kMarketBeansUpdate = tradeViewModel.tickerStream();
        }

        kMarketBeansUpdate
            .observeOn(SchedulerProvider.mainThread())
            .compose(RxLive.transformer(this))
            .as(onDestroyScope())
            .subscribe(
                apiResult -> onSymbolQuote(apiResult),
                error -> onMarketBeanError(error)
            );
    }

    /**
     * Same wiring for the full market map, which is merged into marketPrices.
     */
    public final void loadMarketMap() {
        Observable<ApiResult<Map<String, KMarketBean>>> kMarketMap;
        if (tradeViewModel == null) {
            kMarketMap = MainViewModel.loadMarketMap();
        } else {
            kMarketMap = tradeViewModel.marketMapStream();
        }

        kMarketMap
            .observeOn(SchedulerProvider.mainThread())
            .compose(RxLive.transformer(this))
            .as(onDestroyScope())
            .subscribe(
                apiResult -> onMarketMapResult(apiResult),
                error -> onMarketMapError(error)
            );
    }

    /**
     * Subscribes to the symbol map, stores it in symbolsSource, and resolves symbol for this
     * position.
     */
    public final void loadSymbols() {
        Observable<ApiResult<Map<String, Symbol>>> symbolMap;
        if (tradeViewModel == null) {
            symbolMap = mainViewModel.loadSymbolMapState();
        } else {
            symbolMap = tradeViewModel.symbolsRequest();
        }
        symbolMap
            .observeOn(SchedulerProvider.mainThread())
            .compose(RxLive.transformer(this))
            .as(onDestroyScope())
            .subscribe(new Observer<ApiResult<Map<String, Symbol>>>() {
                @Override
                public void onNext(ApiResult<Map<String, Symbol>> apiResult) {
                    if (apiResult.isSuccess()) {
                        Map<String, Symbol> data = apiResult.getOrElse(() -> fetchSymbolMap());
                        if (ListUtils.isNotEmpty(data)) {
                            symbolsSource.setValue(data);
                            if (position != null) {
                                symbol = data.get(position.getSymbol());
                                if (symbol != null && etPrice.getText().length() > 0) {
                                    // Setting the same text again re-runs the price watcher, which
                                    // skipped its work while symbol was null, so the percent field
                                    // fills in once symbol details arrive.
                                    etPrice.setText(etPrice.getText().toString());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onSubscribe(Disposable handle) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable throwable) {
                    // Any error on the symbol stream is shown as a toast.
                    ToastHelper.show(requireContext(), ErrorMessages.getExceptionMessage(throwable));
                }
            });
    }

    /**
     * Resets the stored progress and gives take profit a longer scale (25) than stop loss (10)
     * before attaching the listener.
     */
    public final void setupSeekBar() {
        seekProgress = 0;
        if (setType == 0) {
            seekBarCustom.maxProgress = 25; //止盈
        } else {
            seekBarCustom.maxProgress = 10; //止损
        }
        seekBarCustom.setOnProgressChangedListener((s, p) -> onProgressChanged(s, p));
    }

    /**
     * The streams are subscribed and the watchers bound before the price is prefilled, so the
     * prefill triggers the price watcher. A stored level of 0 counts as unset and leaves the field
     * empty. If symbol is still null at that point, loadSymbols re-triggers the watcher later.
     */
    public final void initialize() {
        loadSymbols();
        loadMarketBean();
        loadMarketMap();
        setupSeekBar();
        bindInputListeners();
        String pr;
        if (setType == 0) {
            tvSetTypeName.setText(R.string.take_profit);
            pr = position.getPricetp() != 0 ? position.getPricetp() + "" : "";
            etPrice.setText(pr);
        } else {
            tvSetTypeName.setText(R.string.stop_loss);
            pr = position.getPricesl() != 0 ? position.getPricesl() + "" : "";
            etPrice.setText(pr);
        }
    }

    /**
     * A non-positive percent clears the price field. Otherwise it writes sign × percent × 100 into
     * the percent field, so 0.37 on a stop loss for a buy gives -37. This relies on symbol being
     * resolved already.
     */
    public final void setVolumeFromPercent(double percent) {
        if (percent <= 0) {
            etPrice.setText("");
            return;
        }
        KMarketBean priceBean = marketPrices.get(position.getSymbol());
        double price = getDirectionSign() * percent * 100;
        etVolume.setText(symbol.formatVolume(price));
    }

    /**
     * Sends the body through the active view model's command request. The loading, result and
     * error subscriptions are all attached before execute(null) starts it.
     */
    public final void modifyPosition(JsonObject jsonObject) {
        final ApiRequest<ApiResult<WsBaseModel<Map>>> request;
        if (tradeViewModel == null) {
            request = mainViewModel.loadMapDataB(jsonObject);
        } else {
            request = tradeViewModel.commandRequest(jsonObject);
        }
        bindBoolean(request)
                .subscribe(this::setModifyLoading);
        bindFlowable(request)
                .subscribe(this::onModifyResult);
        bindErrors(request)
                .subscribe(this::showModifyError);
        request.execute(null);
    }

    /**
     * Same pattern as modifyPosition, used when the position has no orderType.
     */
    public final void placeOrder(JsonObject jsonObject) {
        final ApiRequest<ApiResult<WsBaseModel<Map>>> request;
        if (tradeViewModel == null) {
            request = mainViewModel.loadWsBase(jsonObject);
        } else {
            request = tradeViewModel.statusFeedRequest(jsonObject);
        }

        bindBoolean(request)
            .subscribe(this::setPlaceLoading);
        bindFlowable(request)
                .subscribe(this::onPlaceResult);
        bindErrors(request)
                .subscribe(this::showPlaceError);
        request.execute(null);
    }

    /**
     * Reads the current price field and refreshes the range and expected P/L line from it.
     */
    public final void onPriceInputChanged() {
        double price = TradeCalculator.getDoubleInput(etPrice);
        updateRangeText(price);
    }

    /**
     * Use this instead of show(): it stores setType and sliderStep before onCreateDialog reads
     * them. A plain show() leaves setType at 0, take profit.
     */
    public void showSheet(@NonNull FragmentManager manager, @Nullable String tag, boolean showKeyboard, int setType, int sliderStep) {
        this.showKeyboard = showKeyboard;
        this.setType = setType;
        this.sliderStep = sliderStep;
        super.show(manager, tag);
    }

    /**
     * Binds the focus handlers and the two watchers that keep the price and percent fields in
     * step.
     */
    public final void bindInputListeners() {
        etPrice.setOnFocusChangeListener((v, hasFocus) -> onPriceFocusChanged(v, hasFocus));
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    llLabelHidePrice.setVisibility(View.VISIBLE);
                    llLabelPrice.setVisibility(View.GONE);
                } else if (!etPrice.isFocused()) {
                    llLabelHidePrice.setVisibility(View.GONE);
                    llLabelPrice.setVisibility(View.VISIBLE);
                }
                // Skips conversion when this change was written by the percent watcher, or when
                // symbol has not loaded.
                if (priceChanging || symbol == null) return;
                // Raised so that setting etVolume below does not run the percent-to-price
                // conversion back into this field.
                volumeChanging = true;
                if (!TextUtils.isEmpty(s)) {
                    double newPrice = TradeCalculator.getDoubleInput(etPrice);
                    KMarketBean priceBean = marketPrices.get(position.getSymbol());
                    double newPriceRate;
                    // The reference is the open price for buy-side positions and the current close
                    // price for sell-side ones, so a quote for the symbol must be in marketPrices
                    // in the sell case.
                    double referencePrice = isBuyPosition() ? position.getOpen_price() : priceBean.closePrice;
                    // Example: reference 100 and new price 110 give 10, and new price 90 gives
                    // -10.
                    newPriceRate = (newPrice - referencePrice) / referencePrice * 100;
                    etVolume.setText(symbol.formatVolume(newPriceRate));
                } else {
                    etVolume.setText("");
                }
                volumeChanging = false;
            }
        });

        etVolume.setOnFocusChangeListener((v, hasFocus) -> onVolumeFocusChanged(v, hasFocus));
        etVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the labels in step with the text, clamps the percentage, and converts it
                // into a price unless the price watcher wrote it.
                if (!TextUtils.isEmpty(s)) {
                    llLabelHideVolume.setVisibility(View.VISIBLE);
                    llLabelVolume.setVisibility(View.GONE);
                    if (!etVolume.getText().toString().equals("-")) {
                        double volume = TradeCalculator.getDoubleInput(etVolume);
                        // Anything at or below -100% would put the price at or below zero, so it
                        // is replaced with -99.9 and the cursor is moved to the end. That setText
                        // re-enters this watcher with the clamped value.
                        if (volume <= -100) {
                            etVolume.setText("-99.9");
                            etVolume.setSelection(etVolume.getText().length());
                        }
                    }
                } else {
                    // Clearing the field where the sign is negative restores the lone "-" and
                    // stops; the setText re-enters this watcher, which then handles "-".
                    if (getDirectionSign() < 0) {
                        etVolume.setText("-");
                        etVolume.setSelection(etVolume.getText().length());
                        return;
                    } else if (!etVolume.isFocused()) {
                        llLabelHideVolume.setVisibility(View.GONE);
                        llLabelVolume.setVisibility(View.VISIBLE);
                    }
                }

                // Skips conversion when the price watcher produced this text.
                if (volumeChanging) return;
                priceChanging = true;

                // A lone "-" is not yet a number, so the price is cleared instead of parsed.
                if ("-".equals(s.toString())) {
                    etPrice.setText("");
                    priceChanging = false;
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    double percent = TradeCalculator.getDoubleInput(etVolume);
                    Symbol thisSymbol = symbolsSource.getValue().get(position.getSymbol());
                    KMarketBean priceBean = marketPrices.get(position.getSymbol());
                    double referencePrice = isBuyPosition() ? position.getOpen_price() : priceBean.closePrice;
                    // Inverse of the price watcher: a reference of 200 and percent -5 give 200 +
                    // (-5 × 200 / 100) = 190, then formatted to the symbol's digits.
                    double newPrice = referencePrice + percent * referencePrice / 100.0;
                    etPrice.setText(DecimalMath.formatFixed(newPrice, "", thisSymbol.Digits));
                } else {
                    etPrice.setText("");
                }
                priceChanging = false;
            }
        });
    }

    /**
     * Cancel sends 0, which clears the chosen level, since 0 counts as unset. Save sends the typed
     * price only when it is zero or positive; a negative value is ignored.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                submitTpSl(0);
                break;
            case R.id.btn_save:
                double price = TradeCalculator.getDoubleInput(etPrice);
                if (price >= 0) {
                    submitTpSl(price);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the allowed-range and expected P/L line. The reference is the current close for
     * positions with no orderType and the open price otherwise. For buy-side positions take profit
     * must be ≥ it and stop loss ≤ it, and the other way round for sell-side. The expected P/L
     * shows "--" unless the selected price is above zero.
     */
    public final void updateRangeText(double select) {
        final String price = TradeCalculator.buildDecimalPattern(symbol.Digits);
        int stopLevel = symbol.StopsLevel;
        double point = Math.pow(10, symbol.Digits);
        double closePrice;
        if (position.orderType == null) {
            closePrice = MarketUtils.getClosePriceOrDefault(marketPrices, position.getSymbol(), symbol.Digits, 0);
        } else {
            closePrice = position.getOpen_price();
        }
        String ep = "--";
        if (select > 0) {
            ep = TradeCalculator.formatPrice(TradeTextUtils.divideByUnit(calculateProfitLoss(select)));
        }
        if (position.getDirection() == 0 || position.getDirection() == OrderType.BUY_STOP.getValue() || position.getDirection() == OrderType.BUY_LIMIT.getValue()) {
            if (setType == 0) {
                takeProfitBound = closePrice + 0.0;
                tvInterval.setText(getString(R.string.Range) + " ≥ " + String.format(price, takeProfitBound) + "  " + getString(R.string.ExpectedPL) + " " + ep);
            } else {
                stopLossBound = closePrice - 0.0;
                tvInterval.setText(String.format("%s ≤ %s  %s %s", getString(R.string.Range), String.format(price, stopLossBound), getString(R.string.ExpectedPL), ep));
            }
        } else {
            if (setType == 0) {
                takeProfitBound = closePrice - 0.0;
                tvInterval.setText(getString(R.string.Range) + " ≤ " + String.format(price, takeProfitBound) + "  " + getString(R.string.ExpectedPL) + " " + ep);
            } else {
                stopLossBound = closePrice + 0.0;
                tvInterval.setText(getString(R.string.Range) + " ≥ " + String.format(price, stopLossBound) + "  " + getString(R.string.ExpectedPL) + " " + ep);
            }
        }
    }

    /**
     * 设置止盈止损
     */
    public final void submitTpSl(double target) {
        // The body always carries both levels: the chosen one gets target and the other keeps the
        // position's current value, so a save does not wipe the other level. A setType other than
        // 0 or 1 adds neither.
        JsonObject jsonObject = new JsonObject();
        if (setType == 0) {
            jsonObject.addProperty("priceTp", target);
            jsonObject.addProperty("priceSl", position.getPricesl());
        } else if (setType == 1) {
            jsonObject.addProperty("priceSl", target);
            jsonObject.addProperty("priceTp", position.getPricetp());
        }
        jsonObject.addProperty("positionId", position.getId());
        jsonObject.addProperty("symbol", position.getSymbol());
        // Positions with an orderType go through modifyPosition with the id also set as "id"; the
        // rest go through placeOrder.
        if (position.orderType != null) {
            jsonObject.addProperty("id", position.getId());
            modifyPosition(jsonObject);
        } else {
            placeOrder(jsonObject);
        }
    }

    /**
     * Falls back to a plain dialog when there is no activity. With no position, as after
     * recreation by the system, it dismisses at once.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        if (position == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_set_loss_profit2, null);
        bottomSheetDialog.setContentView(rootView);
        //背景透明
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor((getResources().getColor(android.R.color.transparent)));
        // The behavior comes from the parent of the inflated root, which is the sheet container
        // BottomSheetDialog wraps the content in.
        bottomSheetBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        // Binds the views against the dialog so they exist before initialize uses them.
        ButterKnife.bind(this, bottomSheetDialog);

        FragmentActivity activity = requireActivity();
        // A MainActivity host gets MainViewModel and any other host gets TradeViewModel. Both are
        // activity-scoped, so the quote and symbol maps are shared with that screen.
        if (activity instanceof MainActivity) {
            mainViewModel = ViewModelProviders.of(activity, viewModelFactory)
                    .get(MainViewModel.class);
            marketPrices = mainViewModel.kMarketMap;
            symbolsSource = mainViewModel.symbolMapState;
        } else {
            tradeViewModel = ViewModelProviders.of(activity, viewModelFactory)
                    .get(TradeViewModel.class);
            marketPrices = tradeViewModel.marketMap;
            symbolsSource = tradeViewModel.symbolsState;
        }
        // Must run after the view model is chosen, because every loader and request reads it.
        initialize();
        return bottomSheetDialog;
    }

    /**
     * Error handler for the ticker stream; it does nothing, so the last values in marketPrices
     * stay in place.
     */
    public static void onMarketBeanError(Throwable throwable) throws Exception {

    }

    /**
     * Error handler for the market-map stream; it does nothing, as for the ticker stream.
     */
    public static void onMarketMapError(Throwable throwable) throws Exception {

    }

    // Default values passed to ApiResult.getOrElse
    public static KMarketBean fetchMarketBean() { return null; }
    /**
     * Each of these fallbacks returns null, which the callers' non-empty checks then reject.
     */
    public static Map fetchMarketMap() { return null; }
    public static Map fetchSymbolMap() { return null; }
    public static WsBaseModel fetchModifyResult() { return null; }
    public static WsBaseModel fetchPlaceResult() { return null; }
}
