/*
 * Shows a bottom-sheet dialog for setting either the take-profit or the stop-loss price of one
 * position, chosen by type. When the dialog is created it picks its data source from the host
 * activity: MainViewModel under MainActivity, TradeViewModel otherwise. Every later loader and
 * request then branches on whether tradeViewModel is null. The symbol, ticker and market-map
 * streams fill symbol and marketPrices and refresh the range line, while the seek bar and the +/-
 * buttons share volumeStep and rewrite the price field as a percentage offset from the open price.
 * Saving sends both prices in one JSON body through one of two requests and dismisses the sheet on
 * a non-empty success reply.
 */
package com.valvovik.android.ui.teade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import app.api.ErrorMessages;
import app.api.OrderType;
import app.common.DecimalMath;
import app.common.LoadingDialogManager;
import app.common.MarketUtils;
import app.common.NumberFormatter;
import app.common.TradeCalculator;
import app.common.TradeTextUtils;
import common.ToastHelper;
import app.ui.base.BaseBottomSheetFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Observer;

import result.ApiResult;

import request.ApiRequest;
import state.LiveValueState;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import util.ListUtils;

/**
 * Create it with the Position constructor and open it through showWithOptions, so that position,
 * type and mode are set before onCreateDialog and initViews read them.
 */
public class SetProfitLossFragment extends BaseBottomSheetFragment {

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.et_profit_loss)
    EditText etProfitLoss;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.tv_set_type_name)
    TextView tvSetTypeName;
    @BindView(R.id.tv_volume_sub)
    TextView tvVolumeSub;
    @BindView(R.id.tv_volume_add)
    TextView tvVolumeAdd;
    @BindView(R.id.tv_interval)
    TextView tvInterval;
    @BindView(R.id.cl_scroll_content)
    ConstraintLayout clScrollContent;
    @BindView(R.id.step_seek_bar)
    StepSeekBar seekBar;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_line2)
    View viewLine2;

    /**
     * Taken from the loaded symbol map by the position's symbol; until loadSymbols delivers it,
     * updateVolumeText, updateIntervalText and calcExpectedProfit return without doing anything.
     */
    public Symbol symbol;
    public BottomSheetDialog bottomSheetDialog;
    @Inject
    public ViewModelFactory viewModelFactory;
    public TradeViewModel tradeViewModel;
    public MainViewModel mainViewModel;
    public Position position;
    public BottomSheetBehavior behavior;
    /**
     * Holds the view model's own map object, not a copy, so the putAll in handleMarketMap also
     * updates the map the view model sees.
     */
    public Map<String, KMarketBean> marketPrices;
    /**
     * Filled by loadSymbols; calcExpectedProfit reads the BTCUSDT entry from it.
     */
    public LiveValueState<Map<String, Symbol>> symbolsSubject;
    /**
     * Slider position from 0 to 100, kept in step with the seek bar by onProgressChanged and the
     * +/- buttons.
     */
    public int volumeStep;
    public boolean showRange = true;
    /**
     * Any value other than 0 gets the stop-loss label and the flipped direction sign, but
     * submitSetting only puts prices in the body for 0 and 1.
     */
    public int type = 0;//0：止盈  1：止损
    public int mode = 0;
    /**
     * Both prices are set by updateIntervalText to the reference price shown as the range bound.
     */
    public double takeProfitPrice;
    public double stopLossPrice;
    /**
     * Starts volumeStep at 0; the position supplies the symbol, the direction and the prices used
     * throughout.
     */
    public SetProfitLossFragment(Position position){
        volumeStep = 0;
        this.position = position;
    }

    /**
     * For the system, which recreates the sheet with this after rotation or process restore; the
     * position is not kept, so such a sheet closes itself in onCreateDialog.
     */
    public SetProfitLossFragment() {
    }
    /**
     * Stores the options before super.show, so the dialog built afterwards reads the values passed
     * here.
     */
    public void showWithOptions(@NonNull FragmentManager manager,
                                @Nullable String tag,
                                boolean showRange,
                                int type,
                                int mode){
        this.showRange = showRange;
        this.type = type;
        this.mode = mode;
        super.show(manager, tag);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no activity there is nothing to inflate into, so a plain default dialog is
        // returned.
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // The default dialog is returned here so that view binding and subscriptions never run
        // without a position.
        if (position == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View contentView =
                LayoutInflater.from(getActivity()).inflate(R.layout.view_set_loss_profit, null);
        bottomSheetDialog.setContentView(contentView);

        // Clears the sheet container's default background so only the inflated layout's own
        // background is visible.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getResources().getColor(android.R.color.transparent));
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Binds against the dialog because the views live in its content view, not in a fragment
        // view.
        ButterKnife.bind(this, bottomSheetDialog);
        FragmentActivity activity = requireActivity();
        // Only MainActivity hosts use MainViewModel; any other activity must be able to supply a
        // TradeViewModel through the same factory.
        if (activity instanceof MainActivity) {
            mainViewModel = ViewModelProviders.of(activity, viewModelFactory).get(MainViewModel.class);
            marketPrices = mainViewModel.kMarketMap;
            symbolsSubject = mainViewModel.symbolMapState;
        }else {
            tradeViewModel = ViewModelProviders.of(activity, viewModelFactory).get(TradeViewModel.class);
            marketPrices = tradeViewModel.marketMap;
            symbolsSubject = tradeViewModel.symbolsState;
        }
        // Runs last because initViews needs the bound views, the position and the chosen view
        // model.
        initViews();
        return bottomSheetDialog;
    }

    /**
     * A stored price of 0 means the side is not set, so the field starts empty; then the streams
     * and the slider are wired up.
     */
    public final void initViews() {
        if (type == 0){
            tvSetTypeName.setText(R.string.take_profit);
            etProfitLoss.setText(position.getPricetp() == 0? "":position.getPricetp()+"");
        }
        else {
            tvSetTypeName.setText(R.string.stop_loss);
            etProfitLoss.setText(position.getPricesl() == 0? "":position.getPricesl()+"");
        }
        loadSymbols();
        subscribePriceUpdates();
        subscribeMarketMap();
        setupSeekBar();
    }

    public final void setupSeekBar() {
        volumeStep = 0;
        seekBar.setOnProgressChangedListener(this::onProgressChanged);
    }

    /**
     * On a successful, non-empty result it publishes the map and resolves symbol. Errors and empty
     * results are ignored, so symbol stays null and the price helpers stay inactive.
     */
    public final void loadSymbols() {
        Observable<ApiResult<Map<String, Symbol>>> chain;
        if (tradeViewModel == null) {
            chain = mainViewModel.loadSymbolMapState();
        } else {
            chain = tradeViewModel.symbolsRequest();
        }
        // The lifecycle binding and onDestroyScope tie the subscription to this fragment, so no
        // callbacks reach views after it is gone.
        chain.observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindToLifecycle(this))
                .as(onDestroyScope())
                .subscribe(new Observer<ApiResult<Map<String, Symbol>>>() {
                    @Override
                    public void onNext(ApiResult<Map<String, Symbol>> result) {
                        if (result.isSuccess()) {
                            Map<String, Symbol> unwrapped = result.getDataOrElse(() -> null);
                            if (ListUtils.isNotEmpty(unwrapped)) {
                                symbolsSubject.setValue(unwrapped);
                                if (position != null) {
                                    symbol = unwrapped.get(position.getSymbol());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each ticker update for this position's symbol re-runs refreshRange, so the expected P/L
     * follows live prices for whatever is typed in the field.
     */
    public final void subscribePriceUpdates() {
        Observable<ApiResult<KMarketBean>> priceChain;
        if (tradeViewModel == null) {
            priceChain = mainViewModel.loadKMarket();
        }else {
            priceChain = tradeViewModel.tickerStream();
        }
        priceChain
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindToLifecycle(this))
                .as(onDestroyScope())
                .subscribe((Consumer<ApiResult>) result -> handleMarketBean(result),
                        (Consumer<Throwable>) this::onMarketError);
    }

    /**
     * Market-map updates are merged into marketPrices, which the close-price lookup and the profit
     * calculation both read.
     */
    public final void subscribeMarketMap() {
        Observable<ApiResult<Map<String, KMarketBean>>> mapChain;
        if (tradeViewModel == null) {
            mapChain = MainViewModel.loadMarketMap();
        }else {
            mapChain = tradeViewModel.marketMapStream();
        }
        mapChain
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLive.bindToLifecycle(this))
                .as(onDestroyScope())
                .subscribe((Consumer<ApiResult>) result -> handleMarketMap(result),
                        (Consumer<Throwable>) this::onMarketMapError);
    }

    private void handleMarketBean(ApiResult<KMarketBean> result) throws Exception {
        if (result.isSuccess()) {
            KMarketBean bean = result.getDataOrElse(() -> null);
            // Tickers for other symbols are dropped; only this position's symbol redraws the range
            // line.
            if (ListUtils.isNotEmpty(bean) && bean.symbol.equals(position.getSymbol())) {
                refreshRange();
            }
        }
    }

    private void handleMarketMap(ApiResult<Map<String, KMarketBean>> result) throws Exception {
        if (result.isSuccess()) {
            Map<String, KMarketBean> map = result.getDataOrElse(() -> null);
            if (ListUtils.isNotEmpty(map)) {
                // putAll adds new keys and overwrites existing ones, so symbols missing from an
                // update keep their last known price.
                marketPrices.putAll(map);
            }
        }
    }

    /**
     * Re-reads the typed price on each call; for example, a field holding 1.2345 recomputes the
     * expected P/L at 1.2345.
     */
    public final void refreshRange() {
        double price = TradeCalculator.getDoubleInput(etProfitLoss);
        updateIntervalText(price);
    }
    /**
     * Shows the fragment loading dialog while the modify request is busy and dismisses it when the
     * request is done.
     */
    private void setLoading(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialogManager.getInstance().showFragmentLoading(this, false, false);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
        }
    }

    /**
     * In RxJava an error ends the stream, so after one failure no more ticker refreshes arrive and
     * nothing is shown.
     */
    private void onMarketError(Throwable throwable) throws Exception {
    }

    private void onMarketMapError(Throwable throwable) throws Exception {
    }

    /**
     * Turns the modify failure into a readable message and shows it as a toast.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        String err = ErrorMessages.getExceptionMessage(throwable);
        ToastHelper.show(requireContext(), err);
    }
    /**
     * Same show/dismiss behaviour as setLoading, used for the createPosition request.
     */
    private void setSaving(Boolean loading) throws Exception {
        if (loading) {
            LoadingDialogManager.getInstance().showFragmentLoading(this, false, false);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
        }
    }

    private void onModifyError(Throwable throwable) throws Exception {
        String err = ErrorMessages.getExceptionMessage(throwable);
        ToastHelper.show(requireContext(), err);
    }

    /**
     * Used by createPosition's request; the sheet closes only on success with non-empty data and
     * otherwise stays open for another try.
     */
    private void onModifySaved(ApiResult<WsBaseModel<Map>> result) throws Exception {
        if (result.isSuccess()) {
            WsBaseModel data = result.getDataOrElse(() -> null);
            if (ListUtils.isNotEmpty(data)) {
                TradeCalculator.getDoubleInput(etProfitLoss);
                dismiss();
            }
        }
    }

    /**
     * Used by modifyPosition's request, with the same close-only-on-non-empty-success rule.
     */
    private void onProfitLossSaved(ApiResult<WsBaseModel<Map>> result) throws Exception {
        if (result.isSuccess()) {
            WsBaseModel data = result.getDataOrElse(() -> null);
            if (ListUtils.isNotEmpty(data)) {
                TradeCalculator.getDoubleInput(etProfitLoss);
                dismiss();
            }
        }
    }

    /**
     * Moves the open price by ratio percent in the direction from getDirectionSign. Example: open
     * 100, ratio 0.05 (step 5), sign +1 gives 100 + 100/100*0.05 = 100.05, written with
     * symbol.Digits decimals.
     */
    public final void updateVolumeText(double ratio) {
        if (symbol == null) {
            return;
        }
        double openPrice = position.getOpen_price();
        double newPrice = openPrice + getDirectionSign() * openPrice / 100.0 * ratio;
        int digits = symbol.Digits;
        String priceText = DecimalMath.formatFixed(newPrice, "", digits);
        etProfitLoss.setText(priceText);
    }

    /**
     * The sign is +1 for a buy side (direction 0, BUY_STOP or BUY_LIMIT) and -1 for any other
     * direction, then negated for stop loss. A buy take-profit therefore moves up and a buy
     * stop-loss moves down, while sells do the opposite.
     */
    public final int getDirectionSign() {
        int sign = -1;// 1 for buy orders, -1 for sell orders; inverted for stop loss
        if (position.getDirection() == 0 || position.getDirection() == OrderType.BUY_STOP.getValue() || position.getDirection() == OrderType.BUY_LIMIT.getValue()) {
            sign = 1;
        }
        if (type != 0) {
            sign = -sign;
        }
        return sign;
    }

    /**
     * The listener's total is treated as a percent, so a total of 25 becomes a ratio of 0.25
     * passed to updateVolumeText.
     */
    private void onProgressChanged(int progress, float total) {
        this.volumeStep = progress;
        double ratio = total / 100.0f;
        updateVolumeText(ratio);
    }

    /**
     * Builds the "Range ≥/≤ bound  ExpectedPL value" line. The bound is the current close price
     * from marketPrices when the position has no orderType, and the open price when it has one.
     */
    public final void updateIntervalText(double price) {
        if (symbol == null) {
            return;
        }
        String pattern = TradeCalculator.buildDecimalPattern(symbol.Digits);
        int minStops = symbol.StopsLevel;
        double stepSize = Math.pow(10.0, symbol.Digits);
        double openPrice  = position.orderType == null ?
                MarketUtils.getClosePriceOrDefault(marketPrices, position.getSymbol(), symbol.Digits, 0) :
                position.getOpen_price();

        String incomeText;
        // A price of zero or less shows "--" instead of a profit figure.
        if (price > 0) {
            double profit = calcExpectedProfit(price);
            incomeText = TradeCalculator.formatPrice(TradeTextUtils.divideByUnit(profit));
        } else {
            incomeText = "--";
        }

        // The range bound is the reference price itself, no stops-level offset is applied
        if (position.getDirection() == 0 || position.getDirection() == OrderType.BUY_STOP.getValue() || position.getDirection() == OrderType.BUY_LIMIT.getValue()) {
            if (type == 0) {
                takeProfitPrice = openPrice;
                tvInterval.setText(getString(R.string.Range)+ " ≥ "
                        + String.format(pattern, takeProfitPrice) +"  "
                        + getString(R.string.ExpectedPL) + " " + incomeText);

            } else {
                stopLossPrice = openPrice;
                tvInterval.setText(getString(R.string.Range)+ " ≤ "
                        + String.format(pattern, stopLossPrice)+"  "
                        + getString(R.string.ExpectedPL) + " " + incomeText);
            }
        } else {
            if (type == 0) {
                takeProfitPrice = openPrice;
                tvInterval.setText(getString(R.string.Range)+ " ≤ "
                        + String.format(pattern, takeProfitPrice)+"  "
                        + getString(R.string.ExpectedPL) + " " + incomeText);

            } else {
                stopLossPrice = openPrice;
                tvInterval.setText(getString(R.string.Range)+ " ≥ "
                        + String.format(pattern, stopLossPrice)+"  "
                        + getString(R.string.ExpectedPL) + " " + incomeText);

            }
        }
    }

    /**
     * The sign here comes from the position side only and is not flipped for stop loss, because
     * the profit formula depends on buy or sell, not on which side is being edited. The price is
     * rounded to the symbol's digits first.
     */
    public final double calcExpectedProfit(double expectPrice) {
        Symbol instrument = symbol;
        if (instrument == null) {
            return 0.0;
        }
        int sign = -1;
        if (position.getDirection() == 0 || position.getDirection() == OrderType.BUY_STOP.getValue() || position.getDirection() == OrderType.BUY_LIMIT.getValue()) {
            sign = 1;
        }
        double scaledExpectPrice = NumberFormatter.roundToDigits(expectPrice, instrument.Digits).doubleValue();
        // A non-null symbol means loadSymbols already stored the map in symbolsSubject, so
        // getValue has a map here.
        Symbol btcSymbol = symbolsSubject.getValue().get("BTCUSDT");
        return TradeCalculator.calcProfit(
                marketPrices,
                instrument,
                btcSymbol,
                scaledExpectPrice,
                position.getOpen_price(),
                position.getVolume(),
                sign,
                position.getStorage()
        );
    }

    /**
     * Cancel submits 0 for the edited side, the same value initViews shows as an empty field. Save
     * submits only non-negative input. The +/- buttons move volumeStep one step at a time within 0
     * to 100 and sync the seek bar thumb.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_save, R.id.tv_volume_add, R.id.tv_volume_sub})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                submitSetting(0);
                break;
            case R.id.btn_save:
                double value = TradeCalculator.getDoubleInput(etProfitLoss);
                if (value >= 0) {
                    submitSetting(value);
                }
                break;
            case R.id.tv_volume_add:
                // At the cap of 100 the ratio is 1.0, which means an offset of 1% of the open
                // price.
                if (volumeStep >= 100) {
                    return;
                }
                volumeStep += 1;
                double volumeRatioForward = volumeStep / 100.0;
                updateVolumeText(volumeRatioForward);
                seekBar.setmThumbStep(volumeStep);
                break;
            case R.id.tv_volume_sub:
                if (volumeStep > 0) {
                    volumeStep -= 1;
                    double volumeRatioBackward = volumeStep / 100.0;
                    updateVolumeText(volumeRatioBackward);
                    seekBar.setmThumbStep(volumeStep);
                }
                break;
        }
    }
    /**
     * Both prices always go in the body, so the side not being edited keeps its current stored
     * value.
     */
    public final void submitSetting(double value) {
        JsonObject json = new JsonObject();
        if (type == 0) {
            json.addProperty("priceTp", value);
            json.addProperty("priceSl", position.getPricesl());
        }else if (type == 1) {
            json.addProperty("priceSl", value);
            json.addProperty("priceTp", position.getPricetp());
        }
        json.addProperty("positionId", position.getId());
        json.addProperty("symbol", position.getSymbol());
        // Positions with an orderType also carry id and go through the modify request; all others
        // go through createPosition.
        if (position.orderType != null) {
            json.addProperty("id", position.getId());
            modifyPosition(json);
        } else {
            createPosition(json);
        }
    }


    /**
     * The loading, result and error handlers are all attached before execute(null) starts the
     * request.
     */
    public final void modifyPosition(JsonObject post) {
        ApiRequest<ApiResult<WsBaseModel<Map>>> request;
        if (tradeViewModel == null) {
            request = mainViewModel.loadMapDataB(post);
        }else {
            request = tradeViewModel.commandRequest(post);
        }
        bindBoolean(request)
                .subscribe(this::setLoading);
        bindFlowable(request)
                .subscribe(this::onProfitLossSaved);
        bindErrors(request)
                .subscribe(this::onSaveError);
        request.execute(null);
    }

    /**
     * Same pattern as modifyPosition, but it uses setSaving, onModifySaved and onModifyError.
     */
    public final void createPosition(JsonObject post) {
        ApiRequest<ApiResult<WsBaseModel<Map>>> request;
        if (tradeViewModel == null) {
            request = mainViewModel.loadWsBase(post);
        }else {
            request = tradeViewModel.statusFeedRequest(post);
        }

        bindBoolean(request)
                .subscribe(this::setSaving);
        bindFlowable(request)
                .subscribe(this::onModifySaved);
        bindErrors(request)
                .subscribe(this::onModifyError);
        request.execute(null);
    }
}
