/*
 * Shows a market list of tickers and a candlestick chart for one chosen symbol, fed by an
 * activity-scoped HomeViewModel. On first ready it builds the list adapter, starts the live candle
 * stream and loads symbol configs and tickers, which fill marketItems in SymbolList order; later
 * ticker updates patch matching rows in place. The chart view belongs to the list adapter and is
 * reached through getChart(), so chart work needs that view to exist. A symbol pick from the
 * adapter runs switchSymbol, which sets up the chart and calls refreshChart. That loads a batch
 * into latestKlines, renderChart merges it into klineList, and live candles keyed by chartKey
 * apply only once chartReady is true.
 */
package com.evvalin.android.ui.main.fragment;

import kchart.KChartAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.ui.main.adapter.MarketAdapter;
import com.evvalin.android.ui.main.HomeViewModel;
import com.evvalin.android.ui.main.HomeViewModelFactory;
import com.valvovik.android.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import format.NumberFormatter;

import util.Logger;
import util.MessageUtils;
import util.NumberUtils;
import util.ScreenUtils;
import util.StringUtils;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import market.SymbolList;

import model.Candle;
import model.ChartConfig;
import model.SymbolConfig;
import model.Ticker;

import schedulers.AppSchedulers;
import formatter.LongDateFormatter;
import formatter.PriceValueFormatter;
import formatter.ShortDateFormatter;

import kline.KlineUtils;
import config.ConfigManager;
import display.SizeUtils;

import resource.Resource;

import request.RequestTask;

public class MarketFragment extends BaseFragment {


    /**
     * Assigned in onCreateView from ViewModelProviders scoped to the activity, so it is shared
     * with other fragments of that activity asking for HomeViewModel; it is null before that
     * callback.
     */
    public HomeViewModel tradeViewModel;

    /**
     * Must be injected before onCreateView, which passes it to ViewModelProviders.
     */
    @Inject
    public HomeViewModelFactory viewModelFactory;
    @BindView(com.dhh.websocket.R.id.mtrl_calendar_frame)
    SmartRefreshLayout refreshLayout;


    @BindView(R.id.iv_share)
    RecyclerView marketRecyclerView;
    public String symbol;
    public String interval;
    /**
     * Full candle series given to chartAdapter: renderChart prepends each fetched batch to it and
     * appendKline adds live candles at its end.
     */
    public List<Candle> klineList;
    /**
     * Latest batch returned by loadKlineData, cleared and refilled on each non-empty successful
     * load before renderChart merges it into klineList.
     */
    public List<Candle> latestKlines;
    /**
     * Rows of the market list, handed to marketAdapter; onReady treats an empty list as not yet
     * set up.
     */
    public List<Ticker> marketItems = new ArrayList<>();
    public MarketAdapter marketAdapter;
    /**
     * Symbol configs merged in by loadSymbolMaps; they supply placeholder rows for symbols that
     * have no ticker.
     */
    public Map<String, SymbolConfig> symbolInfoMap = new HashMap<>();
    public KChartAdapter chartAdapter;
    public float minPrice;
    /**
     * When true, renderChart treats the batch as older history: it drops the batch's last candle
     * and leaves lastKline unchanged.
     */
    public boolean loadingMore;
    public ChartConfig chartConfig;

    public boolean minuteKChart;
    public boolean useShortDate = true;
    /**
     * Passed to loadKlines with each request; clearData resets it to 0.
     */
    public long endTime;
    public float maxPrice = 0;
    /**
     * Candle that live prices modify; set by renderChart on a fresh load and by appendKline.
     */
    public Candle lastKline = null;
    public String pendingSymbol;
    /**
     * Gate for handleNewKline: false from refreshChart until the delayed block in renderChart
     * runs, so live candles arriving during a reload are dropped.
     */
    public boolean chartReady = false;



    /**
     * Key into the live candle map, built as symbol + "@" + interval, e.g. "ABC@1h" for symbol ABC
     * on the default interval.
     */
    public String chartKey;



    @Override
    public void onStopVisible() {
        super.onStopVisible();
        TextUtils.isEmpty(chartKey);

    }

    @Override
    public void onStartVisible() {
        // Reloads the chart each time the fragment becomes visible; clearData empties the series
        // first so the new batch is not prepended to old candles.
        super.onStartVisible();

        clearData();
        refreshChart();


    }

    /**
     * Does nothing until switchSymbol has created both lists; loadingMore and endTime are reset
     * only in that case.
     */
    public void clearData() {
        if (latestKlines != null && klineList != null) {
            latestKlines.clear();
            klineList.clear();
            loadingMore = false;
            endTime = 0;
        }
    }

    public final void refreshChart() {
        // Before any symbol is chosen nothing is loaded or subscribed.
        if (StringUtils.isEmpty(symbol)) return;

        chartReady = false;

        TextUtils.isEmpty(chartKey);
        loadKlineData();
        chartKey = symbol + "@" + interval;
        getChart().i0();
        subscribeKlines(symbol, interval);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tradeViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(HomeViewModel.class);
        return inflater.inflate(R.layout.fragment_market, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

    }

    @Override
    public void onReady() {
        super.onReady();
        // Runs setup only while the list is still empty, so a later onReady after rows exist does
        // not subscribe a second time.
        if (marketItems != null && marketItems.isEmpty()) {
            // The adapter must exist before loadSymbolMaps fills it and before any chart call,
            // since getChart() reads the adapter.
            initAdapter();
            subscribeLatestKline();
            initData();
        }
    }

    public final void initData() {
        loadSymbolMaps();
        subscribeTicker();
    }

    public void updateCandleWidth() {
        // One hundredth of the screen width becomes the candle width: a width of 1080 gives 10.8
        // per candle.
        float availableWidth = ScreenUtils.getScreenWidth();

        float totalCandleWidth = availableWidth ;

         getChart().setCandleWidth(totalCandleWidth / 100);
    }

    public final void renderChart() {

        // Resets the price range fields to their extremes before each render.
        maxPrice = 0;
        minPrice = Float.MAX_VALUE;
        if (useShortDate) {
            getChart().setDateTimeFormatter(new ShortDateFormatter());
        } else {
            getChart().setDateTimeFormatter(new LongDateFormatter());
        }
        // Chart and adapter changes are posted to the UI thread; getActivity() must be non-null
        // when renderChart is called.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (latestKlines.size() > 0) {
                    getChart().g0();
                    // For an older page the batch's last candle is removed before the rest goes in
                    // front of klineList, so a batch of 100 adds 99.
                    if (loadingMore) {
                        latestKlines.remove(latestKlines.size() - 1);
                    }
                    klineList.addAll(0, latestKlines);
                    // Indicators are recomputed over the whole merged list with the config's main
                    // and sub indices.
                    KlineUtils.calculate(klineList, chartConfig.getMainIndex(), chartConfig.getSubIndex());
                    SymbolConfig info = getTradeViewModel(MarketFragment.this).symbolConfigs.c().get(symbol); // 获取小数位
                    // Falls back to 2 decimal places when the symbol has no config.
                    int digits = info != null ? info.digits : 2;
                    // The first candle's open price, formatted with those digits, is the sample
                    // passed to setTextWidthPx for sizing price labels.
                    String maxValue = NumberFormatter.format(latestKlines.get(0).getOpenPrice(), digits);
                    getChart().setTextWidthPx(maxValue);
                    getChart().setVisibility(View.VISIBLE);

                    getChart().setValueFormatter(new PriceValueFormatter(digits));

                    if (loadingMore) {
                        chartAdapter.setData(klineList);
                    } else {
                        getChart().setDigits(info != null ? info.digits : 2);
                        // After clearData klineList starts empty, so index latestKlines.size() - 1
                        // is the newest candle: 100 fetched candles put lastKline at index 99.
                        lastKline = klineList.get(latestKlines.size() - 1);

                        getChart().S();
                        chartAdapter.setData(klineList);
                    }

                } else {

                    // An empty batch shows a toast and returns early, leaving chartReady false so
                    // live candles stay ignored.
                    MessageUtils.showToast(R.string.quick_buy_crypto_2_6);
                    chartAdapter.notifyDataSetChanged();
                    getChart().Q();
                    getChart().h0();
                    return;
                }

                if (klineList.size() > 0) {
                    getChart().g0();
                } else {
                    getChart().h0();
                }

                if (!minuteKChart)
                    getChart().Z(chartConfig.getMode());
                getChart().y0.setText(chartConfig.getMainName());
                getChart().Y(chartConfig.getMainIndex());
                getChart().z0.setText(chartConfig.getSubName());
                getChart().X(chartConfig.getSubIndex());
                getChart().setMinuteKChart(minuteKChart);
                // The closing steps wait 50 ms; only then does chartReady become true and live
                // updates start applying.
                getChart().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chartReady = true;
                        getChart().Z(chartConfig.getMode());
                        getChart().setMinuteKChart(minuteKChart);
                        getChart().l0();
                        chartAdapter.notifyDataSetChanged();
                        getChart().Q();
                    }
                }, 50);

            }
        });
    }

    public void initAdapter() {
        marketRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        marketRecyclerView.getItemAnimator().z(0);
        // The adapter receives marketItems, symbolInfoMap and symbolClickListener; the listener
        // routes a symbol pick back to switchSymbol.
        marketAdapter = new MarketAdapter(getActivity(), marketItems, symbolInfoMap, symbolClickListener);
        marketRecyclerView.setAdapter(marketAdapter);
        marketAdapter.setOnItemClickListener(this::onItemClick);
        marketAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }


    public final void switchSymbol(String newSymbol) {
        symbol = newSymbol;
        // Fresh lists replace the old ones, so the previous symbol's candles are dropped, and the
        // interval always resets to 1h.
        klineList = new ArrayList<>();
        latestKlines = new ArrayList<>();
        interval = "1h";
        // The chart config comes from ConfigManager with its mode forced to 1 before being applied
        // to the chart.
        chartConfig = ConfigManager.getInstance().getChartConfig();
        chartConfig.setMode(1);
        getChart().Z(chartConfig.getMode());
        getChart().setCurrentType(1);
        getChart().setSelectorTextSize(SizeUtils.dpToPx(requireContext(), 12));
        getChart().setCandleSolid(false);

        // A new KChartAdapter is made on every switch and attached to whichever chart view the
        // list adapter holds right now.
        chartAdapter = new KChartAdapter();

        getChart().m0();
        getChart().setAdapter(chartAdapter);
        getChart().setGridRows(5);
        getChart().setGridColumns(5);
        getChart().setGridLineColor(ContextCompat.getColor(requireContext(), R.color.chart_grid_line));
        // Width, reset and reload come after the adapter is attached, since refreshChart and
        // renderChart work through chartAdapter.
        updateCandleWidth();
        clearData();
        refreshChart();
    }

    public MarketAdapter.SymbolSelectListener symbolClickListener = new MarketAdapter.SymbolSelectListener() {
        @Override
        public void onSymbolSelected(String newSymbol) {
            switchSymbol(newSymbol);
        }
    };

    public final void loadKlineData() {
        // The requested range depends on endTime, which is 0 after clearData.
        RequestTask<Resource<List<Candle>>> loadingRequest = tradeViewModel.loadKlines(symbol, interval, endTime);
        observeLoading(loadingRequest)
                .g(MarketFragment::consumeBoolean);


        observeResult(loadingRequest)
                .g((Resource<List<Candle>> result) -> {
                    if (result.isSuccess()) {
                        // fetchKlines yields null as the getOrElse fallback, and the isNotEmpty
                        // check below guards against it.
                        List<Candle> data = result.getOrElse(MarketFragment::fetchKlines);
                        if (NumberUtils.isNotEmpty(data)) {
                            latestKlines.clear();
                            latestKlines.addAll(data);
                            // Without a chart view the batch is stored in latestKlines but not
                            // drawn.
                            if (null != getChart()) {
                                renderChart();
                                getChart().d0();
                            }

                        }
                    }
                });
        // A failed load shows the error's message to the user.
        observeError(loadingRequest).g((MarketFragment::showError));
        loadingRequest.execute(null);
    }

    public final void loadSymbolMaps() {
        RequestTask<Object[]> loadingRequest = tradeViewModel.loadSymbolMaps();
        observeResult(loadingRequest)
                .g((Object[] result) -> {
                    // Expects exactly two entries, the symbol config map at index 0 and the ticker
                    // map at index 1; any other shape is ignored.
                    if (result != null && result.length == 2) {
                        Map<String, SymbolConfig> data = (Map<String, SymbolConfig>) result[0];
                        Map<String, Ticker> tickData = (Map<String, Ticker>) result[1];

                        if (NumberUtils.isNotEmpty(data)) {
                            symbolInfoMap.putAll(data);
                            marketItems.clear();
                            // Order the items by the configured symbol list
                            for (String symbol : SymbolList.symbols) {

                                Ticker matchingTicker = tickData.get(symbol);
                                if (matchingTicker != null) {
                                    marketItems.add(matchingTicker);
                                } else {

                                    // A symbol with no ticker gets a row holding only its symbol,
                                    // taken from its config; a symbol in neither map is left out.
                                    // With list A, B, C, a ticker for A and a config for B, the
                                    // rows are A then B.
                                    SymbolConfig symbolConfig = symbolInfoMap.get(symbol);
                                    if (symbolConfig != null) {
                                        Ticker newTicker = new Ticker();
                                        newTicker.symbol = symbolConfig.symbol;
                                        marketItems.add(newTicker);
                                    }
                                }
                            }
                            // When at least one symbol matched, the first row starts out
                            // selected.
                            if (!marketItems.isEmpty()) {
                                marketItems.get(0).selected = 1;
                            }
                            marketAdapter.setNewData(marketItems);


                        }
                    }
                });
        observeError(loadingRequest).g((MarketFragment::logError));
        loadingRequest.execute(null);
    }


    /**
     * Symbol-map errors are only logged, not shown.
     */
    public static void logError(Throwable throwable) throws Exception {
        Logger.error(throwable.getMessage());
    }

    /**
     * Opens the live candle stream for the given pair; errors are swallowed by ignoreKlineError.
     */
    public final void subscribeKlines(String symbol, String interval) {
        RequestTask<Resource<Candle>> loadingRequest = tradeViewModel.subscribeKlines(symbol, interval);
        observeResult(loadingRequest)
                .g(MarketFragment::consumeResult);

        observeError(loadingRequest).g((MarketFragment::ignoreKlineError));
        loadingRequest.execute(null);
    }

    public static void ignoreKlineError(Throwable throwable) throws Exception {
    }


    public final void subscribeMarketStatus(String symbol) {
        RequestTask<Resource<Boolean>> loadingRequest = tradeViewModel.subscribeMarketStatus(symbol);
        observeResult(loadingRequest)
                .g((Resource<Boolean> result) -> {
                    handleSubscribeResult(result);
                });

        observeError(loadingRequest).g((MarketFragment::ignoreStatusError));
        loadingRequest.execute(null);
    }

    public static void ignoreStatusError(Throwable throwable) throws Exception {

    }

    /**
     * Only one bound can move per trade: a price above high raises high, otherwise one below low
     * lowers low, and close always becomes the price. With high 10, low 8 and price 11, high and
     * close become 11. lastIndex comes from klineList, so lastKline is expected to be its final
     * element.
     */
    public final void updateLastPrice(float tradePrice) {
        int lastIndex = klineList.size() - 1;
        if (lastKline != null) {
            if (tradePrice > lastKline.high) {
                lastKline.high = tradePrice;
            } else if (tradePrice < lastKline.low) {
                lastKline.low = tradePrice;
            }
            lastKline.close = tradePrice;
            chartAdapter.changeItem(lastIndex, lastKline);
        }
    }

    /**
     * Indicators are recomputed over the full list before the new candle is handed to
     * chartAdapter.
     */
    public final void appendKline(Candle newCandle) {
        klineList.add(newCandle);
        KlineUtils.calculate(klineList, chartConfig.getMainIndex(), chartConfig.getSubIndex());
        lastKline = klineList.get(klineList.size() - 1);
        chartAdapter.addLast(lastKline);
    }

    /**
     * Live candle maps arrive on the main thread, tied to this fragment through
     * RxLive.bindLifecycle and autoDisposable; errors are dropped.
     */
    public final void subscribeLatestKline() {
        tradeViewModel.observeLatestKlines()
                .l4(AppSchedulers.mainThread())
                .C0(RxLive.bindLifecycle(this))
                .t(autoDisposable())
                .d(MarketFragment.this::handleLatestKlineResult, MarketFragment::ignoreDepthError);
    }

    public static void ignoreDepthError(Throwable throwable) throws Exception {
    }

    private void handleLatestKlineResult(Resource<Map<String, Candle>> resource) throws Exception {
        if (resource.isSuccess()) {
            Map<String, Candle> updated = resource.getOrElse(MarketFragment::fetchLatestKlineMap);
            // Only the entry under chartKey is used, so candles for other symbols or intervals are
            // ignored.
            if (NumberUtils.isNotEmpty(updated) && null != getChart() && updated.containsKey(chartKey)) {
                handleNewKline(updated.get(chartKey));
            }
        }
    }

    public final void handleNewKline(Candle newCandle) {
        // Ignored until a load has been rendered and chartReady set.
        if (klineList.size() > 0 && chartReady && lastKline != null) {
            float newPrice = newCandle.close;
            Date lastTime = new Date(lastKline.time);
            Date newTime = new Date(newCandle.time);
            long timeDiff = newTime.getTime() - lastTime.getTime();
            // A later timestamp starts a new candle and anything else updates the last one: last
            // at 60000 ms and new at 120000 ms appends, new at 60000 ms only updates close.
            if (timeDiff > 0) {
                appendKline(newCandle);
            } else {
                updateLastPrice(newPrice);
            }
        }
    }

    /**
     * Ticker updates arrive on the main thread, bound to this fragment's lifecycle; errors are
     * dropped.
     */
    public final void subscribeTicker() {
        tradeViewModel.observeTicker()
                .l4(AppSchedulers.mainThread())
                .C0(RxLive.bindLifecycle(this))
                .t(autoDisposable())
                .d(MarketFragment.this::handleTickerUpdate, MarketFragment::ignoreTickerError);
    }

    public static void ignoreTickerError(Throwable throwable) throws Exception {
    }

    private void handleTickerUpdate(Resource<Ticker> resource) throws Exception {
        if (resource.isSuccess()) {

            Ticker ticker = resource.getOrElse(MarketFragment::fetchMarketItem);
            if (NumberUtils.isNotEmpty(ticker))
                if (NumberUtils.isNotEmpty(marketItems)) {
                    for (int i = 0; i < marketItems.size(); i++) {
                        Ticker item = marketItems.get(i);
                        // Symbols match ignoring case, and every matching row is updated, not just
                        // the first.
                        if (ticker.symbol.equalsIgnoreCase(item.symbol)) {
                            item.price = ticker.price;
                            item.volume = ticker.volume;
                            item.changeRate = ticker.changeRate;
                            item.amount = ticker.amount;

                            // Payload 0 asks the adapter for a partial rebind of row i.
                            marketAdapter.notifyItemChanged(i, 0);
                        }
                    }
                }

        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Ticker item = marketAdapter.getItem(position);
        // Clicking the row already selected does nothing.
        if (item != null && item.selected == 0) {

            for (int i = 0; i < marketAdapter.getData().size(); i++) {
                Ticker curAccItem = marketAdapter.getItem(i);
                if (position == i) {
                    curAccItem.selected = 1;
                } else {
                    curAccItem.selected = 0;
                }
                // Each row is written back through setData so the adapter redraws its new
                // selection state.
                marketAdapter.setData(i, curAccItem);
            }

            // getChart() returns null after this until the adapter sets chartView again; load and
            // live handlers check for null, but renderChart, refreshChart and switchSymbol do not.
            marketAdapter.chartView = null;
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_avax_percent:
                // Records the row's symbol on the shared view model and opens "/home/main" with
                // type 2 and that symbol through ARouter.
                tradeViewModel.selectedSymbol = getSymbolAt(position);

                tradeViewModel.selectedSymbol = getSymbolAt(position);
                ARouter.getInstance().build("/home/main")
                        .withInt("type", 2)
                        .withString("symbol", getSymbolAt(position)).navigation(context);

                break;
        }
    }

    public KChartView getChart() {
        return marketAdapter.chartView;
    }

    public final String getSymbolAt(int position) {
        // Position must be a valid index into marketItems.
        return marketItems.get(position).symbol;
    }

    public static void handleSubscribeResult(Resource<Boolean> resource) throws Exception {

        if (resource.isSuccess()) {
            Boolean subscribed = resource.getOrElse(MarketFragment::fetchSubscribeFlag);
        }
    }

    public static void showError(Throwable throwable) throws Exception {
        MessageUtils.showMessage(throwable.getMessage());
    }

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    public static void consumeBoolean(Boolean aBoolean) throws Exception {
        aBoolean.booleanValue();
    }


    public static void consumeResult(Resource<Candle> candleResource) throws Exception {
        candleResource.isSuccess();
    }

    /**
     * These fetch methods are the getOrElse fallbacks and each yields null.
     */
    public static Ticker fetchMarketItem() {
        return null;
    }

    public static Map fetchLatestKlineMap() {
        return null;
    }

    public static Boolean fetchSubscribeFlag() {
        return null;
    }


    public static List fetchKlines() {
        return null;
    }

    /**
     * Static accessor used by the render runnable to reach the view model.
     */
    public static HomeViewModel getTradeViewModel(MarketFragment marketFragment) {
        return marketFragment.tradeViewModel;
    }

    public static void forwardSymbolChange(MarketFragment marketFragment, String newSymbol) {
        marketFragment.switchSymbol(newSymbol);
    }
}
