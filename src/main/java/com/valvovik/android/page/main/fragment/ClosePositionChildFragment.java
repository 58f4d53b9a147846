/*
 * Lets the user close open trading positions of MainViewModel.defaultSymbol from a compact panel.
 * It filters the shared MainViewModel's position list by symbol and leverage, shows long and short
 * volumes for the chosen margin mode, and turns the typed or seek-bar volume into a close request.
 * onViewCreated binds the views, then subscribes to config, market, refresh-count and position
 * streams; each update lands in positions, market or symbolMapState and ends in updateDisplay,
 * which redraws the panel. A close tap picks a matching position, validates the volume and shows a
 * confirm dialog whose listener sends the request body through submitClose, and onOrderPlaced
 * handles the reply.
 */
package com.valvovik.android.page.main.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.ui.base.BaseAnalyticsFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.base.rx.RxLive;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.ui.main.MainViewModelFactory;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.OperateResultDialog;
import com.valvovik.android.view.StepSeekBar;
import com.valvovik.android.view.dialog.ClosePositionConfirmDialog;
import com.valvovik.android.view.dialog.SwitchMarginModeDialog;
import com.valvovik.android.view.dialog.SwitchOrderTypeDialog;
import com.valvovik.android.view.dialog.SwitchOrderUnitDialog;
import com.google.gson.JsonObject;

import com.lingxi.common.util.utilCode.AppContextProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import result.ApiResult;
import java.util.function.Predicate;

import request.ApiRequest;

import scheduler.SchedulerProvider;

import app.api.ErrorMessages;
import app.api.UserSession;

import router.Router;

import app.common.PreferenceStore;
import app.common.TradeCalculator;
import app.common.TradeTextUtils;
import app.common.MarketUtils;
import common.ToastHelper;
import app.common.ValueUtils;

import utils.KeyboardUtils;
import util.ListUtils;
import app.common.StringUtils;
import util.ToastUtils;
public class ClosePositionChildFragment extends BaseAnalyticsFragment {

    /**
     * Bundle key for the super-mode flag, written by newInstance and read back in onViewCreated.
     */
    public static final String ARG_IS_SUPPER = "isSupper";
    /**
     * True for a market close, where the price comes from market and priceLimit is 0; false for a
     * limit close priced from etPrice. Only the order-type dialog changes it.
     */
    public boolean marketOrder = true;
    /**
     * Must be injected before onCreateView, which hands it to ViewModelProviders.
     */
    @Inject
    public MainViewModelFactory viewModelFactory;
    public MainViewModel viewModel;
    @BindView(R.id.ll_label_hide_price)
    LinearLayout llLabelHidePrice;
    @BindView(R.id.ll_label_price)
    RelativeLayout rlLabelPrice;
    @BindView(R.id.rl_close_price)
    RelativeLayout rlPrice;
    @BindView(R.id.et_close_price)
    EditText etPrice;
    @BindView(R.id.et_close_volume)
    EditText etVolume;
    @BindView(R.id.tv_close_best_price)
    TextView tvBestPrice;
    @BindView(R.id.tv_long_position)
    TextView tvLongPosition;
    @BindView(R.id.tv_long_available)
    TextView tvLongAvailable;
    @BindView(R.id.tv_long_available_unit)
    TextView tvLongAvailableUnit;
    @BindView(R.id.tv_short_position)
    TextView tvShortPosition;
    @BindView(R.id.tv_short_available)
    TextView tvShortAvailable;
    @BindView(R.id.tv_short_available_unit)
    TextView tvShortAvailableUnit;
    @BindView(R.id.tv_close_order_leverage)
    TextView tvOrderLeverage;

    @BindView(R.id.close_seek_bar)
    StepSeekBar seekBar;
    @BindView(R.id.tv_close_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_close_price_market)
    TextView tvPriceMarket;
    @BindView(R.id.tv_close_long)
    TextView tvCloseLong;
    @BindView(R.id.tv_close_short)
    TextView tvCloseShort;
    @BindView(R.id.tv_close_unit_volume)
    TextView tvUnitVolume;
    @BindView(R.id.tv_close_margin_mode)
    TextView tvMarginMode;
    public SwitchOrderTypeDialog orderTypeDialog;
    public SwitchOrderUnitDialog orderUnitDialog;
    public SwitchMarginModeDialog marginModeDialog;
    public OperateResultDialog resultDialog;
    /**
     * Latest market snapshot for the default symbol; it stays null until onMarketUpdate receives
     * one, and getPrice, getContractSize, the unit dialog and closePosition depend on it.
     */
    public KMarketBean market;
    /**
     * Positions of the default symbol left by filterPositions; onPositionChanged and
     * onPositionRemoved edit this list in place, and the close buttons search it by margin mode
     * and action.
     */
    public List<Position> positions;
    /**
     * When set, only positions whose leverage equals TradeFragment.leverageFilter are kept and the
     * leverage label shows that filter value; when clear, positions at that leverage are excluded
     * instead.
     */
    public boolean superMode;
    /**
     * Available volume in the active display unit, written by updatePositionDisplay and zeroed by
     * resetInputs.
     */
    public double availableVolume = 0;
    /**
     * Seek-bar step, read by calcVolume as a percentage whenever the volume text contains a
     * percent sign.
     */
    public int volumePercent;
    public ClosePositionConfirmDialog confirmDialog;
    /**
     * Compared with Position.getMarginMode() to choose which positions are shown and closed;
     * resetInputs puts it back to 0.
     */
    public int marginMode = 0; // 0=全仓 1=逐仓
    /**
     * Becomes true the first time isolated mode is picked in the margin dialog; from then on
     * updateDisplay stops auto-selecting isolated mode and instead resets the panel when no
     * position matches marginMode.
     */
    public boolean marginIsolated = false;

    /**
     * Stores isSuper in the fragment arguments rather than a field, so the flag survives the
     * system re-creating the fragment.
     */
    public static ClosePositionChildFragment newInstance(boolean isSuper) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SUPPER, isSuper);
        ClosePositionChildFragment fragment = new ClosePositionChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every successful, non-empty market push is cached in viewModel.kMarketMap by its symbol, but
     * only one for the default symbol replaces market and triggers a redraw. getData is given
     * emptyMarket, which yields null.
     */
    private void onMarketUpdate(ApiResult res) throws Exception {
        if (!res.isSuccess()) return;
        KMarketBean code = (KMarketBean) res.getData(() -> emptyMarket());
        if (ListUtils.isNotEmpty(code)) {
            if (code.symbol.equalsIgnoreCase(MainViewModel.defaultSymbol)) {
                this.market = code;
                updateDisplay();
            }
            viewModel.kMarketMap.put(code.symbol, code);
        }
    }

    /**
     * A new position list first goes through the superMode filter, then the panel is redrawn from
     * the filtered result.
     */
    private void onPositionsLoaded(List<Position> data) throws Exception {
        filterPositions(data);
        updateDisplay();
    }

    /**
     * Shows the compact price label while the field has focus or holds text, and the large label
     * only when it is both empty and unfocused; afterTextChanged applies the same rule on edits.
     */
    private void onPriceFocusChanged(View v, boolean hasFocus) {
        if (hasFocus || !TextUtils.isEmpty(etPrice.getText())) {
            llLabelHidePrice.setVisibility(View.VISIBLE);
            rlLabelPrice.setVisibility(View.GONE);
        } else {
            llLabelHidePrice.setVisibility(View.GONE);
            rlLabelPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A socket error whose message contains the connection-abort text gets a fixed network-error
     * toast; every other error is turned into text by ErrorMessages.
     */
    private void onOrderError(Throwable throwable) throws Exception {
        //去下单异常
        if (throwable instanceof SocketException && throwable.getMessage() != null &&
                throwable.getMessage().contains("Software caused connection abort")) {
            ToastHelper.show(requireContext(), "网络错误");
            return;
        }


        // 解析错误描述
        String errorMessage = ErrorMessages.getExceptionMessage(throwable);
        ToastHelper.show(requireContext(), errorMessage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Scoped to the activity, so this fragment shares one MainViewModel with other
        // fragments of that activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(MainViewModel.class);
        return inflater.inflate(R.layout.fragment_close_position_child, container, false);
    }

    /**
     * onPause forwards to onRefreshData, which below only calls the base class.
     */
    @Override
    public void onPause() {
        super.onPause();
        onRefreshData();
    }

    /**
     * onResume forwards to onPageHidden, which below only calls the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
        onPageHidden();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupViews, the leverage label and setupListeners touch them.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            superMode = getArguments().getBoolean(ARG_IS_SUPPER, false);
        }

        // When the soft keyboard hides, both inputs drop focus, so the price-label rule in
        // onPriceFocusChanged runs again; the null checks guard against fields that are not bound.
        KeyboardUtils.addKeyboardListener(getActivity(), new KeyboardUtils.KeyboardListener() {
            @Override
            public void onKeyboardShown() {

            }

            @Override
            public void onKeyboardHidden() {
                if (etVolume != null) {
                    etVolume.clearFocus();
                }
                if (etPrice != null) {
                    etPrice.clearFocus();
                }
            }
        });

        setupViews();

        // In super mode the leverage label shows the shared filter value rather than a position's
        // own leverage.
        if (superMode) {
            tvOrderLeverage.setText(TradeFragment.leverageFilter + "x");
        }
        // Streams are subscribed before the listeners are attached; each subscription is disposed
        // through onDestroyScope.
        subscribeOrders();
        setupListeners();
    }

    /**
     * Reads the RedRiseGreenFall preference, default true: with it, close-long uses the green
     * shape and close-short the red one; with it false the two colours swap.
     */
    public final void setupViews() {
        boolean redRiseGreenFall = PreferenceStore.getInstance(AppContextProvider.getApp())
                .getBoolean("RedRiseGreenFall", Boolean.TRUE);
        tvCloseLong.setBackgroundResource(redRiseGreenFall ? R.drawable.shape_green_solid_r100 : R.drawable.shape_red_solid_r100);
        tvCloseShort.setBackgroundResource(redRiseGreenFall ? R.drawable.shape_red_solid_r100 : R.drawable.shape_green_solid_r100);

        seekBar.setShowLabel(false);

        resultDialog = new OperateResultDialog(requireContext());
    }

    /**
     * Picks the volume unit from UserSession.isTouchIdEnabled: the symbol name with USDT removed
     * (BTCUSDT gives BTC) when set, otherwise USDT. Returns early until the config for the default
     * symbol has arrived.
     */
    public final void updateUnitLabels() {
        Symbol symbol = viewModel.symbolMapState.getValue().get(MainViewModel.defaultSymbol);
        if (symbol == null) return;

        String unitText = UserSession.isTouchIdEnabled
                ? symbol.Symbol.replace("USDT", "") : "USDT";
        tvUnitVolume.setText(unitText);
        tvLongAvailableUnit.setText(unitText);
        tvShortAvailableUnit.setText(unitText);
    }

    /**
     * Converts the x10000 volume to coins, then multiplies by getContractSize and rounds to the
     * symbol's volume digits. E.g. volume 25000 is 2.5 coins; with getContractSize 100 and 2
     * digits that gives 250.0. The position column always shows this product, while the available
     * column switches to plain coins when isTouchIdEnabled is set. Does nothing while position,
     * market or the symbol config is missing.
     */
    public final void updatePositionDisplay(Position position, boolean isHedge) {
        Symbol symbol = viewModel.symbolMapState.getValue().get(MainViewModel.defaultSymbol);
        if (position == null || market == null || symbol == null) return;

        double positionValue = TradeTextUtils.divideByTenThousand(position.getVolume());
        double volumeInContracts = new BigDecimal(positionValue)
                .multiply(BigDecimal.valueOf(getContractSize()))
                .setScale(symbol.getVolumeDigits(), RoundingMode.HALF_UP)
                .doubleValue();

        String availableText;
        if (UserSession.isTouchIdEnabled) {
            BigDecimal coinVolume = new BigDecimal(positionValue)
                    .setScale(symbol.getVolumeDigits(), RoundingMode.HALF_UP);
            availableText = coinVolume.toPlainString();
            // availableVolume is overwritten on every call, so when several filtered positions are
            // drawn, it holds the last one drawn.
            availableVolume = coinVolume.doubleValue();
        } else {
            availableText = String.valueOf(volumeInContracts);
            availableVolume = volumeInContracts;
        }

        // Action 1 is the short side throughout this class and any other action counts as long. In
        // hedge mode only this position's side is written so each side keeps its own values;
        // otherwise the opposite side is zeroed.
        if (isHedge) {
            if (position.getAction() == 1) {
                tvShortPosition.setText("" + volumeInContracts);
                tvShortAvailable.setText(availableText);
            } else {
                tvLongPosition.setText("" + volumeInContracts);
                tvLongAvailable.setText(availableText);
            }
        } else {
            if (position.getAction() == 1) {
                tvShortPosition.setText("" + volumeInContracts);
                tvShortAvailable.setText(availableText);
                tvLongPosition.setText("0");
                tvLongAvailable.setText("0");
            } else {
                tvLongPosition.setText("" + volumeInContracts);
                tvLongAvailable.setText(availableText);
                tvShortAvailable.setText("0");
                tvShortPosition.setText("0");
            }
        }
    }

    /**
     * Market orders use market.closePrice, so market must be non-null here; limit orders parse
     * etPrice through TradeCalculator.
     */
    public final double getPrice() {
        double entryPrice;
        if (marketOrder) {
            entryPrice = market.closePrice;
        } else {
            entryPrice = TradeCalculator.getDoubleInput(etPrice);
        }
        return entryPrice;
    }

    /**
     * Used by updateDisplay's filter; the close buttons in onClick repeat the same test inline.
     */
    private boolean matchesMarginModeFilter(Position p) {
        return p.getMarginMode() == marginMode;
    }

    /**
     * Returns the panel to its empty state: zero volumes, cleared inputs, seek bar at step 0, both
     * close buttons disabled and cross margin selected. Called when there are no positions or none
     * match the chosen margin mode.
     */
    public final void resetInputs() {
        tvLongPosition.setText("0");
        tvLongAvailable.setText("0");
        tvShortAvailable.setText("0");
        tvShortPosition.setText("0");
        availableVolume = 0;
        volumePercent = 0;
        etVolume.setText("");
        etPrice.setText("");
        seekBar.setmThumbStep(0);
        tvCloseShort.setEnabled(false);
        tvCloseLong.setEnabled(false);
        if (superMode) {
            tvOrderLeverage.setText(TradeFragment.leverageFilter + "x");
        }
        marginMode = 0;
        tvMarginMode.setText(getString(R.string.trade_margin_cross));
    }

    /**
     * The dialog and its listener are created once and reused; each show passes the current
     * marketOrder so the dialog opens on the active type. Market mode hides the price row with
     * INVISIBLE, which keeps its layout space.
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
                        tvOrderType.setText(activity.getString(R.string.market_order));
                        tvPriceMarket.setVisibility(View.VISIBLE);
                        rlPrice.setVisibility(View.INVISIBLE);
                    } else {
                        tvOrderType.setText(activity.getString(R.string.limit));
                        tvPriceMarket.setVisibility(View.INVISIBLE);
                        rlPrice.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        orderTypeDialog.setMarketOrder(marketOrder);
        orderTypeDialog.show(getParentFragmentManager(), "switchCloseOrderTypeDialog");
    }

    /**
     * Needs market for the coin name, so it returns early without one. The cost option is disabled
     * and order-by-cost is reset to false before every show.
     */
    public final void showOrderUnitDialog() {
        if (this.market == null) return;
        String coinName = this.market.symbol.replace("USDT", "");
        if (orderUnitDialog == null) {
            orderUnitDialog = new SwitchOrderUnitDialog();
            orderUnitDialog.setListener(new SwitchOrderUnitDialog.OnOrderSettingsListener() {
                @Override
                public void onOrderSettingsChanged(boolean unitCoin, boolean orderByCost) {
                    orderUnitDialog.dismiss();
                    // Posts 8 for by-cost or 9 otherwise to the shared orderCountState; this
                    // fragment's own onRefreshEvent reacts only to 12, and the redraw here is done
                    // directly.
                    viewModel.orderCountState.setValue(orderByCost ? 8 : 9);
                    updateDisplay();
                }
            });
        }
        orderUnitDialog.setCostOptionEnabled(false);
        orderUnitDialog.setUnitCoin(UserSession.isTouchIdEnabled);
        orderUnitDialog.setCoinName(coinName);
        orderUnitDialog.setOrderByCost(false);
        orderUnitDialog.show(getParentFragmentManager(), "switchCloseOrderUnitDialog");
    }

    /**
     * Each close button takes the first position with the current marginMode on the wanted side
     * (action 1 short, any other long); when none matches, closePosition receives null and does
     * nothing. The position-unit labels route to the deposit page when logged in and to login
     * otherwise.
     */
    @OnClick({R.id.tv_close_long, R.id.tv_close_short, R.id.tv_long_position_unit, R.id.tv_short_position_unit, R.id.tv_close_order_type, R.id.tv_close_unit_volume, R.id.tv_close_margin_mode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close_long:
                // 平多
                closePosition(this.positions.stream().filter(p -> p.getMarginMode() == marginMode).filter(p -> p.getAction() != 1).findFirst().orElse(null));
                break;
            case R.id.tv_close_short:
                // 平空
                closePosition(this.positions.stream().filter(p -> p.getMarginMode() == marginMode).filter(p -> p.getAction() == 1).findFirst().orElse(null));
                break;
            case R.id.tv_long_position_unit:
            case R.id.tv_short_position_unit:
                if (UserSession.getInstance().isLoggedIn()) {
                    Router.getInstance().build("/page/deposit").navigation(activity);
                } else {
                    Router.getInstance().build("/user/login").navigation(activity);
                }
                break;
            case R.id.tv_close_order_type:
                showOrderTypeDialog();
                break;
            case R.id.tv_close_unit_volume:
                showOrderUnitDialog();
                break;
            // The margin dialog is created once; choosing isolated also sets marginIsolated, which
            // changes how updateDisplay treats marginMode from then on.
            case R.id.tv_close_margin_mode:
                if (marginModeDialog == null) {
                    marginModeDialog = new SwitchMarginModeDialog();
                    marginModeDialog.setListener(new SwitchMarginModeDialog.OnMarginModeListener() {
                        @Override
                        public void onMarginModeSelected(int mode) {
                            marginModeDialog.dismiss();
                            marginMode = mode;
                            if (mode == 0) {
                                tvMarginMode.setText(getString(R.string.trade_margin_cross));
                            } else {
                                tvMarginMode.setText(getString(R.string.trade_margin_isolated));
                                marginIsolated = true;
                            }
                            updateDisplay();
                        }
                    });
                }
                marginModeDialog.setMarginMode(marginMode);
                marginModeDialog.show(getParentFragmentManager(), "switchMarginModeDialog");
                break;
        }
    }

    /**
     * 按输入数量或百分比计算平仓数量（×10000，按最小下单量向下取整）
     */
    public final BigDecimal calcVolume(Position position) {
        // Returns the volume to close in the x10000 integer units used by position.getVolume(), as
        // a whole multiple of symbol.VolumeMin. Example: 0.12345 coins with VolumeMin 10 gives
        // 1234.5, then 123.45 steps, then 123, then 1230. The divide drops the fraction of a step,
        // so no more than the amount is closed; valueOf takes the amount as it prints (0.3, not
        // 0.2999...), so a whole step is not lost.
        Symbol symbol = viewModel.symbolMapState.getValue().get(MainViewModel.defaultSymbol);
        if (symbol == null) return BigDecimal.ZERO;

        double price = getPrice();

        double amount;
        if (etVolume.getText().toString().contains("%")) {
            // Percent mode takes a share of the volume of the position being closed, in coins,
            // e.g. 25000 (2.5 coins) at 40% gives 1.0.
            amount = TradeTextUtils.divideByTenThousand(position.getVolume() * volumePercent / 100.0);
        } else {
            amount = TradeCalculator.getDoubleInput(etVolume);
            if (!UserSession.isTouchIdEnabled) {
                // cost 模式: 输入为金额，转换为币数
                amount = amount / price;
            }
        }

        // A price of 0 makes the division give Infinity or NaN, and BigDecimal.valueOf(double)
        // throws on both, so zero is returned instead.
        if (Double.isNaN(amount) || Double.isInfinite(amount)) {
            return BigDecimal.ZERO;
        }

        BigDecimal close = BigDecimal.valueOf(10000);
        BigDecimal step = BigDecimal.valueOf(symbol.VolumeMin);
        return BigDecimal.valueOf(amount)
                .multiply(close)
                .divide(step, 0, RoundingMode.DOWN)
                .multiply(step)
                .setScale(0, RoundingMode.HALF_DOWN);
    }

    /**
     * Checks run in this order: login, a position to close, symbol config, positions and market
     * loaded, volume text present and not starting with a dot, a positive price for limit orders,
     * then the calculated volume against the position size and the symbol minimum. Only then is
     * the body built and the confirm dialog shown; nothing is sent until the user confirms.
     */
    public final void closePosition(Position position) {
        if (!UserSession.getInstance().isLoggedIn()) {
            Router.getInstance().build("/user/login").navigation(activity);
            return;
        }
        if (position == null) return;

        Symbol symbol = viewModel.symbolMapState.getValue().get(MainViewModel.defaultSymbol);
        if (symbol == null || positions == null || market == null) return;

        String volumeStr = etVolume.getText().toString();
        if (volumeStr.startsWith(".")) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        } else if (StringUtils.isEmpty(volumeStr)) {
            ToastUtils.show(getString(R.string.pls_enter_quantity));
            return;
        }

        volumeStr = TradeCalculator.normalizeInput(volumeStr);

        double entryPrice = getPrice();
        if (!marketOrder && !(entryPrice > 0)) {
            ToastUtils.show(getString(R.string.enter_reasonable_value));
            return;
        }
        // Because && binds tighter than ||, this rejects empty text, or text ValueUtils rejects
        // while volumePercent is 0; percent text such as 40% passes as long as the seek bar is off
        // step 0.
        if (StringUtils.isEmpty(volumeStr) || !ValueUtils.isValid(volumeStr) && volumePercent == 0) {
            ToastUtils.show(getString(R.string.PleaseInputVolume));
            return;
        }
        String curr = market.symbol.replace("USDT", "");
        // VolumeMin is in x10000 units, so VolumeMin 10 is 0.001 coins.
        double minVolCoin = symbol.VolumeMin / 10000.0;
        // 数量校验
        BigDecimal volume = calcVolume(position);
        // Too large: the toast gives the position size in coins, or that size times
        // getContractSize with a USDT suffix. E.g. volume 25000 at 4 digits is 2.5000 coins.
        if (volume.longValue() > position.getVolume()) {
            BigDecimal maxVolCoin = BigDecimal.valueOf(position.getVolume())
                    .divide(BigDecimal.valueOf(10000), symbol.getVolumeDigits(), RoundingMode.HALF_UP);
            if (!UserSession.isTouchIdEnabled) {
                BigDecimal cost = maxVolCoin.multiply(BigDecimal.valueOf(getContractSize()));
                ToastUtils.show(getString(R.string.trade_max_volume_tip, cost.toPlainString() + " USDT"));
            } else {
                ToastUtils.show(getString(R.string.trade_max_volume_tip, maxVolCoin.toPlainString() + " " + curr));
            }
            return;
        }
        // calcVolume rounds down to whole VolumeMin steps, so any amount below one step comes back
        // as 0 and lands here; the toast shows the minimum in the active unit.
        if (volume.longValue() < symbol.VolumeMin) {
            //最小下单量
            BigDecimal minVolInput = new BigDecimal(UserSession.isTouchIdEnabled ? minVolCoin : minVolCoin * getContractSize());
            minVolInput = minVolInput.setScale(symbol.getVolumeDigits(), RoundingMode.HALF_UP);
            ToastUtils.show(getString(R.string.trade_min_volume_tip, UserSession.isTouchIdEnabled ? minVolInput.toPlainString() + " " + curr : minVolInput.toPlainString() + " USDT"));
            return;
        }

        // volume is sent in x10000 units and time is the client clock in epoch milliseconds.
        JsonObject a = new JsonObject();
        a.addProperty("positionId", position.getId());
        a.addProperty("volume", volume.longValue());
        a.addProperty("time", System.currentTimeMillis());

        // price carries the entry price for both order types, while priceLimit tells them apart.
        a.addProperty("price", entryPrice);
        // 市价平仓时限价为0
        a.addProperty("priceLimit", marketOrder ? 0 : entryPrice);

        // The dialog object is reused, but its confirm listener is replaced on every call so it
        // submits the body built by this call.
        if (confirmDialog == null) {
            confirmDialog = new ClosePositionConfirmDialog();
        }
        confirmDialog.setOnConfirmListener(new ClosePositionConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitClose(a);
            }
        });
        // setSell is true for action 1 positions, the short side in this class.
        confirmDialog.setSell(position.getAction() == 1);
        confirmDialog.setOpenPrice(position.getOpen_price());
        confirmDialog.setSymbol(symbol.Symbol);
        double orderPrice = marketOrder ? 0 : entryPrice;
        confirmDialog.setOrderPrice(orderPrice);
        // Coin mode shows the volume in coins; the other mode multiplies the coins by entryPrice,
        // e.g. 1230 units at 4 digits is 0.1230 coins, times 50000 gives 6150.00.
        if (UserSession.isTouchIdEnabled) {
            confirmDialog.setVolumeText(volume.divide(BigDecimal.valueOf(10000), symbol.getVolumeDigits(), RoundingMode.HALF_UP).toPlainString());
        } else {
            //金额保留2位小数
            confirmDialog.setVolumeText(BigDecimal.valueOf(volume.divide(BigDecimal.valueOf(10000), symbol.getVolumeDigits(), RoundingMode.HALF_UP).doubleValue()).multiply(BigDecimal.valueOf(entryPrice)).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        confirmDialog.show(getParentFragmentManager(), "closePositionConfirmDialog");



    }

    /**
     * The result and error streams are bound before execute, so an early reply or failure is not
     * missed; execute then starts the request built by loadPositionD.
     */
    public final void submitClose(JsonObject a) {
        ApiRequest<ApiResult<Position>> req = viewModel.loadPositionD(a);
        bindFlowable(req).subscribe(positionApiResult -> onOrderPlaced(positionApiResult));
        bindErrors(req).subscribe(throwable -> onOrderError(throwable));
        req.execute(null);

    }

    /**
     * Only a successful reply with a non-null position updates the screen. The direction comes
     * from orderType when the reply has one and falls back to action when it is still unset.
     */
    private void onOrderPlaced(ApiResult result) throws Exception {
        //去下单成功
        if (result.isSuccess()) {
            Position position = (Position) result.getData(() -> emptyPosition());
            if (position != null) {
                if (position.orderType != null) {
                    position.setDirection(position.orderType.intValue());  // 直接使用API返回的orderType作为方向
                }

                if (position.getDirection() == null) {
                    position.setDirection(position.getAction());
                }

                // The result dialog receives the default symbol's config from the shared view
                // model.
                resultDialog.showClosedPosition(position,
                        viewModel.symbolMapState.getValue().get(MainViewModel.defaultSymbol),
                        true
                );
                // 清空输入数据
                etVolume.setText("");
                etPrice.setText("");
                seekBar.setmThumbStep(0);
                etPrice.clearFocus();
                etVolume.clearFocus();
                // After the inputs are cleared, the redraw refreshes the volume labels from the
                // current positions.
                updateDisplay();
            }
        }
    }

    /**
     * Market pushes are observed on the main thread, pass through RxLive.bind and are disposed at
     * destroy; their errors go to an empty handler.
     */
    public final void subscribeAll() {
        viewModel.loadKMarket()
                .observeOn(SchedulerProvider.mainThread())
                .compose(RxLive.bind(this))
                .as(onDestroyScope())
                .subscribe(this::onMarketUpdate, this::onMarketUpdateError);
    }

    /**
     * Symbol config pushes feed symbolMapState, which the unit labels, calcVolume and
     * closePosition read; order-count values reach onRefreshEvent.
     */
    public final void subscribeStreams() {
        viewModel.loadSymbolMapState()
                .observeOn(SchedulerProvider.mainThread())
                .compose(RxLive.bind(this))
                .as(onDestroyScope())
                .subscribe(res -> onConfigUpdated(res), this::onConfigError);
        viewModel.orderCountState.observe()
                .as(onDestroyScope())
                .subscribe(count -> onRefreshEvent(count));
    }

    /**
     * Three streams keep positions current: full list replacements, single-position changes
     * matched by id, and removals arriving from loadOrderBook, also matched by id.
     */
    public final void subscribePositions() {
        viewModel.positionListState.observe()
                .observeOn(SchedulerProvider.mainThread())
                .compose(RxLive.bind(this))
                .as(onDestroyScope())
                .subscribe(positions -> onPositionsLoaded(positions), throwable -> logPositionListError(throwable));

        viewModel.loadPositionChange()
                .observeOn(SchedulerProvider.mainThread())
                .compose(RxLive.bind(this))
                .as(onDestroyScope())
                .subscribe(res -> onPositionChanged(res), this::onMarketError);

        viewModel.loadOrderBook()
                .observeOn(SchedulerProvider.mainThread())
                .compose(RxLive.bind(this))
                .as(onDestroyScope())
                .subscribe(res -> onPositionRemoved(res), this::onRemoveError);
    }

    /**
     * The config stream is subscribed first, then the market, then positions.
     */
    public final void subscribeOrders() {
        subscribeStreams();
        subscribeAll();
        subscribePositions();
    }

    /**
     * Returns MarketUtils.getLatestPrice for the current market; this class multiplies coin
     * volumes by it for USDT figures and compares typed prices against it.
     */
    public final double getContractSize() {
        return MarketUtils.getLatestPrice(market, null);
    }

    /**
     * Copies data, then keeps only positions of the default symbol, either at exactly
     * TradeFragment.leverageFilter in super mode or at any other leverage otherwise. The collected
     * list is new, so later in-place edits leave the view model's list untouched.
     */
    public final void filterPositions(List<Position> data) {
        Collection<Position> positions = new ArrayList<>(data);
        if (superMode) {
            this.positions = (List<Position>) positions.stream().filter(e -> e.getSymbol().equalsIgnoreCase(MainViewModel.defaultSymbol))
                    .filter(e -> e.getLeverage() == TradeFragment.leverageFilter)
                    .collect(Collectors.toList());
        } else {
            this.positions = (List<Position>) positions.stream().filter(e -> e.getSymbol().equalsIgnoreCase(MainViewModel.defaultSymbol))
                    .filter(e -> e.getLeverage() != TradeFragment.leverageFilter)
                    .collect(Collectors.toList());
        }
    }

    /**
     * Redraws in order: unit labels, empty check, margin mode, close-button state, then volume
     * text. Until marginIsolated is set, marginMode switches to 1 on its own when every position
     * is isolated and none is cross; after that, a mode with no positions resets the panel.
     */
    public void updateDisplay() {
        updateUnitLabels();
        if (positions == null || positions.size() == 0) {
            resetInputs();
            return;
        }

        boolean isHedge = false;
        boolean hasCross = false, hasIsolated = false;
        if (!marginIsolated) {
            for (int i = 0; i < this.positions.size(); i++) {
                Position position = this.positions.get(i);
                if (position.getMarginMode() == 1) {
                    hasIsolated = true;
                } else {
                    hasCross = true;
                }
            }
            if (hasIsolated && !hasCross) {
                marginMode = 1;
                tvMarginMode.setText(getString(R.string.trade_margin_isolated));
            }
        } else {
            boolean hasMarginMatch = positions.stream().anyMatch(p -> p.getMarginMode() == marginMode);
            if (!hasMarginMatch) {
                resetInputs();
                return;
            }
        }

        // Both buttons start disabled so that only sides present in the filtered list get enabled;
        // both enabled means the account holds a hedge.
        tvCloseShort.setEnabled(false);
        tvCloseLong.setEnabled(false);

        List<Position> filtered = this.positions.stream()
                .filter(p -> matchesMarginModeFilter(p))
                .collect(Collectors.toList());

        // With several positions, the leverage label ends up showing the last one's leverage
        // unless super mode fixes it.
        for (int i = 0; i < filtered.size(); i++) {
            Position position = filtered.get(i);
            if (superMode) {
                tvOrderLeverage.setText(TradeFragment.leverageFilter + "x");
            } else {
                tvOrderLeverage.setText(position.getLeverage() + "x");
            }
            if (position.getAction() == 1) {
                tvCloseShort.setEnabled(true);
            } else {
                tvCloseLong.setEnabled(true);
            }
        }
        isHedge = tvCloseLong.isEnabled() && tvCloseShort.isEnabled();

        // Runs only once isHedge is known, so a one-sided account zeroes the opposite side.
        for (int i = 0; i < filtered.size(); i++) {
            updatePositionDisplay(filtered.get(i), isHedge);
        }
    }

    public final void setupListeners() {
        etPrice.setOnFocusChangeListener((v, hasFocus) -> onPriceFocusChanged(v, hasFocus));

        // 价格输入框文本变化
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
                // The best-price hint is shown only when the typed price equals getContractSize
                // exactly.
                double newPrice = TradeCalculator.getDoubleInput(etPrice);
                if (newPrice == getContractSize()) {
                    tvBestPrice.setVisibility(View.VISIBLE);
                } else {
                    tvBestPrice.setVisibility(View.GONE);
                }
            }
        });

        //数量百分比滚动
        seekBar.setOnProgressChangedListener(new StepSeekBar.StepSeekBarListener() {
            // Step 0 clears the volume field; other steps write the step followed by a percent
            // sign, which calcVolume and closePosition treat as percent mode. Without a market the
            // text is left alone, though volumePercent is already updated.
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                volumePercent = progress;
                if (volumePercent == 0) {
                    etVolume.setText("");
                    return;
                }

                if (market == null) return;

                etVolume.setText(volumePercent + "%");
            }
        });
    }

    /**
     * Market stream errors are ignored.
     */
    private void onMarketUpdateError(Throwable it) throws Exception {
    }

    /**
     * Fallback for getData in onMarketUpdate, yielding null.
     */
    private static KMarketBean emptyMarket() {
        return null;
    }

    /**
     * Acts only on a pushed position whose id is already in positions: that entry is replaced and
     * the panel redrawn. If ids repeat, the loop keeps the last match, so that is the one
     * replaced.
     */
    private void onPositionChanged(ApiResult event) throws Exception {
        event.filter((Predicate<Position>) check -> positions != null && positions.stream()
                        .anyMatch(p -> p.getId() == check.getId()))
                .ifPresent(data -> {
                    int pos1 = -1;
                    for (int i = 0; i < positions.size(); i++) {
                        if (positions.get(i).getId() == ((Position) data).getId()) {
                            pos1 = i;
                        }
                    }
                    if (pos1 >= 0) {
                        positions.set(pos1, ((Position) data));
                    }
                    updateDisplay();
                });
    }

    /**
     * Errors from the position-change stream are ignored.
     */
    private void onMarketError(Throwable it) throws Exception {
    }

    /**
     * Same id match as onPositionChanged, but the matching entry, the last one if ids repeat, is
     * removed before the redraw.
     */
    private void onPositionRemoved(ApiResult event) throws Exception {
        event.filter((Predicate<Position>) check -> positions != null && positions.stream()
                        .anyMatch(p -> p.getId() == check.getId()))
                .ifPresent(data -> {
                    int pos2 = -1;
                    for (int i = 0; i < positions.size(); i++) {
                        if (positions.get(i).getId() == ((Position) data).getId()) {
                            pos2 = i;
                        }
                    }
                    if (pos2 >= 0) {
                        positions.remove(pos2);
                    }
                    updateDisplay();
                });
    }

    /**
     * Errors from the removal stream are ignored.
     */
    private void onRemoveError(Throwable it) throws Exception {
    }

    /**
     * A config push replaces symbolMapState only when it succeeded and its map is non-empty.
     */
    private void onConfigUpdated(ApiResult res) throws Exception {
        if (!res.isSuccess()) return;
        Map code = (Map) res.getData(() -> emptyConfigMap());
        if (ListUtils.isNotEmpty(code)) {
            viewModel.symbolMapState.setValue(code);
        }
    }

    /**
     * Fallback for getData in onConfigUpdated, yielding null.
     */
    private static Map emptyConfigMap() {
        return null;
    }

    private void onConfigError(Throwable it) throws Exception {
    }

    /**
     * Type 12 re-runs the superMode filter on the view model's full position list and redraws;
     * every other value is ignored here.
     */
    private void onRefreshEvent(Integer refreshType) throws Exception {
        // 12: 重新筛选持仓
        if (refreshType == 12) {
            filterPositions(viewModel.positionListState.getValue());
            updateDisplay();
        }

    }

    /**
     * Logs position-list stream errors; the list itself is left as it was.
     */
    private static void logPositionListError(Throwable throwable) throws Exception {
        Log.e("Position", "myPositionList error", throwable);
    }

    private static Position emptyPosition() {
        return null;
    }

    /**
     * Only delegates to the base class; onPause calls it.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    /**
     * Only delegates to the base class; onResume calls it.
     */
    @Override
    public void onPageHidden() {
        super.onPageHidden();
    }
}
