/*
 * Drives a trading home screen: a notice banner, a one-line news tip, per-coin cards with price,
 * percent and a small chart, and a list of per-exchange quotes for the selected symbol.
 * onCreateView obtains the view model, and onViewCreated binds views before initViews sizes the
 * cards, creates the shared maps and adapter, fires one-shot requests and subscribes to view-model
 * streams. Each result is routed to a handler here that writes into views, into the fields
 * latestTickers, lastPrices and marketListsBySymbol, or back into the view model. The static
 * currentSymbol ties these together: switchSymbol sets it, and onMarketLoaded applies only that
 * symbol's quotes.
 */
package com.evvalin.android.ui.main.fragment;

import adapter.HomeBannerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.ui.calculator.CalculatorConfig;
import com.evvalin.android.ui.main.adapter.QlobalMarketAdapter;
import com.evvalin.android.ui.main.HomeViewModel;
import com.evvalin.android.ui.main.HomeViewModelFactory;
import com.evvalin.android.view.HomeSmallChartView;
import com.valvovik.android.R;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import data.ErrorMessages;
import data.SymbolConstants;
import data.UserManager;

import helper.NumberFormatter;
import helper.PriceFormatter;
import helper.PriceTextHelper;
import helper.ToastHelper;
import helper.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

import model.MarketQuotes;
import model.MarketQuotes.Quote;
import model.Notice;
import model.SymbolConfig;
import model.Ticker;
import model.UserInfo;

import result.Resource;

import task.RequestTask;

import util.NumberUtils;
import util.ScreenUtils;

public class HomeFragment extends BaseFragment {
    /**
     * Injected before onCreateView runs, because onCreateView passes it to ViewModelProviders.
     */
    @Inject
    public HomeViewModelFactory viewModelFactory;
    /**
     * Scoped to the host activity in onCreateView, so other fragments of the same activity get
     * this same instance.
     */
    public HomeViewModel viewModel;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.indicator_filter_list)
    ImageView ivGuide;
    @BindView(R.id.tv_apt_price)
    TextView tvGuide;
    @BindView(R.id.tvTitle)
    TextView tvExchange;
    @BindView(R.id.tv_send_vCode)
    HomeSmallChartView viewXrpChart;
    @BindView(R.id.tv_cake_percent)
    TextView tvLtcPrice;
    @BindView(R.id.tv_pol_price)
    HomeSmallChartView viewEthChart;
    @BindView(R.id.tv_pol_percent)
    HomeSmallChartView viewEosChart;
    @BindView(R.id.et_close_price)
    RecyclerView globalRecyclerView;
    @BindView(R.id.cl_fil)
    ConstraintLayout clLtc;
    @BindView(R.id.tv_item_leverage)
    TextView tvTradeRules;
    @BindView(R.id.iv_doge)
    ImageView ivTradeRules;
    @BindView(R.id.tv_max_change_percent)
    TextView tvXrpPrice;
    @BindView(R.id.tv_profit_unit)
    HomeSmallChartView viewLtcChart;
    @BindView(R.id.barrier)
    Barrier barrier;
    @BindView(R.id.tv_opening_price)
    HomeSmallChartView viewBtcChart;
    @BindView(R.id.immersion_status_bar_view)
    ImageView ivEth;
    @BindView(R.id.chip_group)
    ConstraintLayout cl24hInfo;
    @BindView(R.id.tv_bonus_title)
    TextView tvLastPrice;
    @BindView(R.id.tv_crv_price)
    TextView tvNewTip;
    @BindView(R.id.tv_market)
    TextView tvXrpPercent;
    @BindView(R.id.tvCheck)
    TextView tvEthPrice;
    @BindView(R.id.iv_fil)
    ImageView ivXrp;
    @BindView(R.id.cl_flow)
    ConstraintLayout clMenu;
    @BindView(R.id.cl_atom)
    ConstraintLayout clBtc;
    @BindView(R.id.cl_mina)
    ConstraintLayout clXrp;
    @BindView(R.id.immersion_navigation_bar_view)
    ImageView ivEos;
    @BindView(R.id.srl_classics_progress)
    TextView tv24hAmt;
    @BindView(R.id.triangle)
    TextView tvEosPercent;
    @BindView(R.id.tag_screen_reader_focusable)
    TextView tvBtcPercent;
    @BindView(R.id.tvCamera)
    TextView tvEthPercent;
    @BindView(R.id.tv)
    TextView tvEosPrice;
    @BindView(R.id.tv_eos_price)
    TextView tvRegister;
    @BindView(R.id.iv_cake)
    ImageView ivRegister;
    @BindView(R.id.tag_state_description)
    TextView tvBtcPrice;
    @BindView(R.id.tv_rl_profit_rate)
    TextView viewTop;
    @BindView(R.id.item_switch_theme_line)
    ImageView ivLtc;
    @BindView(R.id.tv_buy)
    TextView tvLtcPercent;
    @BindView(R.id.cl_chz)
    ConstraintLayout clEth;
    @BindView(R.id.tv_clean_cache)
    TextView tvMaxChangePercentSymbol;
    @BindView(R.id.tv_chz_price)
    TextView tvMaxChangePercent;
    @BindView(R.id.cl_change_password)
    ConstraintLayout clEos;
    @BindView(R.id.tag_tips_btn_ok)
    TextView tvBuy;
    @BindView(R.id.ibt_close)
    ImageView ivBuy;
    @BindView(R.id.tv_google_authenticator)
    TextView tvSymbolType;
    /**
     * Latest ticker per full symbol such as "BTCUSDT", filled by onTickerLoaded and read by
     * updateMaxChange; it stays null until initViews creates it.
     */
    public Map<String, Ticker> latestTickers;
    @BindView(R.id.ib_qr_scan)
    ImageView ivBtc;
    public double changeRate;
    /**
     * Created in initViews with the view model; switchSymbol and onMarketLoaded replace or patch
     * its rows.
     */
    public QlobalMarketAdapter marketAdapter;
    /**
     * One list per MARKET_SYMBOLS entry, seeded empty in initViews; the same list object is handed
     * to the adapter and later cleared and refilled in place.
     */
    public Map<String, List<Quote>> marketListsBySymbol;
    public double lowPrice;
    public double openPrice;
    public double closePrice;
    public double highPrice;
    /**
     * Keyed by the lower-case coin name without "USDT", e.g. "btc", unlike latestTickers; holds
     * the previous price that setPrice compares against.
     */
    public Map<String, Double> lastPrices = new HashMap<>();
    /**
     * Static, so it outlives a single fragment instance and is shared by all of them; reopening
     * the screen keeps the last chosen symbol, starting from "BTCUSDT".
     */
    public static String currentSymbol = "BTCUSDT";
    public View rootView;
    /**
     * Kept only in this field, not in the arguments Bundle; onSymbolTick calls it, so it must be
     * set through newInstance or setSymbolListener first.
     */
    public CalculatorConfig symbolListener;

    /**
     * Builds the card id from the coin name, e.g. "BTC" gives "cl_btc", and skips coins whose id
     * is not in the resources (getIdentifier returns 0). The card gets LinearLayout params with
     * the given width and wrap-content height, replacing whatever params the layout gave it.
     */
    private void setSymbolCardWidth(int cardWidth, String tv) {
        String format = NumberFormatter.format("cl_%s", tv.toLowerCase());
        int resId = getResources().getIdentifier(format, "id", activity.getPackageName());
        if (resId == 0) return;
        ConstraintLayout cl = activity.findViewById(resId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        cl.setLayoutParams(params);
    }

    /**
     * On success, writes the value into viewModel.selectedSymbol, which updateMaxChange reads;
     * getCurrentCodeKey is the fallback supplier.
     */
    private void onCurrentCodeLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            viewModel.selectedSymbol.set((String) resource.getOrElse(HomeFragment::getCurrentCodeKey));
        }
    }

    public static void onTradeError(Throwable throwable) throws Exception {
    }

    /**
     * Switches the register card between two icon and text pairs by login state; it is re-run from
     * initViews, onResume, user-info changes and status code 11.
     */
    public void updateRegisterButton() {
        if (UserManager.getInstance().isLoggedIn()) {
            ivRegister.setImageResource(R.drawable.svg_home_reset);
            tvRegister.setText(R.string.de);
        } else {
            ivRegister.setImageResource(R.drawable.svg_home_trade_rules);
            tvRegister.setText(R.string.quick_buy_crypto_2_8);
        }

    }

    /**
     * A null symbol is ignored; otherwise the data switch happens before the label text is
     * updated.
     */
    private void onSymbolSelected(String symbol) throws Exception {
        if (symbol == null) return;
        switchSymbol(symbol);
        tvSymbolType.setText(NumberFormatter.formatSymbol(symbol));
    }

    private void onCurrentSymbolLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            viewModel.selectedSymbol.set((String) resource.getOrElse(HomeFragment::getCurrentSymbolKey));
        }
    }

    /**
     * The banner is configured only when NumberUtils.isNotEmpty accepts the list; otherwise it is
     * left as it was.
     */
    private void setupBanner(List<Notice> list) {
        if (NumberUtils.isNotEmpty(list)) {
            banner.setAdapter(new HomeBannerAdapter(list));
            banner.setIndicator(new CircleIndicator(getActivity()));
            banner.setIndicatorSpace((int) BannerUtils.dp2px(4F));
            banner.setIndicatorMargins(new IndicatorConfig.Margins((int) BannerUtils.dp2px(20F)));
            banner.setIndicatorRadius(0);
            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // The click data is the Notice at that banner position; a null or
                    // whitespace-only url opens nothing.
                    Notice banner = (Notice) data;
                    String url = banner.url;
                    if (url == null) {
                        return;
                    }
                    if ("".equals(url.trim())) {
                        return;
                    }
                    // The page gets "app=true" in its query, and its title comes from the last path
                    // segment of the link.
                    ARouter.getInstance().build("/system/webview")
                            .withString("WebViewUrl", banner.url + (banner.url.contains("?") ? "&app=true" : "?app=true"))
                            .withString("WebViewTitle", formatTitle(banner.url))
                            .navigation(requireContext());
                }
            });
        }
    }

    // Builds a title from the last path segment, e.g. "how-to-trade" -> "How To Trade "
    public final String formatTitle(String name) {
        int index = name.lastIndexOf("/");
        String fileName = name.substring(index + 1);
        StringBuilder sb = new StringBuilder();
        String[] split = fileName.split("-");
        for (String value : split) {
            sb.append(capitalize(value)).append(" ");
        }
        return sb.toString();
    }

    /**
     * Only the first character is upper-cased and the rest is left as is, e.g. "dOGE" becomes
     * "DOGE"; an empty string is returned unchanged.
     */
    public final String capitalize(String value) {
        char[] array = value.toCharArray();
        if (array.length == 0) return value;
        array[0] = Character.toUpperCase(array[0]);
        return String.valueOf(array);
    }

    /**
     * The arguments Bundle is empty; the listener goes into a field.
     */
    public static HomeFragment newInstance(CalculatorConfig symbolValue) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        fragment.setSymbolListener(symbolValue);
        return fragment;
    }

    public void setSymbolListener(CalculatorConfig symbolListener) {
        this.symbolListener = symbolListener;
    }

    /**
     * Returns quietly when no symbol is selected or no ticker has arrived for it. changeRate is a
     * fraction, so 0.0123 is shown as 1.23 with two decimals.
     */
    public final void updateMaxChange() {
        String symbol = viewModel.selectedSymbol.get();
        if (symbol == null) return;
        Ticker ticker = latestTickers.get(symbol);
        if (ticker == null) return;
        double changeRate = ticker.changeRate;
        PriceTextHelper.setPercent(
                tvMaxChangePercent, changeRate * 100, "%%", 2);
        PriceTextHelper.setSymbolChange(
                tvMaxChangePercentSymbol, symbol, changeRate);
    }

    /**
     * Sets the static symbol first, then shows the cached list right away, which can be an empty
     * seed list. A symbol with no entry in marketListsBySymbol leaves the adapter's rows as they
     * were. The map must already exist, so this runs only after initViews has created it.
     */
    public final void switchSymbol(String symbol) {
        currentSymbol = symbol;
        List<Quote> quoteList = marketListsBySymbol.get(symbol);
        if (quoteList != null) {
            marketAdapter.setNewData(quoteList);
        }
        // Same pattern in every load method: the view model builds the task, success and error
        // handlers are attached, then the task is executed.
        RequestTask task = viewModel.loadSymbol(symbol);
        observeSuccess(task).g(resource -> onSymbolDataLoaded(resource));
        observeError(task).g(throwable -> onSymbolDataError(throwable));
        task.execute(null);
    }

    public final void loadSymbolData(String symbol) {
        RequestTask task = viewModel.loadSymbolDetail(symbol);
        observeSuccess(task).g(resource -> onSymbolLoaded(resource));
        observeError(task).g(throwable -> onSymbolLoadError(throwable));
        task.execute(null);
    }

    /**
     * Uses the same view-model call as loadNews with a different argument; the result list feeds
     * the banner.
     */
    public final void loadBanners() {
        RequestTask task = viewModel.loadNotices(10);
        observeSuccess(task).g(list -> setupBanner(list));
        observeError(task).g(throwable -> onBannerError(throwable));
        task.execute(null);
    }

    /**
     * Called on each timer tick; the map result goes to updateCharts, which redraws every coin
     * chart.
     */
    public final void loadMarketMap() {
        RequestTask task = viewModel.loadChartData();
        observeSuccess(task).g(map -> updateCharts(map));
        observeError(task).g(throwable -> onMarketMapError(throwable));
        task.execute(null);
    }

    public final void loadNews() {
        RequestTask task = viewModel.loadNotices(11);
        observeSuccess(task).g(list -> updateNewsTip(list));
        observeError(task).g(throwable -> onNewsError(throwable));
        task.execute(null);
    }

    /**
     * Each subscribe method passes the view-model stream through RxLive.bindTo(this) and
     * autoDispose(), sending values to the matching handler; this one feeds onTickerLoaded.
     */
    public final void subscribeTickers() {
        viewModel.observeTicker().l4(x4.a_2.c()).C0(RxLive.bindTo(this)).t(autoDispose()).d(resource -> onTickerLoaded(resource), throwable -> onTickerError(throwable));
    }

    public final void subscribeRegisterStatus() {
        viewModel.observeUserInfo().l4(x4.a_2.c()).C0(RxLive.bindTo(this)).t(autoDispose()).g(userInfo -> onRegisterStatusChanged(userInfo));
    }

    public final void subscribeStatusCode() {
        viewModel.observeStatusCode().l4(x4.a_2.c()).C0(RxLive.bindTo(this)).t(autoDispose()).d(code -> onStatusChanged(code), throwable -> onStatusError(throwable));
    }

    public final void subscribeMarkets() {
        viewModel.observeMarketQuotes().l4(x4.a_2.c()).C0(RxLive.bindTo(this)).t(autoDispose()).d(resource -> onMarketLoaded(resource), throwable -> onMarketError(throwable));
    }

    public final void subscribePrices() {
        viewModel.observeSymbolConfigs().l4(x4.a_2.c()).C0(RxLive.bindTo(this)).t(autoDispose()).d(resource -> onPricesLoaded(resource), throwable -> onPricesError(throwable));
    }

    /**
     * Width is split across three cards, e.g. a 1080 px screen with dp_60 resolving to 180 px
     * gives (1080 - 180) / 3 = 300 px per card. Integer division drops any remainder.
     */
    public final void initViews() {
        int cardWidth = (ScreenUtils.getScreenWidth() - activity.getResources().getDimensionPixelOffset(R.dimen.dp_60)) / 3;
        SymbolConstants.Coins.NAMES.forEach(v -> setSymbolCardWidth(cardWidth, v));
        updateRegisterButton();
        // The maps and the adapter are created before any request or subscription starts, because
        // their handlers read these fields.
        latestTickers = new HashMap<>();
        marketListsBySymbol = new HashMap<>();
        for (String symbol : SymbolConstants.MARKET_SYMBOLS) {
            marketListsBySymbol.put(symbol, new ArrayList<>());
        }
        marketAdapter = new QlobalMarketAdapter(viewModel);
        globalRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(false);
        globalRecyclerView.setLayoutManager(layoutManager);
        globalRecyclerView.setHasFixedSize(true);
        globalRecyclerView.setItemViewCacheSize(5);
        RecyclerView.ItemAnimator animator = globalRecyclerView.getItemAnimator();
        animator.z(0L);
        globalRecyclerView.setAdapter(marketAdapter);
        loadBanners();
        loadNews();
        // Each value from this stream reaches onTimerTick, which reloads the chart data.
        qc.b0_2.o3(1L, 60L, TimeUnit.SECONDS).l4(x4.a_2.c()).C0(RxLive.bindTo(this)).t(autoDispose()).g(l -> onTimerTick(l));
        subscribePrices();
        subscribeTickers();
        subscribeMarkets();
        subscribeRegisterStatus();
        subscribeStatusCode();
        // Uses the static symbol, so a recreated fragment resumes on the last symbol rather than
        // the default.
        switchSymbol(currentSymbol);

        n9.b0_2.f(tvSymbolType).t6(1L, TimeUnit.SECONDS).l4(tc.a_2.c())
                .t(autoDispose()).g(o -> onSymbolTick(o));
        viewModel.symbolChanges.observe().t(autoDispose()).g(symbol -> onSymbolSelected(symbol));
        // Loads the default symbol and stores it in selectedSymbol; a failure is shown as a toast
        // by onSymbolKeyError.
        RequestTask task = viewModel.loadDefaultSymbol();
        observeSuccess(task).g(resource -> onCurrentSymbolLoaded(resource));
        observeError(task).g(throwable -> onSymbolKeyError(throwable));
        task.execute(null);
        // Runs without handlers; its results reach this fragment only through the streams
        // subscribed above, if they do at all.
        task = viewModel.refreshData();
        task.execute(null);
        viewModel.observeCurrentSymbol().l4(x4.a_2.c()).C0(RxLive.bindTo(this)).t(autoDispose()).d(tradeRules -> onCurrentCodeLoaded(tradeRules), throwable -> onTradeError(throwable));
    }

    public static void onSymbolDataLoaded(Resource resource) throws Exception {
        resource.isSuccess();
    }

    public static void onSymbolDataError(Throwable throwable) throws Exception {
    }

    public static void onSymbolLoaded(Resource resource) throws Exception {
        resource.isSuccess();
    }

    public static void onSymbolLoadError(Throwable throwable) throws Exception {
    }

    /**
     * The timer value is ignored; only its arrival matters.
     */
    private void onTimerTick(Long timer) throws Exception {
        loadMarketMap();
    }

    private void onSymbolTick(Object object) throws Exception {
        symbolListener.open("");
    }

    private void onRegisterStatusChanged(UserInfo userInfo) throws Exception {
        updateRegisterButton();
    }

    /**
     * Only code 11 refreshes the register button; every other code is ignored.
     */
    private void onStatusChanged(Integer code) throws Exception {
        if (code == 11) updateRegisterButton();
    }

    public static void onStatusError(Throwable throwable) throws Exception {
    }

    public static void onMarketMapError(Throwable throwable) throws Exception {
    }

    public static void onNewsError(Throwable throwable) throws Exception {
    }

    public static void onBannerError(Throwable throwable) throws Exception {
    }

    /**
     * Converts the error into a message with ErrorMessages and shows it as a toast.
     */
    private void onSymbolKeyError(Throwable throwable) throws Exception {
        String msg = ErrorMessages.from(throwable);
        ToastHelper.show(requireContext(), msg);
    }

    public static void onPricesError(Throwable throwable) throws Exception {
    }

    /**
     * A non-empty map replaces viewModel.symbolConfigs, whose precision values onTickerLoaded
     * uses; an empty or failed result keeps the previous configs.
     */
    private void onPricesLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            Map<String, SymbolConfig> map = (Map) resource.getOrElse(HomeFragment::getPriceMap);
            if (NumberUtils.isNotEmpty(map)) {
                viewModel.symbolConfigs.set(map);
            }
        }
    }

    public static void onMarketError(Throwable throwable) throws Exception {
    }

    /**
     * Only the entry for currentSymbol is applied; quotes for other symbols in the map are
     * dropped. If the cached list is missing, empty or a different size, it is rebuilt in place
     * and the adapter is reset. Otherwise rows are patched one by one, e.g. 5 cached and 5 new
     * quotes give five setData calls, while 6 new quotes trigger a full reset.
     */
    private void onMarketLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            Map<String, MarketQuotes> map = (Map) resource.getOrElse(HomeFragment::getMarketMap);
            if (NumberUtils.isNotEmpty(map)) {
                MarketQuotes marketQuotes = map.get(currentSymbol);
                if (marketQuotes == null) return;
                List<Quote> existingList = marketListsBySymbol.get(marketQuotes.symbol);
                // Each quote is copied through normalizeExchange, so the view model's quote
                // objects are never modified here.
                List<Quote> newList = marketQuotes.quotes.stream().map(HomeFragment::normalizeExchange).collect(Collectors.toList());

                if (existingList == null || existingList.size() == 0 || existingList.size() != newList.size()) {
                    if (existingList == null) existingList = new ArrayList<>();
                    existingList.clear();
                    existingList.addAll(newList);
                    marketListsBySymbol.put(marketQuotes.symbol, existingList);
                    marketAdapter.setNewData(existingList);
                } else {
                    for (int i = 0; i < newList.size(); i++) {
                        marketAdapter.setData(i, newList.get(i));
                    }
                }
            }
        }
    }

    // Returns a copy with some exchange names replaced by the ones shown in the list
    public static Quote normalizeExchange(Quote quote) {
        String exchange = quote.exchange;

        // Four names are remapped; any other value, null included, passes through unchanged.
        if ("POLONIEX".equals(exchange)) {
            exchange = "BYBIT";
        } else if ("BITFINEX".equals(exchange)) {
            exchange = "OKX";
        } else if ("HUOBI".equals(exchange)) {
            exchange = "BITGET";
        } else if ("COINBASE".equals(exchange)) {
            exchange = "KRAKEN";
        }
        // Only exchange, price and change are copied into the new Quote.
        Quote newQuote = new Quote();
        newQuote.exchange = exchange;
        newQuote.price = quote.price;
        newQuote.change = quote.change;
        return newQuote;
    }

    public static void onTickerError(Throwable throwable) throws Exception {
    }

    /**
     * Price precision defaults to 2 decimals unless symbolConfigs has an entry for the ticker's
     * symbol.
     */
    private void onTickerLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            Ticker loadedTicker = (Ticker) resource.getOrElse(HomeFragment::getTickerValue);
            if (!NumberUtils.isNotEmpty(loadedTicker)) return;
            int tickSize = 2;
            if (viewModel.symbolConfigs.get() != null && viewModel.symbolConfigs.get().get(loadedTicker.symbol) != null) {
                tickSize = viewModel.symbolConfigs.get().get(loadedTicker.symbol).precision;
            }
            // The coin's views are looked up by name, e.g. "view_btc_chart"
            String newKey = loadedTicker.symbol.replace("USDT", "").toLowerCase();
            // Trace: "BTCUSDT" becomes "btc", giving view_btc_chart, tv_btc_price and
            // tv_btc_percent. The card is updated only when all three ids exist.
            int barId = this.getResources().getIdentifier(NumberFormatter.format("view_%s_chart", newKey), "id", activity.getPackageName());
            int priceId = this.getResources().getIdentifier(NumberFormatter.format("tv_%s_price", newKey), "id", activity.getPackageName());
            int percentId = this.getResources().getIdentifier(NumberFormatter.format("tv_%s_percent", newKey), "id", activity.getPackageName());
            if (barId != 0 && priceId != 0 && percentId != 0) {
                HomeSmallChartView chartView = activity.findViewById(barId);
                TextView priceView = activity.findViewById(priceId);
                TextView percentView = activity.findViewById(percentId);
                chartView.setTrendColor(loadedTicker.change);
                latestTickers.put(loadedTicker.symbol, loadedTicker);
                // The first tick for a coin compares against 0.0, because no earlier price is
                // stored yet.
                double lastPrice = lastPrices.getOrDefault(newKey, 0.0);
                PriceTextHelper.setPrice(priceView, lastPrice, loadedTicker.price, tickSize);
                lastPrices.put(newKey, loadedTicker.price);
                // The percent is changeRate times 100 with two decimals, followed by the absolute
                // change formatted at the symbol's precision.
                PriceTextHelper.setPercent(percentView, loadedTicker.changeRate * 100, "%%(" + PriceFormatter.formatWithSuffix(loadedTicker.change, ")", tickSize), 2);
            }
            // The ticker is stored even when the coin has no card, so updateMaxChange can still
            // show the selected symbol's change.
            latestTickers.put(loadedTicker.symbol, loadedTicker);
            updateMaxChange();
        }
    }

    /**
     * This and the four suppliers below act as getOrElse fallbacks in the handlers; each returns
     * null.
     */
    public static String getCurrentSymbolKey() {
        return null;
    }

    public static String getCurrentCodeKey() {
        return null;
    }

    public static Ticker getTickerValue() {
        return null;
    }

    public static Map getMarketMap() {
        return null;
    }

    public static Map getPriceMap() {
        return null;
    }

    /**
     * Skipped when the map is empty; otherwise each coin in SymbolConstants.Coins.NAMES gets its
     * chart redrawn from the same map.
     */
    private void updateCharts(Map marketMap) throws Exception {
        if (NumberUtils.isNotEmpty(marketMap)) {
            SymbolConstants.Coins.NAMES.forEach(symbolName -> updateChart(marketMap, symbolName));
        }
    }

    /**
     * The chart id is built from the lower-case name, e.g. "BTC" gives view_btc_chart, and coins
     * without that id are skipped. The data is looked up by Coins.symbolOf, so a missing key
     * passes null to setData.
     */
    private void updateChart(Map data, String symbol) {
        String newKey = symbol.toLowerCase();
        int id = this.getResources().getIdentifier(NumberFormatter.format("view_%s_chart", newKey), "id", activity.getPackageName());
        if (id == 0) return;
        HomeSmallChartView chartView = activity.findViewById(id);
        List entries = (List) data.get(SymbolConstants.Coins.symbolOf(symbol));
        chartView.setData(entries, false);
    }

    /**
     * Only the first notice is used. The title is always set, but the url tag is set only when the
     * url is non-blank, so a blank url leaves any earlier tag in place.
     */
    private void updateNewsTip(List<Notice> noticeList) throws Exception {
        if (NumberUtils.isNotEmpty(noticeList)) {
            tvNewTip.setText(noticeList.get(0).title);
            if (noticeList.get(0).url == null) return;
            if ("".equals(noticeList.get(0).url.trim())) return;
            tvNewTip.setTag(noticeList.get(0).url);
        }
    }


    @Override
    public void onHidden() {
        super.onHidden();
    }

    /**
     * Becoming visible reloads the current symbol's data and its cached quote list.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        switchSymbol(currentSymbol);
    }

    /**
     * The news-tip target opens the url stored in tvNewTip's tag and does nothing when no tag has
     * been set. The register card goes to deposit when logged in, otherwise to registration.
     */
    @OnClick({R.id.ibt_close, R.id.iv_doge, R.id.tv_crv_price, R.id.indicator_filter_list, R.id.iv_cake})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indicator_filter_list:
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", UrlConfig.getGuideUrl())
                        .withString("WebViewTitle", "Guide").navigation(activity);
                break;
            case R.id.ibt_close:
                ARouter.getInstance().build("/user/buy").navigation(activity);
                break;
            case R.id.iv_doge:
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", UrlConfig.getTradeRulesUrl())
                        .withString("WebViewTitle", formatTitle(UrlConfig.getTradeRulesUrl())).navigation(activity);
                break;
            case R.id.iv_cake:
                if (UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/user/deposit").navigation(activity);
                } else {
                    ARouter.getInstance().build("/user/register").navigation(activity);
                }
                break;
            case R.id.tv_crv_price:
                String url = (String) tvNewTip.getTag();
                if (url != null) {
                    String title = formatTitle(url);
                    ARouter.getInstance().build("/system/webview")
                            .withString("WebViewUrl", url)
                            .withString("WebViewTitle", title).navigation(requireContext());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The view model is obtained here, before the view exists, because initViews uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this.requireActivity(), viewModelFactory).get(HomeViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    /**
     * Refreshes the register card, since the login state can change while the screen is away.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateRegisterButton();
    }

    /**
     * ButterKnife must bind the views before initViews, which reads them at once.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();

    }

}
