/*
 * Shows a candlestick chart for the symbol held in MainViewModel.currentSymbol, with period tabs,
 * main and child indicator choice, a 24-hour ticker header and an order-info fragment in a sliding
 * panel. Choosing a tab clears the data and asks for the newest page through requestMoreKLine.
 * onKLineLoaded passes that page to bindChartData, which prepends it to allEntities, runs
 * IndicatorCalculator and hands the list to the chart adapter; scrolling back calls
 * onLoadMoreBegin, which pages using lastKDate. Once chartReady is set, live candles from
 * subscribeSettings either extend the last candle or append a new one, and ticker updates refresh
 * the header fields. Indicator choices and child-indicator visibility are kept in the "Settings"
 * shared preferences and restored in initTabsAndChart.
 */
package com.valvovik.android.page.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.R;
import com.valvovik.android.base.rx.RxLive;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.valvovik.android.data.model.CalendarItem;
import com.valvovik.android.data.model.FilterSection;
import com.valvovik.android.data.model.KLineEntity;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.KOperationNoteBean;
import com.valvovik.android.data.model.Position;
import com.valvovik.android.data.model.PositionHistory;
import com.valvovik.android.data.model.SignalParamValues;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.TimeTitleBean;
import com.valvovik.android.page.k.fragment.KLineChartOrderInfoFragment;
import com.valvovik.android.page.main.fragment.TradeFragment;
import com.valvovik.android.page.search.SearchActivity;
import com.valvovik.android.ui.history.KLineViewModel;
import com.valvovik.android.ui.kchart.SignalSettingActivity;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.KLineChartHeaderView;
import com.valvovik.android.view.dialog.DefaultShareDialog;
import com.valvovik.android.view.dialog.ShareDialog;
import com.valvovik.android.view.drag.SlidingUpPanelLayout;
import com.valvovik.android.view.kchart.IndicatorSectionAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.json.JSONObject;

import chart.KLineChartAdapter;

import common.ChartConstants;
import common.SimpleCallback;

import app.di3.ViewModelFactory;

import app.api.DensityUtils;
import com.github.tifezh.kchartlib.chart.formatter.DayDateFormatter;
import com.github.tifezh.kchartlib.chart.formatter.MinuteDateFormatter;
import com.github.tifezh.kchartlib.chart.formatter.ValueFormatter;

import indicator.IndicatorSelectAdapter;

import kline.ChartThemeHelper;
import kline.IndicatorCalculator;
import kline.IndicatorRepository;

import chart.BuySellPoint;
import popup.IndicatorFilterPopup;

import request.ApiRequest;

import result.ApiResult;

import scheduler.SchedulerProvider;

import settings.KChartSettingsManager;
import settings.SignalParamsManager;

import tools.CollectionUtils;
import utils.ScreenUtils;
import app.common.StringUtils;
import util.ToastUtils;
import util.FavoriteUtils;
import util.NumberFormatUtils;
import util.PreferencesHelper;
import util.PriceFormatter;

/**
 * The chart view is given this activity through setRefreshListener, so it calls onLoadMoreBegin
 * here when older candles are wanted.
 */
@Route(path = "/page/kline_chart")
public class PageKLineChartActivity extends BaseActivity implements KChartView.KChartRefreshListener {

    /**
     * Time of the last call to requestMoreKLine in milliseconds, whether that call was sent or
     * dropped. It is static, so every instance of this activity shares one throttle, and clearData
     * sets it to 0 so a tab change is never throttled.
     */
    public static long lastRequestTime;

    /**
     * The page most recently returned by loadKLine. onKLineLoaded replaces its contents and
     * bindChartData prepends it to allEntities; buy/sell points are applied only to these
     * entities.
     */
    public List<KLineEntity> klineEntities;
    /**
     * True when the selected tab's title equals the R.string.kLine text; it is passed to
     * setMinuteKChart, and while it is false bindChartData also reapplies the child display mode.
     */
    public boolean isMinuteChart;
    /**
     * Set by onLoadMoreBegin and cleared by clearData. While true, bindChartData drops the last
     * item of the incoming page and leaves lastEntity as it was.
     */
    public boolean loadingMore;
    /**
     * kDate of the oldest loaded entity, sent to loadKLine as the paging point; clearData sets it
     * to 0.
     */
    public long lastKDate;
    public String timeTitle;
    /**
     * Every loaded candle: older pages go to the front and live candles to the end. The adapter
     * shows this list and IndicatorCalculator fills its values.
     */
    public List<KLineEntity> allEntities;
    public KLineChartAdapter chartAdapter;
    public float highestPrice = 0.0F;
    public float lowestPrice;
    /**
     * Chosen from the tab's kTimeType: 1 makes bindChartData use DayDateFormatter, and any other
     * value makes it use MinuteDateFormatter.
     */
    public boolean useDayDateFormat = true;
    /**
     * Query type of the selected tab. It goes into the page request and into tickerKey, and
     * periodMillis turns it into the candle length used to place buy/sell points.
     */
    public String queryType;

    @BindView(R.id.trade_k_chart_view)
    KChartView tradeKChartView;

    @BindView(R.id.k_tabLayout)
    TabLayout kTabLayout;

    @BindView(R.id.recycler_selector) //RecyclerView列表
    RecyclerView recyclerView;

    /**
     * Indicator state from KChartSettingsManager: main and child index and name, child display
     * mode and the section list shown in the filter popup.
     */
    public KOperationNoteBean indicatorConfig;
    /**
     * Bottom fragment for the current symbol; onTickerUpdated also passes it each ticker for that
     * symbol.
     */
    public KLineChartOrderInfoFragment orderInfoFragment;

    /**
     * The newest candle on the chart. Live prices change it in place, and appendEntity replaces
     * it; it stays null until the first bind that is not a load-more.
     */
    public KLineEntity lastEntity = null;

    @Inject
    public ViewModelFactory viewModelFactory;
    public KLineViewModel viewModel;
    public MainViewModel mainViewModel;

    /**
     * False from reloadKLine until the delayed step in bindChartData runs; live candles are
     * ignored while it is false.
     */
    public boolean chartReady = false;

    /**
     * Key of the form symbol@queryType that picks this chart's entry out of the map from the live
     * K-line stream; for example, BTCUSDT with query type X gives "BTCUSDT@X".
     */
    public String tickerKey;

    @BindView(R.id.tv_24h_highest_value)
    TextView tv24hHighestValue;

    @BindView(R.id.tv_24h_lowest_value)
    TextView tv24hLowestValue;

    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;

    @BindView(R.id.tv_24h_usdt_value)
    TextView tv24hUSDTValue;

    @BindView(R.id.tv_rmb)
    TextView tvRMB;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_24h_volume_label)
    TextView tv24hVolumeLabel;
    @BindView(R.id.tv_24h_volume_value)
    TextView tv24hVolumeValue;
    @BindView(R.id.header_top)
    KLineChartHeaderView headerView;

    @BindView(R.id.sliding_up_panel)
    SlidingUpPanelLayout slidingUpPanel;

    /**
     * Popup, section list and adapter from the latest showIndicatorFilter call. selectIndicator
     * also reads indicatorSections, so the list must be set before it runs.
     */
    public IndicatorFilterPopup indicatorPopup;
    public List<FilterSection> indicatorSections;
    public IndicatorSectionAdapter indicatorSectionAdapter;

    /**
     * setContentView runs before super.initView, and ButterKnife.bind runs before
     * initTabsAndChart, which uses the bound views. mainViewModel is taken from TradeFragment's
     * static field, so that fragment must have set it first; the two subscriptions start last,
     * after the chart and adapter exist.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        final int contentView = R.layout.activity_page_k_line_chart;
        setContentView(contentView);
        super.initView(savedInstanceState);
        mainViewModel = TradeFragment.mainViewModel;
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(KLineViewModel.class);
        ButterKnife.bind(this);
        initTabsAndChart();
        refreshIndicatorParams();
        slidingUpPanel.setFadeOnClickListener(this::onFadeClick);
        subscribeSettings();
        subscribeMarketUpdates();
    }

    /**
     * Sets the star from the stored favourites and builds the title: BTCUSDT becomes BTC/USDT
     * followed by the symbol_sustainable string.
     */
    public final void initHeaderView() {
        JSONObject collectData = FavoriteUtils.getFavorites(mContext);
        headerView.setCollect(collectData.optBoolean(MainViewModel.currentSymbol, false));
        headerView.setTitle(MainViewModel.currentSymbol.replace("USDT", "/USDT") + getString(R.string.symbol_sustainable));
        headerView.setKLineChartHeaderViewListener(new KLineChartHeaderView.HeaderListener() {
            @Override
            public void onSearchClick() {
                // Search opens with request code 102, and onActivityResult handles its result.
                ARouter.getInstance().build("/page/search")
                        .withInt(SearchActivity.KEY_TYPE, 1)
                        .navigation(PageKLineChartActivity.this, 102);
            }

            @Override
            public void onCollectClick(ImageView view) {
                // The star's selected state decides the toggle: a selected star removes the
                // favourite, an unselected one adds it, and the star is then set to match what was
                // stored.
                if (view.isSelected()) {
                    Context xContext = mContext;
                    FavoriteUtils.setFavorite(xContext, MainViewModel.currentSymbol, false);
                    headerView.setCollect(false);
                    return;
                }
                Context xContext = mContext;
                FavoriteUtils.setFavorite(xContext, MainViewModel.currentSymbol, true);
                headerView.setCollect(true);
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }
        });
    }


    /**
     * Builds the period tabs, sets up the chart view, restores the saved indicator choices, fills
     * the child indicator selector and adds the order-info fragment. The tab selection near the
     * top starts the first load.
     */
    public final void initTabsAndChart() {
        initHeaderView();
        allEntities = new ArrayList<>();
        klineEntities = new ArrayList<>();
        List<TimeTitleBean> timeTitles = IndicatorRepository.getTimeTitles(this.mContext);
        // One custom tab per TimeTitleBean. The listener uses the tab position as an index into
        // this same list, so the two orders must match.
        for (TimeTitleBean timeTitleBean : timeTitles) {

            TabLayout.Tab tab = kTabLayout.newTab();
            View tabView = View.inflate(this.mContext, R.layout.view_tablayout_item, null);
            TextView tvTabName = tabView.findViewById(R.id.tv_tab_name);
            tvTabName.setText(timeTitleBean.getTimeTitle());
            tab.setCustomView(tabView);
            kTabLayout.addTab(tab);
        }
        kTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TimeTitleBean timeTitleBean = timeTitles.get(tab.getPosition());
                queryType = timeTitleBean.getQueryType();
                timeTitle = timeTitleBean.getTimeTitle();
                // The comparison is on the displayed text, so isMinuteChart depends on the title
                // string and not on the query type.
                if (timeTitle.equals(getResources().getString(R.string.kLine))) {
                    isMinuteChart = true;
                } else {
                    isMinuteChart = false;
                }
                if (timeTitleBean.getkTimeType() == 1) {
                    useDayDateFormat = true;
                } else {
                    useDayDateFormat = false;
                }
                // clearData resets lastRequestTime, so requestMoreKLine is not dropped by its 100
                // ms check. reloadKLine then rebuilds tickerKey for the new query type and
                // subscribes.
                clearData();
                requestMoreKLine();
                reloadKLine();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Index 2 is the default period, so there must be at least three time titles. Adding the
        // first tab already selected tab 0, before the listener existed, so selecting tab 2 here
        // fires onTabSelected and starts the first load.
        queryType = timeTitles.get(2).getQueryType();
        kTabLayout.getTabAt(2).select();

        // The child display mode is set to visible each time the screen is built, whatever was
        // stored before.
        indicatorConfig = KChartSettingsManager.getInstance().getOperationNote();
        indicatorConfig.setChildDisplayOrGone(View.VISIBLE);
        tradeKChartView.c0(indicatorConfig.getChildDisplayOrGone());
        tradeKChartView.setSelectorTextSize(DensityUtils.dpToPx(this.mContext, 12.0F));
        tradeKChartView.setCandleSolid(false);
        chartAdapter = new KLineChartAdapter();
        tradeKChartView.p0();
        tradeKChartView.setRefreshListener(this);
        tradeKChartView.setAdapter(chartAdapter);
        tradeKChartView.setGridRows(5);
        tradeKChartView.setGridColumns(5);
        tradeKChartView.setGridLineColor(ContextCompat.getColor(this.mContext, R.color.chart_grid_line));
        // The theme follows the DarkMode preference, which counts as false when it is unset.
        ChartThemeHelper.apply(tradeKChartView, PreferencesHelper.getInstance(this.mContext).getBoolean("DarkMode", false));
        updateCandleWidth();

        tradeKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                KLineEntity data = (KLineEntity) point;
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" + data.getClosePrice());
            }
        });
        // Tapping an indicator area opens the filter popup with the index the chart reports.
        tradeKChartView.setOnSelectedIndicatorsListener(new BaseKChartView.g_2() {
            @Override
            public void a(View.OnClickListener onClickListener, int indicatorIndex) {
                showIndicatorFilter(indicatorIndex);
            }
        });
        // Child positions are stored as strings, and when nothing is saved positions 0 to 3 are
        // selected. indicator_main and indicator_child hold section-list positions written by
        // selectIndicator; 0 counts as nothing saved and is not restored.
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("Settings", MODE_PRIVATE);
        Collection selectIndicatorSet = sharedPreferences.getStringSet("child_indicator_select", SetUtils.of("0", "1", "2", "3"));
        int indicatorMainPos = sharedPreferences.getInt("indicator_main", 0);
        int indicatorChildPos = sharedPreferences.getInt("indicator_child", 0);
        indicatorSections = indicatorConfig.getIndicatorList();
        if (indicatorMainPos > 0) {
            selectIndicator(indicatorMainPos);
        }
        if (indicatorChildPos > 0) {
            selectIndicator(indicatorChildPos);
        }
        // Marks the child indicator visible and writes child_indicator_show as true on each start.
        setChildIndicatorVisible(true);
        tradeKChartView.setKOnLongClickListener(new BaseKChartView.e_2() {
            @Override
            public void a(View.OnClickListener onClickListener, int indicatorIndex) {

            }
        });

        tradeKChartView.setUpIndicatorsNameListener(new BaseKChartView.h_2() {
            @Override
            public void a(String upIndicatorsName, int indicatorChildIndex) {
                // The name comes from IndicatorRepository for the reported index. indicatorConfig
                // records both, and the values are recalculated over allEntities with -1 in place
                // of the main index.
                String indicatorsName = IndicatorRepository.getChildIndicatorName(indicatorChildIndex);
                tradeKChartView.F0.setText(indicatorsName);
                indicatorConfig.setChildIndex(indicatorChildIndex);
                indicatorConfig.setChildName(indicatorsName);
                IndicatorCalculator.calculate(allEntities, -1, indicatorChildIndex);
                // The redraw runs 100 ms later and is skipped if the activity is no longer alive,
                // so a closed screen is not touched.
                tradeKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAlive()) {
                            return;
                        }
                        tradeKChartView.a0(indicatorChildIndex);
                        tradeKChartView.invalidate();
                        chartAdapter.a();
                    }
                }, 100);
            }
        });
        tradeKChartView.n0(getString(R.string.k24H),
                getString(R.string.k24HL),
                getString(R.string.kOpen),
                getString(R.string.kCLose), getString(R.string.Chg), getString(R.string.Chg_vol));
        // Horizontal list of child indicators; each change to the selection is saved and applied
        // straight away.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        List data = IndicatorRepository.getChildIndicators(this.mContext);

        IndicatorSelectAdapter exampleAdapter = new IndicatorSelectAdapter(this.mContext, data, (List<Integer> integers) ->
        {

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Positions are stored as strings, so [0, 2] becomes {"0", "2"}. A Set keeps no order,
            // so the list restored below follows the set's iteration order and not the order of
            // selection.
            editor.putStringSet("child_indicator_select", integers.stream().map(Object::toString).collect(Collectors.toSet()));
            editor.apply();
            List<String> indicators = new ArrayList<>();
            // Each position maps back to a name in the same list, so stored positions stay valid
            // only while getChildIndicators keeps the same order.
            integers.forEach(path -> {
                indicators.add((String) data.get(path));
            });
            applyChildIndicators(indicators);
        });
        recyclerView.setAdapter(exampleAdapter);
        // The saved positions are restored both as the adapter's selected items and as the chart's
        // child draw list. Integer.parseInt throws NumberFormatException on a string that is not a
        // number, and data.get throws on an index past the end.
        exampleAdapter.setSelectedPositions((List<Integer>) selectIndicatorSet.stream().map(s -> Integer.parseInt((String) s)).collect(Collectors.toList()));
        applyChildIndicators((List<String>) selectIndicatorSet.stream().map(s -> (String) data.get(Integer.parseInt((String) s))).collect(Collectors.toList()));


        // The fragment's callback opens the main page with type 2.
        orderInfoFragment = KLineChartOrderInfoFragment.newInstance(MainViewModel.currentSymbol);
        orderInfoFragment.setCallback(new SimpleCallback<String>() {
            @Override
            public void onResult(String response) {
                ARouter.getInstance().build("/page/main").withInt("type", 2).navigation(mContext);
            }
        });
        getSupportFragmentManager()
                .r()
                .b(R.id.ll_info_bottom, orderInfoFragment)
                .m();
    }


    /**
     * Hands the selected child indicator names straight to the chart.
     */
    public final void applyChildIndicators(List<String> data) {
        tradeKChartView.setChildDrawList(data);
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread and posts it otherwise,
     * so this can be called from any thread.
     */
    public void refreshIndicatorParams() {
        runOnUiThread(this::applyIndicatorParams);
    }

    /**
     * Builds a map from indicator name to its periods, taken from SignalParamsManager's current
     * values. Each indicator has one to four values: ATR has one, while MA, EMA and BBI have four.
     * The chart receives the whole map in one call.
     */
    private void applyIndicatorParams() {
        SignalParamValues signalParamValues = SignalParamsManager.getInstance().getValues();
        Map params = new HashMap();
        params.put("ARBR", new int[]{signalParamValues.arbr.value1});
        params.put("ATR", new int[]{signalParamValues.atr.value1});
        params.put("BBI", new int[]{signalParamValues.bbi.value1, signalParamValues.bbi.value2, signalParamValues.bbi.value3, signalParamValues.bbi.value4});
        params.put("BIAS", new int[]{signalParamValues.bias.value1, signalParamValues.bias.value2, signalParamValues.bias.value3});
        params.put("KD", new int[]{signalParamValues.kd.value1, signalParamValues.kd.value2, signalParamValues.kd.value3});
        params.put("KDJ", new int[]{signalParamValues.kdj.value1, signalParamValues.kdj.value2, signalParamValues.kdj.value3});
        params.put("LWR", new int[]{signalParamValues.lwr.value1, signalParamValues.lwr.value2, signalParamValues.lwr.value3});
        params.put("MACD", new int[]{signalParamValues.macd.value1, signalParamValues.macd.value2, signalParamValues.macd.value3});
        params.put("MA", new int[]{signalParamValues.ma.value1, signalParamValues.ma.value2, signalParamValues.ma.value3, signalParamValues.ma.value4});
        params.put("EMA", new int[]{signalParamValues.ema.value1, signalParamValues.ema.value2, signalParamValues.ema.value3, signalParamValues.ema.value4});
        params.put("MIKE", new int[]{signalParamValues.mike.value1});
        params.put("RSI", new int[]{signalParamValues.rsi.value1, signalParamValues.rsi.value2, signalParamValues.rsi.value3});
        params.put("WR", new int[]{signalParamValues.wr.value1});
        params.put("BOLL", new int[]{signalParamValues.boll.value1, signalParamValues.boll.value2});
        params.put("CCI", new int[]{signalParamValues.cci.value1});
        tradeKChartView.setIndexParams(params);
    }

    /**
     * selectIndicator posts this after a child choice; the adapter call follows the redraw.
     */
    private void refreshChildIndicator() {
        tradeKChartView.a0(indicatorConfig.getChildIndex());
        tradeKChartView.invalidate();
        chartAdapter.a();
    }

    @Override
    @OnClick({R.id.iv_setting})
    public void onClick(View v) {
        super.onClick(v);
        // Settings opens with request code 101, and onActivityResult refreshes the parameters only
        // when the result code is also 101.
        if (v.getId() == R.id.iv_setting) {
            Intent settingIntent = new Intent(mContext, SignalSettingActivity.class);
            settingIntent.putExtra("type", 1);
            startActivityForResult(settingIntent, 101);
        }
    }

    /**
     * The chart calls this when it wants older candles, and loadingMore is set before any check.
     * If the oldest loaded candle is still the one already used as the paging point, no new page
     * has arrived since the last request, so nothing is sent. Otherwise its kDate becomes
     * lastKDate: an oldest kDate of 5000 against a lastKDate of 9000 sends 5000.
     */
    @Override
    public void onLoadMoreBegin(KChartView v) {
        tradeKChartView.g0();
        loadingMore = true;
        if (klineEntities.size() > 0) {

            if (klineEntities.get(0).kDate - lastKDate == 0) return;
            lastKDate = klineEntities.get(0).kDate;
        }
        requestMoreKLine();
    }

    /**
     * Tapping the fade area collapses the panel only when it is expanded; other states are left
     * alone.
     */
    private void onFadeClick(View view) {
        if (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * true maps to View.VISIBLE; false sends the value 2 to both the chart and indicatorConfig.
     * The boolean itself is stored as child_indicator_show.
     */
    public final void setChildIndicatorVisible(boolean visible) {
        int menuMode;
        if (visible) {
            menuMode = View.VISIBLE;
            tradeKChartView.c0(View.VISIBLE);
        } else {
            tradeKChartView.c0(2);
            menuMode = 2;
        }
        indicatorConfig.setChildDisplayOrGone(menuMode);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("child_indicator_show", visible);
        editor.apply();
    }

    /**
     * Does nothing when currentSymbol is empty. Otherwise chartReady holds off live candles until
     * the next bind finishes, and tickerKey is rebuilt before loadKLineData subscribes with the
     * new symbol and query type.
     */
    public final void reloadKLine() {
        String currency = MainViewModel.currentSymbol;
        if (StringUtils.isEmpty(currency)) {
            return;
        }
        chartReady = false;
        TextUtils.isEmpty(tickerKey);
        tickerKey = currency + "@" + queryType;
        tradeKChartView.l0();
        loadKLineData(currency, queryType);
    }

    /**
     * Fills the header fields from the cached ticker of the current symbol. Prices use the
     * symbol's Digits, and the volume label strips USDT, so BTCUSDT shows BTC. The USDT turnover
     * is volume times marketPrice: 2.5 × 40000 gives 100000 before formatting.
     */
    public final void updateTickerViews() {
        // Nothing is updated while currentSymbol is missing from the symbols map or its ticker is
        // null.
        Symbol symbol = mainViewModel.symbols.c().get(MainViewModel.currentSymbol);
        if (symbol == null) return;
        KMarketBean marketData = symbol.ticker;
        if (marketData == null) return;
        tv24hVolumeLabel.setText(String.format(getString(R.string.symbol_24h_volume), MainViewModel.currentSymbol.replace("USDT", "")));
        int Digits = symbol.Digits;
        tvMarketPrice.setText(PriceFormatter.format(marketData.closePrice, Digits));
        tvRMB.setText("≈" + PriceFormatter.format(marketData.rmbPrice, Digits));
        tvProfit.setText(NumberFormatUtils.formatPercent(marketData.deltaPercent));
        tvProfit.setTextColor(getColor(NumberFormatUtils.percentColor(marketData.deltaPercent)));
        tv24hVolumeValue.setText(NumberFormatUtils.formatVolume(mContext, marketData.volume));
        tv24hUSDTValue.setText(NumberFormatUtils.formatVolume(mContext, marketData.volume * marketData.marketPrice));
        tv24hHighestValue.setText(PriceFormatter.format(marketData.highPrice, Digits));
        tv24hLowestValue.setText(PriceFormatter.format(marketData.lowPrice, Digits));
    }

    /**
     * 计算单个蜡烛的宽度
     */
    public void updateCandleWidth() {
        // Fits about 100 candles across the screen: a screen 1080 pixels wide gives a candle width
        // of 10.8.
        float width = ScreenUtils.getScreenWidth();
        tradeKChartView.setCandleWidth(width / 100);
    }

    /**
     * Turns the page in klineEntities into chart data. The date formatter is set on the calling
     * thread, and the rest is posted to the UI thread.
     */
    public final void bindChartData() {
        highestPrice = 0;
        lowestPrice = Float.MAX_VALUE;
        if (useDayDateFormat) {
            tradeKChartView.setDateTimeFormatter(new DayDateFormatter());
        } else {
            tradeKChartView.setDateTimeFormatter(new MinuteDateFormatter());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A page with one item or none counts as finished: the adapter is refreshed and
                // the method returns without touching allEntities. The check runs before the
                // load-more removal, so a load-more page of two goes on with one item.
                if (klineEntities.size() <= 1) {
                    //无数据 默认为刷新完成
                    ToastUtils.showRes(R.string.refreshFinish);
                    chartAdapter.a();
                    tradeKChartView.T();
                    tradeKChartView.k0();
                    return;
                }
                tradeKChartView.j0();
                if (loadingMore) {
                    //加载更多时移除最后一条
                    klineEntities.remove(klineEntities.size() - 1);
                }
                // Prepending keeps older pages in front. The list holds the same objects as
                // klineEntities, so later changes to them, such as buy/sell points, also show in
                // allEntities.
                allEntities.addAll(0, klineEntities);
                // 计算值
                IndicatorCalculator.calculate(allEntities, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
                // 添加K线图数据
                Map<String, Symbol> yMap = mainViewModel.symbols.c();
                Symbol symbol = yMap.get(MainViewModel.currentSymbol);
                int digits = 2;
                if (symbol != null) {
                    digits = symbol.Digits;
                }
                // The first item's open price, formatted with the symbol's digits, is passed to
                // setTextWidthPx. Digits default to 2 when the symbol is missing from the map.
                String maxPriceStr = PriceFormatter.format(klineEntities.get(0).getOpenPrice(), digits);

                tradeKChartView.setTextWidthPx(maxPriceStr);
                tradeKChartView.setVisibility(View.VISIBLE);
                tradeKChartView.setValueFormatter(new ValueFormatter(digits));
                Log.e("KLineChart", "flagLoadMore==" + loadingMore + "=====" + allEntities.size());
                // When paging, only the longer list is handed to the adapter; a fresh load also
                // sets the digits and lastEntity. If allEntities was empty before this page, the
                // index of the page's last item is the newest candle.
                if (loadingMore) {
                    chartAdapter.setData(allEntities);
                } else {
                    tradeKChartView.setDigits(symbol != null ? symbol.Digits : 2);
                    lastEntity = allEntities.get(klineEntities.size() - 1);
                    tradeKChartView.V();
                    chartAdapter.setData(allEntities);
                }

                if (allEntities.size() > 0) {
                    tradeKChartView.j0();
                } else {
                    tradeKChartView.k0();
                }
                //切换分时
                if (!isMinuteChart) {
                    tradeKChartView.c0(indicatorConfig.getChildDisplayOrGone());
                }
                tradeKChartView.E0.setText(indicatorConfig.getMainName());
                tradeKChartView.b0(indicatorConfig.getMainIndex());
                tradeKChartView.F0.setText(indicatorConfig.getChildName());
                tradeKChartView.a0(indicatorConfig.getChildIndex());
                tradeKChartView.setMinuteKChart(isMinuteChart);

                // After 50 ms, and only if the activity is still alive, chartReady is set so live
                // candles are accepted, and the display settings are applied again.
                tradeKChartView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAlive()) {
                            return;
                        }
                        chartReady = true;
                        tradeKChartView.c0(indicatorConfig.getChildDisplayOrGone());
                        tradeKChartView.setMinuteKChart(isMinuteChart);
                        tradeKChartView.o0();
                        chartAdapter.a();
                        tradeKChartView.T();
                    }
                }, 50);
            }
        });
    }

    /**
     * Resets paging and the request throttle, so the next request starts from the newest data
     * and is not dropped.
     */
    public void clearData() {
        klineEntities.clear();
        allEntities.clear();
        loadingMore = false;
        lastKDate = 0;
        lastRequestTime = 0;
    }

    /**
     * Called from the popup grid. The whole adapter is refreshed because checking one item
     * unchecks the others of its type.
     */
    private void onIndicatorItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectIndicator(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Header sections are ignored. Within the chosen item's type only one item stays checked: if A
     * and B share a type and A was checked, choosing B unchecks A. Type 1 sets the main indicator
     * and stores the position as indicator_main; any other type sets the child indicator and
     * stores indicator_child.
     */
    public final void selectIndicator(int position) {
        FilterSection section = indicatorSections.get(position);
        if (section.isHeader) return;
        CalendarItem indicator = section.t;
        for (FilterSection indicatorSection : indicatorSections) {
            if (indicatorSection.isHeader) continue;
            CalendarItem i = indicatorSection.t;
            if (i.getType() == indicator.getType()) {
                i.setUserCheck(false);
            }
        }
        indicator.setUserCheck(true);
        int type = indicator.getType();
        // getTypeId must be a decimal string; otherwise Integer.parseInt throws
        // NumberFormatException.
        int indicatorIndex = Integer.parseInt(indicator.getTypeId());
        if (type == 1) {
            tradeKChartView.E0.setText(indicator.getName());
            tradeKChartView.b0(indicatorIndex);
            indicatorConfig.setMainIndex(indicatorIndex);
            indicatorConfig.setMainName(indicator.getName());
            // Only the main values are recalculated, with -1 in place of the child index. The
            // redraw waits 100 ms and is skipped once the activity is no longer alive.
            IndicatorCalculator.calculate(allEntities, indicatorConfig.getMainIndex(), -1);
            tradeKChartView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAlive()) {
                        return;
                    }
                    tradeKChartView.b0(indicatorConfig.getMainIndex());
                    tradeKChartView.invalidate();
                    chartAdapter.a();
                }
            }, 100);
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("indicator_main", position);
            editor.apply();
        } else {
            tradeKChartView.F0.setText(indicator.getName());
            tradeKChartView.a0(indicatorIndex);
            indicatorConfig.setChildIndex(indicatorIndex);
            indicatorConfig.setChildName(indicator.getName());
            IndicatorCalculator.calculate(allEntities, -1, indicatorConfig.getChildIndex());
            // The child redraw is posted with no delay, so it runs after this method returns.
            tradeKChartView.postDelayed(this::refreshChildIndicator, 0);
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("indicator_child", position);
            editor.apply();
        }
        chartAdapter.a();
    }

    /**
     * Builds a new full-screen popup on each call. The grid has five columns, and its
     * child-visible switch starts from indicatorConfig's display mode.
     */
    public void showIndicatorFilter(int indicatorFilterType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_indicators_filter_port, null);
        indicatorPopup = new IndicatorFilterPopup.IndicatorFilterPopupBuilder(mContext)
                .setFocusable(true)
                .setBgAlpha(0.7f)
                .setView(view)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .create();
        RecyclerView indicatorListView = view.findViewById(R.id.indicator_filter_list);

        indicatorListView.setLayoutManager(new GridLayoutManager(mContext, 5));
        // Reloaded from indicatorConfig so that selectIndicator and the adapter work on the same
        // list.
        indicatorSections = indicatorConfig.getIndicatorList();

        view.findViewById(R.id.indicatiors_close_btn).setOnClickListener(this::onFilterCloseClick);
        view.setOnClickListener(this::onFilterOutsideClick);

        indicatorSectionAdapter = new IndicatorSectionAdapter(R.layout.item_section_content, R.layout.def_section_head, indicatorSections);
        if (indicatorConfig.getChildDisplayOrGone() == View.VISIBLE) {
            indicatorSectionAdapter.setChildVisible(true);
        } else {
            indicatorSectionAdapter.setChildVisible(false);
        }
        indicatorSectionAdapter.setOnChildVisibleChangeListener(this::onChildVisibilityChanged);
        indicatorSectionAdapter.setOnItemClickListener(this::onIndicatorItemClick);
        indicatorListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }


        });
        indicatorListView.setAdapter(indicatorSectionAdapter);
        // Shown centred over the chart. The close button and a tap on the popup's root view both
        // dismiss it.
        indicatorPopup.getPopupWindow().showAtLocation(tradeKChartView, Gravity.CENTER, 0, 0);
    }

    private void onFilterCloseClick(View v) {
        indicatorPopup.dismiss();
    }

    private void onFilterOutsideClick(View v) {
        indicatorPopup.dismiss();
    }

    private void onChildVisibilityChanged(boolean isChecked) {
        setChildIndicatorVisible(isChecked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        tradeKChartView.m0();
        // Result 101 from settings reapplies the periods and recalculates both indicators over
        // allEntities. RESULT_OK from search stores the new symbol in the shared static field and
        // restarts this activity with its own intent; transitions are turned off on both sides so
        // the swap is not animated.
        if (requestCode == 101 && resultCode == 101) {
            refreshIndicatorParams();
            IndicatorCalculator.calculate(allEntities, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
            chartAdapter.a();
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            MainViewModel.currentSymbol = data.getStringExtra(SearchActivity.KEY_SYMBOL);
            overridePendingTransition(0, 0);
            Intent intent = getIntent();
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
    }

    /**
     * Shares the first open position whose symbol equals the current one, together with the latest
     * price for that symbol. When there is no such position, the default dialog is shown instead.
     */
    public final void showShareDialog() {
        List<Position> positionList = mainViewModel.positions.c();
        Position currentPositionModel = null;
        for (int i = 0; i < positionList.size(); i++) {
            if (positionList.get(i).getSymbol().equals(MainViewModel.currentSymbol)) {
                currentPositionModel = positionList.get(i);
                break;
            }
        }
        if (currentPositionModel == null) {
            DefaultShareDialog defaultShareDialog = new DefaultShareDialog();
            defaultShareDialog.show(getSupportFragmentManager(), "DefaultShareDialog");
            return;
        }
        ShareDialog shareDialog = new ShareDialog(currentPositionModel, mainViewModel.latestPrices.get(MainViewModel.currentSymbol));
        shareDialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * An expanded or anchored panel is collapsed first; back closes the activity only in any other
     * panel state.
     */
    @Override
    public void onBackPressed() {
        if (slidingUpPanel != null && (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Subscribes to the live K-line for this symbol and query type. Neither the success nor the
     * error handler changes any state.
     */
    public final void loadKLineData(String currency, String queryType) {
        ApiRequest kLineObservable = mainViewModel.subscribeKLine(currency, queryType);
        observeData(kLineObservable).g(this::checkTickerSubscription);
        observeError(kLineObservable)
                .g(this::ignoreKLineError);
        kLineObservable.execute(null);
    }

    /**
     * Moves the newest candle's close to the live price and widens its range when needed. With
     * High 105 and Low 100, a close of 106 raises High to 106, a close of 98 lowers Low to 98, and
     * a close of 103 changes only Close. lastEntity must be the last item of allEntities, because
     * position size - 1 is the one changed.
     */
    public final void updateLastEntityClose(float close) {
        int lastPosition = allEntities.size();
        KLineEntity last = lastEntity;
        if (last != null) {
            if (close > last.High) {
                last.High = close;
            } else if (close < last.Low) {
                last.Low = close;
            }
            last.Close = close;
            chartAdapter.changeItem(lastPosition - 1, last);
        }
    }

    /**
     * Ignored until data is loaded and chartReady is set. A candle with a later kDate than
     * lastEntity is appended, and one with an equal or earlier kDate only updates the current
     * close. With a last kDate of 60000, an incoming 120000 appends and an incoming 60000 updates.
     */
    public final void onRealtimeKLine(KLineEntity socketData) {
        if (allEntities.size() > 0 && chartReady) {
            if (lastEntity == null) return;
            float close = socketData.Close;
            Date preEntityTime = new Date(lastEntity.kDate);
            Date currentEntityTime = new Date(socketData.kDate);
            long sub = currentEntityTime.getTime() - preEntityTime.getTime();
            if (sub > 0) {
                appendEntity(socketData);
            } else {
                updateLastEntityClose(close);
            }
        }
    }

    /**
     * Appends the new live candle, recalculates both indicators over the whole list, and makes it
     * lastEntity before adding it to the adapter.
     */
    public final void appendEntity(KLineEntity socketData) {
        allEntities.add(socketData);
        IndicatorCalculator.calculate(allEntities, indicatorConfig.getMainIndex(), indicatorConfig.getChildIndex());
        lastEntity = allEntities.get(allEntities.size() - 1);
        //更新一下数据
        chartAdapter.addData(lastEntity);
    }

    //订阅实时K线数据
    public final void subscribeSettings() {
        // Results from the view model's live K-line stream go to onLatestKLineLoaded, and errors
        // go to ignoreConfigError.
        mainViewModel.kLineObservable().l4(SchedulerProvider.mainThread())
                .C0(RxLive.bindLifecycle(this))
                .t(bindUntilDestroy())
                .h(this::onLatestKLineLoaded
                        , this::ignoreConfigError);
    }

    /**
     * Requests the latest K-line for a ticker key. The result is read but not stored, and errors
     * are ignored.
     */
    public final void loadLatestKLine(String tickerKey) {
        ApiRequest kLineObservable = mainViewModel.requestLatestKLine(tickerKey);
        observeData(kLineObservable).g(this::checkSubscription);
        observeError(kLineObservable)
                .g(this::ignoreReloadError);
        kLineObservable.execute(null);
    }

    public final void loadExchangeRate() {
        // The base currency is symbolName without USDT, so ETHUSDT gives ETH priced in USDT; a
        // successful rate is only logged.
        ApiRequest kLineObservable = mainViewModel.getExchangeRate(mainViewModel.symbolName.replace("USDT", ""), "USDT");
        observeLoading(kLineObservable).g(this::onRateSaved);
        observeData(kLineObservable).g(this::handleExchangeRate);
        observeError(kLineObservable)
                .g(this::showRateError);
        kLineObservable.execute(null);
    }

    /**
     * Loads the user's position history for the current symbol. applyBuySellPoints matches it to
     * the loaded candles, and errors show as a toast.
     */
    public final void loadKLineHistory() {
        ApiRequest refreshObservable = viewModel.loadPositionHistory(
                ChartConstants.getToken(), ChartConstants.userId, ChartConstants.accountId, MainViewModel.currentSymbol, 2, "", "", 1, 1000);
        observeLoading(refreshObservable).g(this::onHistoryLoaded);
        observeData(refreshObservable).g(this::applyBuySellPoints);
        observeError(refreshObservable)
                .g(this::showHistoryError);
        refreshObservable.execute(null);
    }

    /**
     * Requests a page ending at lastKDate for the current symbol and query type. Every call
     * updates lastRequestTime, even a dropped one: calls at 1000 and 1050 ms drop the second, and
     * a third at 1120 is dropped too because it is compared with 1050.
     */
    public final void requestMoreKLine() {
        long current = System.currentTimeMillis();
        long count = current - lastRequestTime;
        lastRequestTime = current;
        if (count < 100) {
            //100毫秒内的重复请求直接忽略
            return;
        }
        ApiRequest refreshObservable = mainViewModel
                .loadKLine(MainViewModel.currentSymbol, queryType, lastKDate);
        observeLoading(refreshObservable).g(this::onRefreshLoaded);
        observeData(refreshObservable).g(this::onKLineLoaded);
        observeError(refreshObservable)
                .g(this::showRefreshError);
        refreshObservable.execute(null);
    }

    /**
     * Ticker updates go to onTickerUpdated, and errors go to onMarketError.
     */
    public final void subscribeMarketUpdates() {
        mainViewModel.tickerObservable().l4(SchedulerProvider.mainThread())
                .C0(RxLive.bindLifecycle(this))
                .t(bindUntilDestroy())
                .h(this::onTickerUpdated
                        , this::onMarketError);
    }

    /**
     * Only the entry for the current tickerKey is used; entries for other keys in the same map are
     * skipped.
     */
    private void onLatestKLineLoaded(ApiResult<Map<String, KLineEntity>> result) throws Exception {
        if (result.isSuccess()) {
            Map<String, KLineEntity> latestData = result.safeCall(() -> null);
            if (CollectionUtils.isNotEmpty(latestData)) {
                if (latestData.containsKey(tickerKey)) {
                    KLineEntity data = latestData.get(tickerKey);
                    onRealtimeKLine(data);
                }
            }
        }
    }

    private void checkSubscription(ApiResult<Boolean> result) throws Exception {
        if (result.isSuccess()) {
            Boolean loaded = result.safeCall(() -> null);
        }
    }

    private void ignoreReloadError(Throwable throwable) throws Exception {

    }

    private void checkTickerSubscription(ApiResult<Boolean> result) throws Exception {
        result.isSuccess();
    }

    private void ignoreKLineError(Throwable throwable) throws Exception {

    }

    /**
     * Errors from the rate, history and paging requests show the throwable's message as a toast.
     */
    private void showRateError(Throwable throwable) throws Exception {
        ToastUtils.showText(throwable.getMessage());
    }

    private void onRateSaved(Boolean result) throws Exception {
        result.booleanValue();
    }

    private void handleExchangeRate(ApiResult<Double> result) throws Exception {
        result.onSuccess(rate -> {
            Log.e("KLineChart", "===getBTEExchangeRate===" + rate);
        });
    }

    private void showHistoryError(Throwable throwable) throws Exception {
        ToastUtils.showText(throwable.getMessage());
    }

    private void onHistoryLoaded(Boolean hasMore) throws Exception {
        if (hasMore) {

        }
    }

    /**
     * A non-empty page replaces klineEntities and is bound, and the history request follows so
     * buy/sell points land on the new entities. An empty or failed page changes nothing.
     */
    private void onKLineLoaded(ApiResult<List<KLineEntity>> result) throws Exception {
        if (result.isSuccess()) {
            List<KLineEntity> kLineEntities = result.safeCall(() -> null);
            if (CollectionUtils.isNotEmpty(kLineEntities)) {
                klineEntities.clear();
                klineEntities.addAll(kLineEntities);
                bindChartData();
                tradeKChartView.g0();
                loadKLineHistory();
            }
        }
    }

    /**
     * Every ticker is cached on its Symbol in the map, whatever its symbol. The header and the
     * fragment are refreshed only when the ticker matches currentSymbol, ignoring case.
     */
    private void onTickerUpdated(ApiResult<KMarketBean> result) throws Exception {
        if (result.isSuccess()) {
            KMarketBean marketData = result.safeCall(() -> null);
            if (CollectionUtils.isNotEmpty(marketData)) {
                Symbol symbol = mainViewModel.symbols.c().get(marketData.symbol);
                if (symbol != null) {
                    symbol.ticker = marketData;
                }
                if (marketData.symbol.equalsIgnoreCase(MainViewModel.currentSymbol)) {
                    updateTickerViews();
                    if (orderInfoFragment != null) {
                        orderInfoFragment.updateTicker(marketData, symbol);
                    }
                }
            }
        }
    }

    private void onMarketError(Throwable throwable) throws Exception {

    }

    private void onRefreshLoaded(Boolean hasMore) throws Exception {
        if (hasMore) {

        }
    }

    private void showRefreshError(Throwable throwable) throws Exception {
        ToastUtils.showText(throwable.getMessage());
    }

    private void ignoreConfigError(Throwable throwable) throws Exception {

    }

    /**
     * Attaches buy/sell points to each candle of the latest page. A record belongs to a candle
     * when its close time falls in [kDate, kDate + period): if periodMillis gives 60000 and kDate
     * is 120000, close times 120000 to 179999 match, and 180000 goes to the next candle. Action 0
     * marks a buy and any other value a sell; points are cleared first, so a candle with no match
     * ends up null.
     */
    private void applyBuySellPoints(ApiResult<List<PositionHistory>> result) throws Exception {
        if (result.isSuccess()) {
            List<PositionHistory> historyList = result.safeCall(() -> null);
            if (CollectionUtils.isNotEmpty(historyList)) {
                long queryTypeValue = NumberFormatUtils.periodMillis(queryType);
                for (KLineEntity entity : klineEntities) {
                    entity.buySellPoints = null;
                    List<BuySellPoint> buySellPoints = new ArrayList<>();
                    for (PositionHistory h : historyList) {
                        if (entity.kDate <= h.getClose_time() && h.getClose_time() < entity.kDate + queryTypeValue) {
                            BuySellPoint buySellPoint = new BuySellPoint();
                            buySellPoint.price = h.getCurrent_price();
                            buySellPoint.isBuy = h.getAction() == 0;
                            buySellPoints.add(buySellPoint);
                        }
                    }
                    if (!buySellPoints.isEmpty()) {
                        entity.buySellPoints = buySellPoints;
                    }
                }
            }
        }
    }
}
