/*
 * Shows a bottom sheet that closes all or part of one open position, either at the market price or
 * at a typed limit price. onCreateDialog binds the views and then runs initDisplay, setupListeners
 * and subscribeAll in that order, so setPosition, setMode and setTradeService must be called
 * before the sheet is created. The fields position, symbol, marketBean, volumePercent,
 * positionVolume and marketOrder are shared by the screen refresh, the profit estimate and
 * submission. Market ticks and position pushes replace these fields and redraw the sheet.
 * submitClose turns the inputs into a scaled volume, builds a JSON body and sends it through one
 * of two requests chosen by mode.
 */
package com.valvovik.android.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.base.rx.RxLive;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.StepSeekBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import result.ApiResult;

import java.util.function.Predicate;

import request.ApiRequest;

import scheduler.SchedulerProvider;

import app.ui.base.BaseBottomSheetFragment;

import app.api.ErrorMessages;
import app.api.UserSession;

import app.common.TradeCalculator;
import app.common.RiseFallStyles;
import app.common.TradeTextUtils;
import app.common.MarketUtils;
import app.common.ValueUtils;

import util.ListUtils;
import app.common.StringUtils;
import util.ToastUtils;

public class ClosePositionDialog extends BaseBottomSheetFragment {

    @BindView(R.id.iv_symbol_icon)
    ImageView ivSymbolIcon;
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_margin_mode)
    TextView tvMarginMode;
    @BindView(R.id.tv_leverage)
    TextView tvLeverage;

    @BindView(R.id.tv_select_price_type)
    TextView tvSelectPriceType;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;

    @BindView(R.id.rl_close_price)
    RelativeLayout rlPrice;

    @BindView(R.id.ll_label_hide_price)
    LinearLayout llLabelHidePrice;
    @BindView(R.id.ll_label_price)
    RelativeLayout rlLabelPrice;
    @BindView(R.id.et_close_price)
    EditText etPrice;

    @BindView(R.id.et_close_volume)
    EditText etVolume;
    @BindView(R.id.tv_close_unit_volume)
    TextView tvUnitVolume;

    @BindView(R.id.close_seek_bar)
    StepSeekBar seekBar;

    @BindView(R.id.tv_position_size_title)
    TextView tvPositionSizeTitle;
    @BindView(R.id.tv_position_size)
    TextView tvPositionSize;

    @BindView(R.id.tv_estimated_profit_title)
    TextView tvEstimatedProfitTitle;
    @BindView(R.id.tv_estimated_profit)
    TextView tvEstimatedProfit;

    /**
     * True while closing at market; getClosePrice then reads marketBean.closePrice instead of the
     * price box.
     */
    public boolean marketOrder = true;
    public Symbol symbol;
    public Position position;
    public KMarketBean marketBean;
    /**
     * Set from the position direction in refreshPositionInfo; it picks the close label, its
     * colours and which way refreshProfit subtracts prices.
     */
    public boolean isLong = true;
    /**
     * Seek bar step taken as a whole percent from 0 to 100; calculateVolume applies it only when
     * the volume box text contains a '%' sign.
     */
    public int volumePercent;
    /**
     * Position size in display units, rounded to symbol.getVolumeDigits places; a percentage close
     * is taken of this amount.
     */
    public double positionVolume;
    /**
     * Symbol name with every "USDT" removed, so "BTCUSDT" gives "BTC"; used as the unit in the
     * volume texts.
     */
    public String baseCoin;
    /**
     * 0: regular close request; 1: alternate close request, order type fixed and position list pushes ignored
     */
    public int mode = 0;

    public MainViewModel tradeService;

    /**
     * Created on first use and then reused, so its listener is attached only once.
     */
    public SwitchOrderTypeDialog orderTypeDialog;

    public final void initDisplay() {
        baseCoin = position.getSymbol().replace("USDT", "");

        seekBar.setShowLabel(false);

        tvEstimatedProfitTitle.setText(getString(R.string.trade_estimated_profit) + ": ");
        tvPositionSizeTitle.setText(getString(R.string.trade_close_available) + ": ");

        // Runs last because it uses baseCoin, set above, for the unit and size texts.
        refreshPositionInfo();
    }

    public void refreshPositionInfo() {
        // Re-read on every refresh from the shared symbol map by the position's symbol; the entry
        // must be present, since getVolumeDigits is called on it below.
        symbol = tradeService.symbolMapState.getValue().get(position.getSymbol());
        // Direction 0 is a buy (long). isLong is true for direction 1, a short, whose close is a buy.
        isLong = position.getDirection() == 1;

        ivSymbolIcon.setBackgroundResource(MarketUtils.getMipmapIdForSymbol(requireContext(), position.getSymbol()));
        tvSymbolName.setText(position.getSymbol() + " " + getString(R.string.symbol_sustainable));

        tvLeverage.setText(position.getLeverage() + "x");
        // Margin mode 0 is shown as cross; any other value is shown as isolated.
        tvMarginMode.setText(getString(position.getMarginMode() == 0 ? R.string.trade_margin_cross : R.string.trade_margin_isolated));

        tvOrderType.setText(isLong ? getString(R.string.sell_down_close) : getString(R.string.buy_up_close));
        tvOrderType.setTextColor(RiseFallStyles.getHighlightColor(requireContext(), isLong));
        tvOrderType.setBackground(RiseFallStyles.getSolidR4Drawable(requireContext(), isLong));
        tvUnitVolume.setText(baseCoin);

        // The stored volume goes through TradeTextUtils.divideByTenThousand into display units and
        // is then rounded half up; with 2 volume digits, 0.125 becomes 0.13.
        double d = TradeTextUtils.divideByTenThousand(position.getVolume());
        positionVolume = new BigDecimal(d).setScale(symbol.getVolumeDigits(), RoundingMode.HALF_UP).doubleValue();

        tvPositionSize.setText(positionVolume + baseCoin);

        refreshProfit();
    }

    /**
     * Estimates profit in USDT as the price difference times the scaled volume from
     * calculateVolume, divided by 10000 and rounded half up to 2 places. It returns early without
     * a tick or symbol, because getClosePrice reads marketBean in market mode. Example: a
     * difference of 20 and a scaled volume of 1200 give 24000 / 10000 = 2.40, shown as "+2.4USDT".
     * A zero result also gets the plus sign and the rise colour.
     */
    public final void refreshProfit() {
        if (marketBean == null || symbol == null) return;
        double closePrice = getClosePrice();
        // For a direction 1 position the gain is open price minus close price; for any other
        // direction it is close price minus open price.
        double profitPrice = isLong ? position.getOpen_price() - closePrice : closePrice - position.getOpen_price();
        double profit = new BigDecimal(profitPrice).multiply(calculateVolume()).divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP).doubleValue();
        if (profit >= 0) {
            tvEstimatedProfit.setText("+" + profit + "USDT");
            tvEstimatedProfit.setTextColor(RiseFallStyles.getHighlightColor(requireContext(), true));
        } else {
            tvEstimatedProfit.setText(profit + "USDT");
            tvEstimatedProfit.setTextColor(RiseFallStyles.getHighlightColor(requireContext(), false));
        }
    }

    /**
     * Wires the price box, the volume box and the seek bar to the profit estimate, then starts the
     * sheet at 100 percent.
     */
    public final void setupListeners() {
        // The floating price label shows only while the box is both empty and unfocused; focus or
        // any text swaps in the other label.
        etPrice.setOnFocusChangeListener(((v, hasFocus) -> {
            if (!hasFocus && TextUtils.isEmpty(etPrice.getText())) {
                llLabelHidePrice.setVisibility(View.GONE);
                rlLabelPrice.setVisibility(View.VISIBLE);
            } else {
                llLabelHidePrice.setVisibility(View.VISIBLE);
                rlLabelPrice.setVisibility(View.GONE);
            }
        }));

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
                    rlLabelPrice.setVisibility(View.GONE);
                } else if (!etPrice.isFocused()) {
                    llLabelHidePrice.setVisibility(View.GONE);
                    rlLabelPrice.setVisibility(View.VISIBLE);
                }
                // Empty text leaves the last estimate on screen.
                if (TextUtils.isEmpty(s)) return;
                refreshProfit();
            }
        });

        etVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the price box: clearing the volume keeps the last estimate.
                if (TextUtils.isEmpty(s)) return;
                refreshProfit();
            }
        });

        seekBar.setOnProgressChangedListener(new StepSeekBar.StepSeekBarListener() {
            @Override
            public void onProgressChanged(int tabIndex, float progress) {
                // The step index is used directly as the percentage.
                volumePercent = tabIndex;
                if (volumePercent == 0) {
                    etVolume.setText("");
                } else {
                    // Without a market tick the percent is not written, so the volume box keeps
                    // its previous text.
                    if (marketBean == null) return;
                    etVolume.setText(volumePercent + "%");
                }
            }
        });

        // Defaults to the whole position. Setting the text fires the volume watcher, which
        // refreshes the estimate once a tick is known.
        volumePercent = 100;
        etVolume.setText("100%");
        seekBar.setProgress(100);
    }

    private void updatePosition(Position position) {
        this.position = position;
        refreshPositionInfo();
    }

    /**
     * 仓位数据更新
     */
    private void observePositionChanges(ApiResult<Position> result) throws Exception {
        if (mode == 1) return;
        // Keeps only a pushed position with the same id as the one shown; any other position is
        // dropped.
        result.filter((Predicate<Position>) this::isCurrentPosition)
                .ifPresent(this::updatePosition);
    }

    /**
     * Matches by id only, so a changed volume or price on the same position still counts as a
     * match.
     */
    private Boolean isCurrentPosition(Position position) {
        return position.getId() == this.position.getId();
    }

    private void dismissOnClose(Position position) {
        dismiss();
    }

    /**
     * Closes the sheet as soon as a pushed result carries this position's id, whatever else it
     * contains.
     */
    private void observeCloseResult(ApiResult<Position> result) throws Exception {
        result.filter((Predicate<Position>) this::matchesTargetPosition)
                .ifPresent(this::dismissOnClose);
    }

    private Boolean matchesTargetPosition(Position position) {
        return position.getId() == this.position.getId();
    }

    /**
     * 持仓数据更新
     */
    private void handlePositionsUpdate(List list) throws Exception {
        if (mode == 1) return;
        // The list is unchecked and treated as positions. The first entry with this id replaces
        // the shown position and the loop stops there, so a list without that id changes nothing.
        List<Position> positions = list;
        for (Position position : positions) {
            if (position.getId() == this.position.getId()) {
                this.position = position;
                refreshPositionInfo();
                return;
            }
        }
    }


    /**
     * Opens the market/limit chooser. On a choice it stores marketOrder and swaps the market price
     * text for the price box; INVISIBLE keeps the row's space in the layout.
     */
    public final void showOrderTypeDialog() {
        if (orderTypeDialog == null) {
            orderTypeDialog = new SwitchOrderTypeDialog();
            orderTypeDialog.setListener(new SwitchOrderTypeDialog.OnOrderTypeListener() {
                @Override
                public void onOrderTypeSelected(boolean isMarket) {
                    orderTypeDialog.dismiss();
                    marketOrder = isMarket;
                    if (isMarket) {
                        tvSelectPriceType.setText(getString(R.string.text_open_price_market));
                        tvMarketPrice.setVisibility(View.VISIBLE);
                        rlPrice.setVisibility(View.INVISIBLE);
                    } else {
                        tvSelectPriceType.setText(getString(R.string.limit_abbr));
                        tvMarketPrice.setVisibility(View.INVISIBLE);
                        rlPrice.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
        // Passes the current choice every time, so the chooser opens on it.
        orderTypeDialog.setMarketOrder(marketOrder);
        orderTypeDialog.show(getParentFragmentManager(), "switchCloseOrderTypeDialog");
    }

    /**
     * Checks the input in order and stops at the first failure, with a toast or silently. The
     * failures are a volume starting with '.', no tick in market mode, a limit price not above
     * zero (NaN fails too), no volume, and then a scaled volume below symbol.VolumeMin. Only after
     * all checks pass is the request body built.
     */
    public final void submitClose() {
        if (symbol == null) return;
        if (position == null) return;
        String volume = etVolume.getText().toString();
        // Checked on the raw text, before normalizeInput can change it.
        if (volume.startsWith(".")) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }
        volume = TradeCalculator.normalizeInput(volume);
        if (marketOrder && marketBean == null) return;
        double price = getClosePrice();
        if (!marketOrder && !(price > 0)) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }
        // Text such as "100%" is not numeric, but it passes while volumePercent is above zero.
        if (StringUtils.isEmpty(volume) || (!ValueUtils.isNumeric(volume) && volumePercent == 0)) {
            ToastUtils.show(getString(R.string.PleaseInputVolume));
            return;
        }
        // VolumeMin is in the scaled unit; dividing by 10000 gives it in display units for the
        // tip, so 10 becomes 0.001.
        double volumeValue = symbol.VolumeMin / 10000.0;

        BigDecimal bigDecimal = calculateVolume();
        if (bigDecimal.longValue() < symbol.VolumeMin) {
            double minVolume;
            // When UserSession.isTouchIdEnabled is false, the minimum in the tip is multiplied by
            // getUnitValue; otherwise the display amount is shown as it is.
            if (!UserSession.isTouchIdEnabled) {
                minVolume = volumeValue * getUnitValue();
            } else
                minVolume = volumeValue;
            ToastUtils.show(getString(R.string.trade_min_volume_tip, new BigDecimal(minVolume).setScale(symbol.getVolumeDigits(), RoundingMode.HALF_UP).doubleValue() + baseCoin));
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("positionId", position.getId());
        // Volume is sent in the scaled unit, as a whole multiple of VolumeMin.
        jsonObject.addProperty("volume", bigDecimal.longValue());
        jsonObject.addProperty("time", System.currentTimeMillis());
        // price always carries the market or typed price; priceLimit is 0 for a market close and
        // the typed price for a limit close.
        jsonObject.addProperty("price", price);
        jsonObject.addProperty("priceLimit", marketOrder ? 0 : price);

        sendCloseRequest(jsonObject);
    }

    /**
     * Mode 0 uses loadPositionD and any other mode uses loadPositionE. Success shows a toast and
     * dismisses the sheet. An error shows its message, or the network error text when the error
     * has none. The request is started only after both handlers are attached.
     */
    public final void sendCloseRequest(JsonObject jsonObject) {
        ApiRequest<ApiResult<Position>> r;
        if (mode == 0) {
            r = tradeService.loadPositionD(jsonObject);
        } else {
            r = tradeService.loadPositionE(jsonObject);
        }

        bindFlowable(r).subscribe(this::handleCloseResult);
        bindErrors(r).subscribe(this::handleCloseError);
        r.start(null);
    }

    /**
     * Returns the close volume in the scaled unit. The display amount, either a percent of
     * positionVolume or the typed number, is multiplied by 10000 and divided by VolumeMin. That
     * count is rounded to a whole number with halves going down, then multiplied by VolumeMin.
     * Example: positionVolume 0.5 at 25 percent is 0.125, which scales to 1250; with VolumeMin 100
     * that is 12.5 steps, rounded to 12, giving 1200.
     */
    public final BigDecimal calculateVolume() {
        Symbol s = tradeService.symbolMapState.getValue().get(position.getSymbol());
        if (s == null) return BigDecimal.ZERO;
        double volume;
        if (etVolume.getText().toString().contains("%")) {
            volume = positionVolume * volumePercent / 100;
        } else {
            volume = TradeCalculator.getDoubleInput(etVolume);
        }
        // new BigDecimal throws on NaN or infinity, so these values return zero instead.
        if (Double.isNaN(volume) || Double.isInfinite(volume)) return BigDecimal.ZERO;

        BigDecimal d = BigDecimal.valueOf(10000);
        BigDecimal v = BigDecimal.valueOf(s.VolumeMin);
        return new BigDecimal(volume)
                .multiply(d)
                .divide(v, RoundingMode.DOWN)
                .setScale(0, RoundingMode.HALF_DOWN)
                .multiply(v)
                .setScale(0, RoundingMode.HALF_DOWN);
    }

    /**
     * Empty error handlers for the funding-rate, order-book and market streams, so errors from
     * those streams are dropped without a message.
     */
    public static void ignoreRequestError(Throwable throwable) throws Exception {
    }

    public static void ignoreStreamError(Throwable throwable) throws Exception {
    }

    public static void ignoreSymbolError(Throwable throwable) throws Exception {
    }

    /**
     * Only a successful result acts here; any other result does nothing.
     */
    private void handleCloseResult(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            Position position = (Position) result.getData(ClosePositionDialog::loadPosition);
            ToastUtils.show(getString(R.string.trading_success));
            dismiss();
        }
    }

    private void handleCloseError(Throwable throwable) throws Exception {
        String errorMsg = ErrorMessages.getExceptionMessageWithDefault(throwable, getString(R.string.network_error));
        ToastUtils.show(errorMsg);
    }

    /**
     * Suppliers passed to getData; each returns null.
     */
    public static Position loadPosition() {
        return null;
    }

    public static KMarketBean loadMarketBean() {
        return null;
    }

    /**
     * Price from MarketUtils for the current tick, used to convert the minimum volume shown in the
     * tip.
     */
    public final double getUnitValue() {
        return MarketUtils.getClosePrice(marketBean, null);
    }

    /**
     * In market mode marketBean must be non-null; both callers check this first.
     */
    public final double getClosePrice() {
        return marketOrder ? marketBean.closePrice : TradeCalculator.getDoubleInput(etPrice);
    }

    /**
     * Stores every non-null tick in the shared kMarketMap. Only a tick whose symbol equals the
     * position's, ignoring case, becomes marketBean and redraws the sheet.
     */
    private void handleMarketUpdate(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            KMarketBean kMarketBean = (KMarketBean) result.getData(ClosePositionDialog::loadMarketBean);
            if (ListUtils.isNotNull(kMarketBean)) {
                if (kMarketBean.symbol.equalsIgnoreCase(position.getSymbol())) {
                    marketBean = kMarketBean;
                    refreshPositionInfo();
                }
                tradeService.kMarketMap.put(kMarketBean.symbol, kMarketBean);
            }
        }
    }

    /**
     * Subscribes to market ticks before the position streams.
     */
    public final void subscribeAll() {
        subscribeMarketUpdates();
        subscribeData();
    }

    /**
     * Each stream runs on SchedulerProvider's scheduler and is tied to this fragment's lifecycle
     * and destroy scope. Position list pushes and loadFundingRate results update the shown
     * position. loadOrderBook results close the sheet when they name this position.
     */
    public final void subscribeData() {
        tradeService.positionListState.asObservable()
                .subscribeOn(SchedulerProvider.get())
                .compose(RxLive.bindLifecycle(this))
                .as(onDestroyScope())
                .subscribe(this::handlePositionsUpdate);


        tradeService.loadFundingRate()
                .subscribeOn(SchedulerProvider.get())
                .compose(RxLive.bindLifecycle(this))
                .as(onDestroyScope())
                .subscribe(this::observePositionChanges, ClosePositionDialog::ignoreRequestError);

        tradeService.loadOrderBook()
                .subscribeOn(SchedulerProvider.get())
                .compose(RxLive.bindLifecycle(this))
                .as(onDestroyScope())
                .subscribe(this::observeCloseResult, ClosePositionDialog::ignoreStreamError);
    }

    public final void subscribeMarketUpdates() {
        tradeService.loadKMarket()
                .subscribeOn(SchedulerProvider.get())
                .compose(RxLive.bindLifecycle(this))
                .as(onDestroyScope())
                .subscribe(this::handleMarketUpdate, ClosePositionDialog::ignoreSymbolError);
    }

    /**
     * Falls back to the base dialog when there is no activity, which skips all setup. Otherwise
     * the views are bound before initDisplay, because initDisplay writes to them.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getActivity() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_close_postition, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, dialog);

        // In mode 1 the order type cannot be changed, so the chooser's drawables are removed from
        // its label.
        if (mode == 1) {
            tvSelectPriceType.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        initDisplay();
        setupListeners();
        subscribeAll();
        return dialog;
    }

    @OnClick({R.id.iv_close, R.id.btn_confirm, R.id.tv_select_price_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitClose();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_select_price_type://选择限价
                // Mode 1 keeps the order type fixed and ignores this tap.
                if (mode == 1) {
                    return;
                }
                showOrderTypeDialog();
                break;
        }
    }

    /**
     * Resets volumePercent to 0 and clears the estimate text; the volume box, price box and seek
     * bar keep their values.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        volumePercent = 0;
        tvEstimatedProfit.setText("");
    }

    /**
     * Must be set before the sheet is created, because refreshPositionInfo and every id check read
     * it.
     */
    public void setPosition(Position position) {
        this.position = position;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTradeService(MainViewModel tradeService) {
        this.tradeService = tradeService;
    }

}
