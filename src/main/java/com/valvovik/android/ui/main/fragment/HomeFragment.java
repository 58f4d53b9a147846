/*
 * Builds the home screen: a banner carousel, an announcement child fragment, a list of starred
 * trading pairs, per-coin price cards and a panel with the balance and today's profit. Data comes
 * through the activity-scoped MainViewModel, either as Rx observables or as ApiRequest objects
 * whose result and error streams are bound before start(null) is called. Callbacks write into
 * shared maps such as latestTickers, holdings, lastPrices and symbolViews, which later callbacks
 * and timers read. The static homeViewModel is set in onCreateView and used by static callbacks,
 * so onCreateView must run before any of them. initViews, run from onViewCreated after ButterKnife
 * binds the views, starts most subscriptions, including a one-second timer that recomputes the
 * balance text and a sixty-second timer that reloads small chart data.
 */
package com.valvovik.android.ui.main.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.R;
import com.valvovik.android.base.rx.RxLive;
import com.valvovik.android.data.model.BannerItem;
import com.valvovik.android.data.model.GlobalMarketModel;
import com.valvovik.android.data.model.KMarketBean;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.data.model.ProfitToday;
import com.valvovik.android.data.model.Symbol;
import com.valvovik.android.data.model.UserAsset;
import com.valvovik.android.data.model.UserInfoAsset;
import com.valvovik.android.ui.calculator.SymbolChangeListener;
import com.valvovik.android.ui.main.adapter.QlobalMarketAdapter;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.ui.main.MainViewModelFactory;
import com.valvovik.android.ui.message.MessageFragment;
import com.valvovik.android.ui.message.MessageRepository;
import com.valvovik.android.ui.teade.adapter.SelectSymbolAdapter;
import com.valvovik.android.view.HomeSmallChartView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lingxi.common.util.utilCode.AppContextProvider;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import app.chart3.ImageBannerAdapter;
import app.api.AppConstants;
import app.api.ErrorMessages;
import app.api.TradingPairs;
import app.api.UserSession;
import app.ui.base.BaseAnalyticsFragment;
import util.ListUtils;
import app.di3.ViewModelFactory;
import io.reactivex.Observable;
import request.ApiRequest;
import result.ApiResult;
import scheduler.SchedulerProvider;
import app.common.AppUtils;
import app.common.DecimalMath;
import app.common.MarketUtils;
import app.common.MaskedPasswordTransformation;
import app.common.PreferenceStore;
import app.common.TradeCalculator;
import app.common.TradeTextUtils;
import common.ToastHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the base class's bindFlowable, bindErrors, onDestroyScope and activity members throughout;
 * each Rx chain here subscribes on the io scheduler, passes through RxLive.lifecycleTransformer
 * and is disposed through onDestroyScope.
 */
public class HomeFragment extends BaseAnalyticsFragment {
    /**
     * Must be injected before onCreateView, which uses it to obtain the shared MainViewModel.
     */
    @Inject
    public MainViewModelFactory viewModelFactory;

    /**
     * The inflated fragment_home layout, kept after onCreateView returns it.
     */
    public View rootView;
    /**
     * Static so the static callbacks below can reach it; each onCreateView reassigns it, so it
     * points at the ViewModel of the activity behind the most recently created view.
     */
    public static MainViewModel homeViewModel;
    /**
     * Key that loadGlobalMarket reads from a fetched map; switchGlobalSymbol overwrites it, and
     * being static the value is shared by every instance of this fragment.
     */
    public static String currentSymbol = "BTCUSDT";

    /**
     * Latest asset snapshot from spotAssetState; while it is null refreshBalanceDisplay shows
     * "---" for today's profit.
     */
    public UserInfoAsset userInfoAsset;
    @Inject
    public ViewModelFactory messageViewModelFactory;
    /**
     * Handed to the announcement MessageFragment in setupAnnouncement.
     */
    public MessageRepository messageViewModel;

    public QlobalMarketAdapter globalMarketAdapter;
    /**
     * Filled in initViews with an empty list for every USDT pair; loadGlobalMarket replaces a
     * list's contents when new data differs.
     */
    public Map<String, List<GlobalMarketModel.MarketItem>> globalMarketsBySymbol;
    @BindView(R.id.fl_announcement)
    FrameLayout flAnnouncement;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.cl_ll)
    LinearLayout clLl;
    /**
     * Set only through newInstance or setPageArgs.
     */
    public SymbolChangeListener pageArgs;
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.tv_profit_today)
    TextView tvProfitToday;
    @BindView(R.id.tv_current_balance_title)
    TextView tvCurrentBalanceTitle;
    @BindView(R.id.tv_current_balance_unit)
    TextView tvCurrentBalanceUnit;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.cl_menu)
    ConstraintLayout clMenu;
    /**
     * Previous close per lowercase coin name such as "btc", so the next ticker can be compared
     * with the last one shown.
     */
    public Map<String, Double> lastPrices = new HashMap<>();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The same list instance handed to the adapter in refreshSymbolList, so index i here matches
     * adapter position i in updateTicker.
     */
    public List<Symbol> chosenSymbols = new ArrayList<>();
    public SelectSymbolAdapter selectSymbolAdapter;
    /**
     * Keyed by the full pair such as "BTCUSDT"; written only for coins that have a card in
     * symbolViews.
     */
    public Map<String, KMarketBean> marketTickers;
    /**
     * Lowercase coin name mapped to its card views under the keys "container", "symbol", "price",
     * "percent" and "chart", as built by createSymbolCard.
     */
    public Map<String, Map<String, View>> symbolViews = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoping both providers to requireActivity gives this fragment the same ViewModel
        // instances as other fragments of that activity using the same class.
        homeViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel.class);
        messageViewModel = new ViewModelProvider(requireActivity(), messageViewModelFactory).get(MessageRepository.class);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initViews, which reads bound views such as recyclerView,
        // tvSeeMore and banner.
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
        // Rebuilding the starred list on every resume picks up stars changed on another screen,
        // and loadHoldings refreshes the amounts the one-second timer values.
        refreshSymbolList();
        loadHoldings();
    }

    /**
     * Publishes the symbol map only on success with a non-empty map, so an empty reply keeps the
     * previous value; refreshSymbolList and updateTicker read it back from symbolMapState.
     */
    public static void loadSymbolMap(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            // The fallback supplier returns null, and a null map then fails the isNotEmpty check
            // below.
            Map<String, Symbol> symbols = (Map<String, Symbol>) result.getOrElse(() -> fetchSymbolMap());
            if (ListUtils.isNotEmpty(symbols)) {
                homeViewModel.symbolMapState.setValue(symbols);
            }
        }
    }

    public static Map fetchSymbolMap() {
        return null;
    }

    public static void onSymbolMapError(Throwable throwable) throws Exception {
    }

    public static void onUnreadError(Throwable throwable) throws Exception {
    }

    /**
     * Takes only the entry for currentSymbol from the fetched map, renames each item's source
     * through mapExchangeName and stores the result under the model's own symbol.
     */
    private void loadGlobalMarket(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            Map<String, GlobalMarketModel> globalMarketModelMap =
                    (Map<String, GlobalMarketModel>) result.getOrElse(() -> fetchGlobalMarkets());
            if (ListUtils.isNotEmpty(globalMarketModelMap)) {
                GlobalMarketModel globalMarketModel = globalMarketModelMap.get(currentSymbol);
                if (globalMarketModel != null) {
                    List<GlobalMarketModel.MarketItem> itemList = globalMarketsBySymbol.get(globalMarketModel.symbol);
                    List<GlobalMarketModel.MarketItem> items = globalMarketModel.data.stream().map(item -> {
                        return mapExchangeName(item);
                    }).collect(Collectors.toList());
                    // 检查列表是否为空或需要更新
                    if (itemList == null || itemList.size() != items.size() || itemList.size() == 0 || !itemList.equals(items)) {
                        // 初始化列表
                        if (itemList == null) {
                            itemList = new ArrayList<>();
                        }
                        // 清空并添加新数据
                        itemList.clear();
                        itemList.addAll(items);
                        // 更新到 globalMarketsBySymbol
                        globalMarketsBySymbol.put(globalMarketModel.symbol, itemList);
                    }
                }
            }
        }
    }

    public static Map fetchGlobalMarkets() {
        return null;
    }

    /**
     * Returns a new item rather than changing the input: four fixed source names are swapped for
     * four others and any other name is kept, while only source, price and volume are set on the
     * copy.
     */
    public static GlobalMarketModel.MarketItem mapExchangeName(GlobalMarketModel.MarketItem item) {
        String newSource;

        if ("POLONIEX".equals(item.source)) {
            newSource = "BYBIT";
        } else if ("BITFINEX".equals(item.source)) {
            newSource = "OKX";
        } else if ("HUOBI".equals(item.source)) {
            newSource = "BITGET";
        } else if ("COINBASE".equals(item.source)) {
            newSource = "KRAKEN";
        } else {
            newSource = item.source; // keep unchanged
        }
        GlobalMarketModel.MarketItem newItem = new GlobalMarketModel.MarketItem();
        newItem.source = newSource;
        newItem.price = item.price;
        newItem.volume = item.volume;

        return newItem;
    }

    public static void onGlobalMarketDataError(Throwable throwable) throws Exception {
    }

    public static UserAsset fetchUserAsset() {
        return null;
    }

    /**
     * Does nothing when logged out; the real-environment flag picks typeDefault and otherwise
     * typeSell as the type passed to loadDoubleMap.
     */
    public final void loadHoldings() {
        if (UserSession.getInstance().isLoggedIn()) {
            Integer userType;
            if (UserSession.isRealEnvironment) {
                userType = AppConstants.typeDefault;
            } else {
                userType = AppConstants.typeSell;
            }
            ApiRequest<ApiResult<HashMap<String, Double>>> apiRequest = homeViewModel.loadDoubleMap(userType);
            bindFlowable(apiRequest)
                    .subscribe(this::onHoldingsLoaded);
            bindErrors(apiRequest)
                    .subscribe(HomeFragment::onHoldingsError);
            // Result and error handlers are attached first, then start(null) issues the request.
            apiRequest.start(null);
        }
    }

    private void onHoldingsLoaded(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            // Replaces the whole holdings map; refreshBalanceDisplay reads it on its next
            // one-second tick.
            holdings = (Map<String, Double>) result.getOrElse(() -> emptyHoldings());
        }
    }

    public static HashMap emptyHoldings() {
        return new HashMap<>();
    }

    public static void onHoldingsError(Throwable throwable) throws Exception {
    }

    /**
     * Converts equity with divideByUnit and formats it with 2 decimals when isNotifyEnabled is set
     * and 8 otherwise, matching the units refreshBalanceDisplay writes; once tickers exist that
     * timer overwrites this text each second.
     */
    private void onBalanceLoaded(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            UserAsset userAsset = (UserAsset) result.getOrElse(() -> fetchUserAsset());
            double balance = TradeTextUtils.divideByUnit(userAsset.equity);
            String currentBalance = DecimalMath.formatFixed(balance, "", UserSession.isNotifyEnabled ? 2 : 8);
            tvCurrentBalance.setText(currentBalance);
        }
    }

    /**
     * Each emission carries one KMarketBean and goes to updateTicker; errors go to an empty
     * handler.
     */
    public final void loadTickers() {
        Observable<ApiResult<KMarketBean>> observable = homeViewModel.loadKMarket();
        observable.subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(this::updateTicker, HomeFragment::onUpdateTickerError);
    }

    /**
     * Any login result triggers refreshAll.
     */
    public final void observeLogin() {
        Observable<LoginResultMo> request = homeViewModel.observeAccountLogin();
        request.subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(this::onLoginChanged);
    }

    public final void observeUnread() {
        Observable<Integer> observable = homeViewModel.observeCounts();
        observable
                .subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(this::onRefreshEvent, HomeFragment::onUnreadError);
    }

    /**
     * Feeds loadGlobalMarket, which picks the entry for currentSymbol out of each emitted map.
     */
    public final void loadGlobalMarketData() {
        Observable<ApiResult<Map<String, GlobalMarketModel>>> fetchGlobalMarketSubject =
                homeViewModel.loadGlobalMarket();
        fetchGlobalMarketSubject
                .subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(this::loadGlobalMarket, HomeFragment::onGlobalMarketDataError);
    }

    /**
     * Writes the returned string, or null from the fallback, into lastErrorState.
     */
    public static void showNotice(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            homeViewModel.lastErrorState.setValue((String) result.getOrElse(() -> fetchNotice()));
        }
    }

    public static String fetchNotice() {
        return null;
    }

    /**
     * Failures of the version request are shown as a toast built from ErrorMessages.
     */
    private void onNoticeError(Throwable throwable) throws Exception {
        String message = ErrorMessages.getExceptionMessage(throwable);
        ToastHelper.show(requireContext(), message);
    }

    public static void showWarning(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            homeViewModel.lastErrorState.setValue((String) result.getOrElse(() -> fetchWarning()));
        }
    }

    public static String fetchWarning() {
        return null;
    }

    public static void onWarningError(Throwable throwable) throws Exception {
    }

    /**
     * Results go through the static loadSymbolMap into symbolMapState.
     */
    public final void loadSymbolMapData() {
        Observable<ApiResult<Map<String, Symbol>>> symbolMapObservable = homeViewModel.loadSymbolMapState();
        symbolMapObservable
                .subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(HomeFragment::loadSymbolMap, HomeFragment::onSymbolMapError);
    }

    /**
     * The emitted value is not used; onDarkModeChanged re-reads the stored "DarkMode" preference
     * instead.
     */
    public final void observeDarkMode() {
        Observable<Boolean> darkModeObservable = homeViewModel.observeBoolean();
        darkModeObservable
                .subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(this::onDarkModeChanged, HomeFragment::onDarkModeError);
    }

    /**
     * Tapping "see more" opens the message list.
     */
    public final void setupAnnouncement() {
        tvSeeMore.setOnClickListener(v -> {
            openMessages(v);
        });
        // Added once through the child fragment manager into fl_announcement.
        if (getChildFragmentManager().findFragmentById(R.id.fl_announcement) == null) {
            MessageFragment messageFragment = MessageFragment.newLimitedInstance(1, messageViewModel, 3);
            getChildFragmentManager().beginTransaction().add(R.id.fl_announcement, messageFragment).commit();
        }
    }

    /**
     * Loads the balance once, recomputes the displayed total every second and tracks
     * spotAssetState for the equity term.
     */
    public final void setupBalanceRefresh() {
        loadBalance();
        // First tick after one second, then one per second for as long as the view is alive.
        Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(this::refreshBalanceDisplay);
        // Every UserInfoAsset published here updates equity and userInfoAsset, which the
        // one-second refresh adds to holdings and uses for today's profit.
        homeViewModel.spotAssetState.toObservable().as(onDestroyScope()).subscribe(this::onUserInfoLoaded);
    }

    public final void initViews() {
        // Read before any card is built so createSymbolCard chooses the right background and text
        // colors; until then the field default is true.
        darkMode3 = PreferenceStore.get(activity).getBoolean("DarkMode", Boolean.FALSE);
        refreshAll();
        // Both maps are created before any subscription starts so the callbacks never find them
        // null.
        marketTickers = new HashMap<>();
        globalMarketsBySymbol = new HashMap<>();
        for (String usdtPair : TradingPairs.usdtPairs) {
            globalMarketsBySymbol.put(usdtPair, new ArrayList<>());
        }
        loadBanners();
        loadMarketCache();

        // Starts after one second and repeats every sixty seconds, each tick reloading the small
        // chart data.
        Observable.interval(1L, 60L, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(this::onBalanceTick);
        loadSymbolMapData();
        loadTickers();
        observeLogin();
        observeUnread();
        // A non-null selected symbol leads to switchGlobalSymbol.
        homeViewModel.selectedSymbol.toObservable().as(onDestroyScope()).subscribe(this::onGlobalSymbolChanged);

        // The reply goes to showNotice and a failure is shown as a toast.
        ApiRequest<ApiResult<String>> versionRequest = homeViewModel.loadVersionInfo();
        bindFlowable(versionRequest)
                .subscribe(HomeFragment::showNotice);
        bindErrors(versionRequest)
                .subscribe(this::onNoticeError);
        versionRequest.start(null);
        ApiRequest<ApiResult<Object>> sessionRequest = homeViewModel.loadObjectRequest();
        // This request is started with no result or error handlers attached here.
        sessionRequest.start(null);
        // The reply is written to lastErrorState through showWarning.
        homeViewModel.loadSymbolName()
                .subscribeOn(SchedulerProvider.io())
                .compose(RxLive.lifecycleTransformer(this))
                .as(onDestroyScope())
                .subscribe(HomeFragment::showWarning, HomeFragment::onWarningError);
        // Shown by the adapter when no symbol is starred; its add button opens the symbol
        // selector.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.view_symbol_choose_empty_layout, null);
        Button button = emptyView.findViewById(R.id.btn_add);
        button.setOnClickListener(v -> openSymbolSelector(v));
        // The adapter's collect callback rebuilds the starred list.
        selectSymbolAdapter = new SelectSymbolAdapter(activity, collect -> onCollectChanged(collect));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        selectSymbolAdapter.bindToRecyclerView(recyclerView);
        selectSymbolAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(selectSymbolAdapter);
        // Must follow the adapter setup above, because refreshSymbolList writes into
        // selectSymbolAdapter.
        refreshSymbolList();
        selectSymbolAdapter.setOnItemClickListener((adapter, view, position) -> onSymbolItemClick(adapter, view, position));
        selectSymbolAdapter.setOnItemChildClickListener((adapter, view, position) -> onSymbolItemChildClick(adapter, view, position));
        observeDarkMode();
        setupAnnouncement();
        // 设置自动刷新余额
        setupBalanceRefresh();
    }

    /**
     * Returns null only to satisfy the callback's return type.
     */
    private Object onCollectChanged(Object collect) {
        refreshSymbolList();
        return null;
    }

    private void onLoginChanged(LoginResultMo loginResultMo) throws Exception {
        refreshAll();
    }

    /**
     * Does nothing when logged out; the "demo" environment name picks typeDefault, any other name
     * typeSell.
     */
    public final void loadBalance() {
        if (UserSession.getInstance().isLoggedIn()) {
            Integer userType;
            if (UserSession.getEnvironmentName().equals("demo")) {
                userType = AppConstants.typeDefault;
            } else {
                userType = AppConstants.typeSell;
            }
            ApiRequest<ApiResult<UserAsset>> apiRequest = homeViewModel.loadUserAssetList(userType);
            bindFlowable(apiRequest)
                    .subscribe(this::onBalanceLoaded);
            bindErrors(apiRequest)
                    .subscribe(HomeFragment::onBalanceError);
            apiRequest.start(null);
        }
    }

    public static void onBalanceError(Throwable throwable) throws Exception {
    }

    /**
     * Loads banner items of type 11 but does nothing with the reply beyond the emptiness check.
     */
    public final void loadMarketCache() {
        ApiRequest<List<BannerItem>> cacheRequest = homeViewModel.loadBannerItems(11);
        bindFlowable(cacheRequest)
                .subscribe(HomeFragment::onMarketCacheLoaded);
        bindErrors(cacheRequest)
                .subscribe(HomeFragment::onMarketCacheError);
        cacheRequest.start(null);
    }

    public static void onMarketCacheLoaded(List list) throws Exception {
        ListUtils.isNotEmpty(list);
    }

    public static void onMarketCacheError(Throwable throwable) throws Exception {
    }

    /**
     * Does nothing when logged out; a successful reply sets todayBaseline through
     * onTodayProfitLoaded.
     */
    public final void loadTodayProfit(Integer userType) {
        if (UserSession.getInstance().isLoggedIn()) {
            ApiRequest<ApiResult<ProfitToday>> apiRequest = homeViewModel.loadProfitToday(userType);
            bindFlowable(apiRequest)
                    .subscribe(this::onTodayProfitLoaded);
            bindErrors(apiRequest)
                    .subscribe(HomeFragment::onProfitError);
            apiRequest.start(null);
        }
    }

    /**
     * The arguments Bundle stays empty; the listener is kept only in a field through setPageArgs.
     */
    public static HomeFragment newInstance(SymbolChangeListener pageArgs) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        homeFragment.setArguments(bundle);
        homeFragment.setPageArgs(pageArgs);
        return homeFragment;
    }

    public void setPageArgs(SymbolChangeListener pageArgs) {
        this.pageArgs = pageArgs;
    }

    public void refreshAll() {
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
    }

    /**
     * Routes to the symbol selection screen; the arrival callback does nothing.
     */
    private void openSymbolSelector(View view) {
        ARouter.getInstance().build("/trade/select_symbol").navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }
        });
    }

    /**
     * Builds one card of title, price, percent and a small chart chained top to bottom in a
     * ConstraintLayout, adds it and a spacer to rootLayout, and returns its views by key for later
     * updates.
     */
    public Map<String, View> createSymbolCard(Context context, LinearLayout rootLayout, String symbol) {
        Map<String, View> viewMap = new HashMap<>();
        // 创建自适应的 ConstraintLayout
        ConstraintLayout layout = new ConstraintLayout(context);
        ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                0,   // 宽度0，使用约束控制
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The constraint width of 0 is replaced by 30% of the screen width, so a 1080-pixel-wide
        // screen gives a 324-pixel card.
        layoutParams.width = (int) (screenWidth * 0.3);

        layout.setLayoutParams(layoutParams);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
        layout.setPadding(0, padding, 0, padding);

        // 添加标题
        TextView titleTextView = new TextView(context);
        titleTextView.setId(View.generateViewId());
        titleTextView.setText(symbol.toUpperCase());
        titleTextView.setGravity(Gravity.CENTER);  // 添加居中处理
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_48);  // 标题区域高度

        ConstraintLayout.LayoutParams titleLayoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                titleHeight
        );

        titleLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        titleLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        titleTextView.setLayoutParams(titleLayoutParams);
        layout.addView(titleTextView);
        viewMap.put("symbol", titleTextView);

        TextView priceTextView = new TextView(context);
        priceTextView.setId(View.generateViewId());
        priceTextView.setText(symbol.toUpperCase() + " 12345");
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_16));
        priceTextView.setTypeface(Typeface.DEFAULT_BOLD);  // 设置文字为加粗

        ConstraintLayout.LayoutParams priceLayoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Chaining each view under the previous id stacks the card vertically, so views added
        // later depend on the ids generated above.
        priceLayoutParams.topToBottom = titleTextView.getId();
        priceLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        priceLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        priceTextView.setLayoutParams(priceLayoutParams);
        layout.addView(priceTextView);
        viewMap.put("price", priceTextView);
        // 设置卡片样式
        layout.setBackground(ContextCompat.getDrawable(context, darkMode3
                ? R.drawable.shape_home_black_solid_r10
                : R.drawable.shape_home_black_solid_r10_white));  // 使用drawable资源

        titleTextView.setTextColor(darkMode3 ? Color.WHITE : Color.BLACK);
        priceTextView.setTextColor(darkMode3 ? Color.WHITE : Color.BLACK);

        TextView percentageTextView = new TextView(context);
        percentageTextView.setId(View.generateViewId());
        percentageTextView.setText("+3.2%");
        // 设置绿色字体
        percentageTextView.setTextColor(ContextCompat.getColor(context, R.color.green));
        // 设置字体大小
        percentageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_10));

        ConstraintLayout.LayoutParams percentageLayoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        percentageLayoutParams.topToBottom = priceTextView.getId();
        percentageLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        percentageLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        percentageTextView.setLayoutParams(percentageLayoutParams);
        layout.addView(percentageTextView);
        viewMap.put("percent", percentageTextView);
        // 添加图表占位
        View chartView = new HomeSmallChartView(context);
        chartView.setId(View.generateViewId());
        int chartHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_50);

        ConstraintLayout.LayoutParams chartLayoutParams = new ConstraintLayout.LayoutParams(
                0,  // 宽度0，使用约束控制
                chartHeight  // 使用固定高度
        );

        chartLayoutParams.topToBottom = percentageTextView.getId();
        chartLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        chartLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

        // 添加左右边距
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        // The same margin is used at the top as well as on both sides, separating the chart from
        // the percent line.
        chartLayoutParams.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, 0);

        chartView.setLayoutParams(chartLayoutParams);
        layout.addView(chartView);
        viewMap.put("chart", chartView);
        rootLayout.addView(layout);

        View space = new View(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.dp_10), ViewGroup.LayoutParams.MATCH_PARENT
        );
        space.setLayoutParams(layoutParams1);
        // Each call adds two children to rootLayout: the card and a spacer 10dp wide.
        rootLayout.addView(space);
        viewMap.put("container", layout);
        // Tapping a card opens the pair for that coin.
        layout.setOnClickListener(v -> onSymbolClick(symbol, v));

        return viewMap;
    }

    /**
     * "btc" becomes "BTCUSDT", which is stored in the static MainViewModel.defaultSymbol and
     * passed with type 2 to /home/main.
     */
    private void onSymbolClick(String symbol, View view) {
        // 处理币种点击事件
        String vsSymbol = symbol.toUpperCase() + "USDT";
        MainViewModel.defaultSymbol = vsSymbol;
        ARouter.getInstance().build("/home/main")
                .withInt("type", 2)
                .withString("symbol", vsSymbol)
                .navigation(activity);
    }

    /**
     * Same route as a card tap, using the tapped row's Symbol.
     */
    private void onSymbolItemClick(BaseQuickAdapter adapter, View view, int position) {
        MainViewModel.defaultSymbol = ((Symbol) adapter.getItem(position)).Symbol;
        ARouter.getInstance().build("/home/main")
                .withInt("type", 2)
                .withString("symbol", MainViewModel.defaultSymbol)
                .navigation(activity);
    }

    /**
     * Only the iv_collect_yes child reacts: the pair is stored as false under "symbolCollect" and
     * the list is rebuilt, so the row disappears.
     */
    private void onSymbolItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Symbol item = (Symbol) adapter.getItem(position);
        if (view.getId() == R.id.iv_collect_yes) {
            JSONObject collected = PreferenceStore.get(activity).getJson("symbolCollect");
            if (collected == null) {
                collected = new JSONObject();
            }
            try {
                collected.put(item.Symbol, false);
                PreferenceStore.get(activity).putJson("symbolCollect", collected);
                refreshSymbolList();
            } catch (JSONException e) {
                // A JSON failure while writing the flag is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Rebuilds the starred list in the order of SymbolCatalog.coins from the current symbol map
     * and the stored "symbolCollect" flags.
     */
    public final void refreshSymbolList() {
        Map<String, Symbol> symbolMap = homeViewModel.symbolMapState.getValue();
        JSONObject collected = PreferenceStore.get(activity).getJson("symbolCollect");
        List<Symbol> list = new ArrayList<>();
        TradingPairs.SymbolCatalog.coins.forEach(coin -> addIfCollected(symbolMap, collected, list, coin));
        chosenSymbols = list;
        // The adapter's data is cleared before setNewData, and chosenSymbols shares the new list
        // so updateTicker's indices line up with adapter positions.
        selectSymbolAdapter.getData().clear();
        selectSymbolAdapter.setNewData(list);
    }

    /**
     * Adds the symbol for coin only when the map has its USDT pair and the stored flags mark that
     * pair true; a null flags object adds nothing.
     */
    public static void addIfCollected(Map<String, Symbol> symbolMap, JSONObject collected, List<Symbol> list, String coin) {
        String pair = TradingPairs.SymbolCatalog.toUsdtPair(coin);
        Symbol symbol = symbolMap.get(pair);
        if (symbol != null && collected != null) {
            try {
                // The assignment also stores the flag into symbol.isCollect; a pair missing from
                // the JSON makes getBoolean throw, which is swallowed, so the symbol is skipped
                // and its flag left as it was.
                if (symbol.isCollect = collected.getBoolean(pair)) {
                    list.add(symbol);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Subtracting 32 from the first char turns an ASCII lowercase letter into uppercase, for
     * example 'b' (98) into 'B' (66); the word must not be empty, since index 0 is read.
     */
    public final String capitalizeFirst(String str) {
        char[] array = str.toCharArray();
        array[0] -= 32;
        return String.valueOf(array);
    }

    /**
     * Keeps the text after the last "/" (all of it when there is none), splits on "-" and
     * capitalizes each word, so "a/foo-bar" gives "Foo Bar " with a trailing space.
     */
    public final String toDisplayName(String valueRef) {
        String phrasePart = valueRef.substring(valueRef.lastIndexOf("/") + 1);
        StringBuilder capitalized = new StringBuilder();

        for (String word : phrasePart.split("-")) {
            capitalized.append(capitalizeFirst(word)).append(" ");
        }

        return capitalized.toString();
    }

    private void openMessages(View view) {
        ARouter.getInstance().build("/profile/message")
                .navigation(activity);
    }

    private void onTodayProfitLoaded(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            ProfitToday profitToday = (ProfitToday) result.getOrElse(() -> fetchTodayProfit());
            if (profitToday != null) {
                // The baseline is usdt plus transfer minus withdraw, for example 900 + 200 - 100 =
                // 1000; a null reply leaves the previous baseline.
                todayBaseline = profitToday.usdt + profitToday.transfer - profitToday.withdraw;
            }
        }
    }

    public static ProfitToday fetchTodayProfit() {
        return null;
    }

    public static void onProfitError(Throwable throwable) throws Exception {
    }

    /**
     * Looks up the chart data by the pair from toUsdtPair(symbolKey) and the card by the
     * lowercased key; when either is missing nothing changes.
     */
    private void refreshSmallChart(Map<String, List> response, String symbolKey) {
        String symbolName = symbolKey.toLowerCase();
        List chartData = response.get(TradingPairs.SymbolCatalog.toUsdtPair(symbolKey));
        Map<String, View> views = symbolViews.get(symbolName);
        if (views == null || chartData == null) return;
        HomeSmallChartView chartView = (HomeSmallChartView) views.get("chart");
        chartView.setData(chartData, false);
        // A card with empty data is hidden, and shown again once data arrives.
        ConstraintLayout clRoot = (ConstraintLayout) views.get("container");
        clRoot.setVisibility(chartData.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs refreshSmallChart for every catalog coin, but only when the response is non-empty.
     */
    private void refreshCharts(Map response) throws Exception {
        if (ListUtils.isNotEmpty(response)) {
            TradingPairs.SymbolCatalog.coins.forEach(symbolName ->
                    refreshSmallChart(response, symbolName)
            );
        }
    }

    public static void onMarketDataError(Throwable throwable) throws Exception {
    }

    /**
     * Fired by the sixty-second timer; the reply goes to refreshCharts.
     */
    public final void loadMarketData() {
        ApiRequest<Map<String, List<com.valvovik.android.data.model.SmallChartModel>>> marketRequest = homeViewModel.loadSmallCharts();
        bindFlowable(marketRequest)
                .subscribe(this::refreshCharts);
        bindErrors(marketRequest)
                .subscribe(HomeFragment::onMarketDataError);
        marketRequest.start(null);
    }

    public static void onBannersError(Throwable throwable) throws Exception {
        // 横幅加载失败，非关键
    }

    /**
     * Loads banner items of type 10 and hands a reply to showBanners; failures are ignored.
     */
    public final void loadBanners() {
        ApiRequest<List<BannerItem>> bannersRequest = homeViewModel.loadBannerItems(10);
        bindFlowable(bannersRequest)
                .subscribe(banners -> showBanners(banners));
        bindErrors(bannersRequest)
                .subscribe(HomeFragment::onBannersError);
        bannersRequest.start(null);
    }

    /**
     * An empty or missing list leaves the banner untouched; otherwise a new adapter and a centered
     * circle indicator with 4dp spacing and 20dp margins are set.
     */
    private void showBanners(List banners) throws Exception {
        if (ListUtils.isNotEmpty(banners)) {
            ImageBannerAdapter adapter = new ImageBannerAdapter(banners);
            banner.setAdapter(adapter);

            banner.setIndicator(new CircleIndicator(getActivity()));
            banner.setIndicatorSpace(BannerUtils.dp2px(4));
            banner.setIndicatorMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(20)));
            banner.setIndicatorRadius(0);
            banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            banner.setOnBannerListener((data, position) -> {
                BannerItem banner = (BannerItem) data;
                // Banners with a null or blank jumpUrl do nothing when tapped.
                if (banner.jumpUrl == null || "".equals(banner.jumpUrl.trim())) return;

                // "app=true" is appended to the URL's query string.
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", banner.jumpUrl + (banner.jumpUrl.contains("?") ? "&app=true" : "?app=true"))
                        .withString("WebViewTitle", banner.title)
                        .navigation(requireContext());
            });
        }
    }

    public static void onUpdateTickerError(Throwable throwable) throws Exception {
    }

    public boolean darkMode3 = true;
    public double todayBaseline = 0.0;

    /**
     * Records each ticker, updates the matching card's price, percent and chart color, and pushes
     * the ticker into the symbol map and the starred list rows.
     */
    private void updateTicker(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            KMarketBean market = (KMarketBean) result.getOrElse(() -> fetchTicker());
            if (ListUtils.isNotEmpty(market)) {
                // latestTickers feeds refreshBalanceDisplay, which stays idle until this map has
                // at least one entry.
                latestTickers.put(market.symbol, market);
                // Price decimals default to 2 and take the symbol's Digits when the symbol map
                // knows the pair.
                int decimals = 2;
                if (homeViewModel.symbolMapState.getValue() != null && homeViewModel.symbolMapState.getValue().get(market.symbol) != null) {
                    decimals = homeViewModel.symbolMapState.getValue().get(market.symbol).Digits;
                }
                // "BTCUSDT" becomes "btc", the key used by symbolViews and lastPrices.
                String symbolName = market.symbol.replace("USDT", "").toLowerCase();
                Map<String, View> views = symbolViews.get(symbolName);
                if (views != null) {
                    HomeSmallChartView chartView = (HomeSmallChartView) views.get("chart");
                    TextView price = (TextView) views.get("price");
                    TextView percent = (TextView) views.get("percent");
                    chartView.updateColor(market.deltaPrice);
                    marketTickers.put(market.symbol, market);

                    double closePrice = market.closePrice;
                    Double lastPrice = lastPrices.get(symbolName);
                    // With no earlier price the current close is used as both values, so the first
                    // tick compares a price with itself.
                    double previousClose = lastPrice != null ? lastPrice : closePrice;

                    TradeCalculator.setComparedText(price, previousClose, closePrice, decimals);
                    lastPrices.put(symbolName, market.closePrice);

                    // deltaPercent is scaled by 100, so 0.032 is shown as 3.2, with deltaPrice
                    // formatted to the pair's decimals beside it.
                    TradeCalculator.setSignedText(percent,
                            market.deltaPercent * 100.0F,
                            "%%(" + DecimalMath.formatFixed(market.deltaPrice, ")", decimals), 2);
                    marketTickers.put(market.symbol, market);
                }
                Map<String, Symbol> symbolMap = homeViewModel.symbolMapState.getValue();
                Symbol symbol = symbolMap != null ? symbolMap.get(market.symbol) : null;
                if (symbol != null) {
                    symbol.ticker = market;
                }

                // The comparison ignores case, and each match refreshes only that row through a
                // payload update.
                for (int i = 0; i < chosenSymbols.size(); i++) {
                    Symbol s = chosenSymbols.get(i);
                    if (market.symbol.equalsIgnoreCase(s.Symbol)) {
                        s.ticker = market;
                        selectSymbolAdapter.notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    public static KMarketBean fetchTicker() {
        return null;
    }

    /**
     * Only message type 11 triggers refreshAll; other counts are ignored.
     */
    private void onRefreshEvent(Integer messageType) throws Exception {
        if (messageType == 11) {
            refreshAll();
        }
    }

    public double equity = 0.0;

    /**
     * Null snapshots are ignored, so equity keeps its last value.
     */
    private void onUserInfoLoaded(UserInfoAsset userInfoAsset) throws Exception {
        if (userInfoAsset != null) {
            equity = userInfoAsset.getEquitys();
            this.userInfoAsset = userInfoAsset;
        }
    }

    // ========== 余额刷新 ==========
    public double holdingsValue = 0.0;
    public Map<String, Double> holdings = new HashMap<>();
    public Map<String, KMarketBean> latestTickers = new HashMap<>();

    /**
     * Runs every second: adds the value of the holdings to equity, writes the total in USDT or
     * BTC, and shows today's profit against todayBaseline.
     */
    private void refreshBalanceDisplay(Long tick) throws Exception {
        // Until the first ticker arrives the text from onBalanceLoaded stays as it is.
        if (latestTickers.isEmpty()) return;
        double btcPrice = MarketUtils.getClosePriceOrZero(latestTickers, "BTCUSDT");
        // Reset each tick so the sum is rebuilt from scratch rather than growing.
        holdingsValue = 0.0;

        // Holdings are valued only when the real-environment flag is off; otherwise the total is
        // equity alone.
        if (!holdings.isEmpty() && !UserSession.isRealEnvironment) {
            for (String ast : holdings.keySet()) {
                // The "firstUsdt" entry is never valued.
                if (ast.equals("firstUsdt")) continue;
                Double amt = holdings.get(ast);
                // In USDT units each non-USDT asset adds amount times its USDT close, for example
                // 2 ETH at 3000 adds 6000.
                if (UserSession.isNotifyEnabled) {
                    if ("USDT".equalsIgnoreCase(ast)) continue;
                    String sym = toUsdtSymbol(ast);
                    if (!"".equals(sym)) {
                        double p = MarketUtils.getClosePriceOrZero(latestTickers, sym);
                        holdingsValue += amt * p;
                    }
                } else {
                    // In BTC units BTC and USDT are skipped and each other asset is converted
                    // through the BTC price, for example 2 ETH at 3000 with BTC at 60000 adds 0.1.
                    if ("BTC".equalsIgnoreCase(ast) || "USDT".equalsIgnoreCase(ast)) continue;
                    String sym = toUsdtSymbol(ast);
                    if (!"".equals(sym) && btcPrice > 0) {
                        double p = MarketUtils.getClosePriceOrZero(latestTickers, sym);
                        // The term is skipped while btcPrice is still zero.
                        holdingsValue += amt * p / btcPrice;
                    }
                }
            }
        }
        double totalEquity = equity + holdingsValue;
        String formattedBalance = TradeTextUtils.formatWithSuffix(totalEquity, "", UserSession.isNotifyEnabled ? 2 : 8);
        // 更新余额显示
        tvCurrentBalance.setText(formattedBalance);
        tvCurrentBalanceUnit.setText(UserSession.isNotifyEnabled ? "USDT" : "BTC");
        // A zero baseline or no asset snapshot shows "---" in the balance color, which also keeps
        // the division below from using a zero baseline.
        if (todayBaseline == 0 || userInfoAsset == null) {
            tvProfitToday.setText("---");
            tvProfitToday.setTextColor(tvCurrentBalance.getCurrentTextColor());
        } else {
            // With equitys 1100, bonus 50 and baseline 1000, profit is 50 and percent is 5, both
            // prefixed with "+" because profit is not negative.
            double currentTotal = userInfoAsset.getEquitys() - userInfoAsset.getBonus(); // 排除奖金

            double profit = currentTotal - todayBaseline; // 今日盈亏
            double percent = (profit / todayBaseline) * 100.0; // 盈亏百分比

            String val = profit >= 0 ? "+" : "";
            String v2 = val + TradeTextUtils.formatWithSuffix(profit, " USDT", 2);
            String p2 = "(" + val + TradeTextUtils.formatWithSuffix(percent, "%%", 2) + ")";
            tvProfitToday.setText(v2 + p2);
            tvProfitToday.setTextColor(AppUtils.getChangeColor(AppContextProvider.getContext(), profit >= 0));
        }
    }

    /**
     * Only these five assets map to a pair; anything else returns "", which refreshBalanceDisplay
     * skips.
     */
    public final String toUsdtSymbol(String asset) {
        switch (asset) {
            case "BTC":
                return "BTCUSDT";
            case "ETH":
                return "ETHUSDT";
            case "XRP":
                return "XRPUSDT";
            case "SOL":
                return "SOLUSDT";
            case "ADA":
                return "ADAUSDT";
            default:
                return "";
        }
    }

    /**
     * The sixty-second timer's tick count is ignored; each tick reloads small chart data.
     */
    private void onBalanceTick(Long aLong) throws Exception {
        loadMarketData();
    }

    /**
     * Re-reads the preference and recolors every card's background, title and price; the percent
     * text keeps its own color.
     */
    private void onDarkModeChanged(Boolean result) throws Exception {
        darkMode3 = PreferenceStore.get(activity).getBoolean("DarkMode", Boolean.FALSE);
        for (Map<String, View> viewMap : symbolViews.values()) {
            View layout1 = viewMap.get("container");
            TextView symbol1 = (TextView) viewMap.get("symbol");
            TextView price1 = (TextView) viewMap.get("price");

            layout1.setBackground(ContextCompat.getDrawable(activity, darkMode3 ?
                    R.drawable.shape_home_black_solid_r10
                    : R.drawable.shape_home_black_solid_r10_white));
            symbol1.setTextColor(darkMode3 ? Color.WHITE : Color.BLACK);
            price1.setTextColor(darkMode3 ? Color.WHITE : Color.BLACK);
        }
    }

    public static void onDarkModeError(Throwable throwable) throws Exception {
    }

    private void onGlobalSymbolChanged(String symbol) throws Exception {
        if (symbol != null) {
            switchGlobalSymbol(symbol);
        }
    }

    /**
     * Updates the static currentSymbol that loadGlobalMarket filters on, then requests global
     * market data for the symbol.
     */
    public final void switchGlobalSymbol(String symbol) {
        currentSymbol = symbol;
        List<GlobalMarketModel.MarketItem> cachedItem = globalMarketsBySymbol.get(symbol);
        ApiRequest<ApiResult<Object>> globalMarketsRequest = homeViewModel.loadGlobalMarkets(symbol);
        bindFlowable(globalMarketsRequest)
                .subscribe(HomeFragment::onGlobalMarketLoaded);
        bindErrors(globalMarketsRequest)
                .subscribe(HomeFragment::onGlobalMarketError);
        globalMarketsRequest.start(null);
    }

    public static void onGlobalMarketLoaded(ApiResult result) throws Exception {
        result.isSuccess();
    }

    public static void onGlobalMarketError(Throwable throwable) throws Exception {
    }

    /**
     * Submits the symbol; success and failure both lead to handlers that do nothing further.
     */
    public final void loadGlobalSymbolData(String symbol) {
        ApiRequest<ApiResult<Boolean>> symbolRequest = homeViewModel.submitSymbol(symbol);
        bindFlowable(symbolRequest)
                .subscribe(HomeFragment::onGlobalSymbolLoaded);
        bindErrors(symbolRequest)
                .subscribe(HomeFragment::onGlobalSymbolError);
        symbolRequest.start(null);
    }

    public static void onGlobalSymbolLoaded(ApiResult result) throws Exception {
        result.isSuccess();
    }

    public static void onGlobalSymbolError(Throwable throwable) throws Exception {
    }

    /**
     * Checked masks the balance and profit text with MaskedPasswordTransformation; unchecked shows
     * them again.
     */
    @OnCheckedChanged(R.id.cb_password_seed)
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button.getId() == R.id.cb_password_seed) {
            if (isChecked) {
                tvCurrentBalance.setTransformationMethod(new MaskedPasswordTransformation());
                tvProfitToday.setTransformationMethod(new MaskedPasswordTransformation());
            } else {
                tvCurrentBalance.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                tvProfitToday.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Account info and buy always open their screens, while deposit opens registration instead
     * when nobody is logged in.
     */
    @OnClick({R.id.tv_deposit, R.id.tv_buy, R.id.cl_account_info})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cl_account_info) {
            ARouter.getInstance().build("/user/balance").navigation(activity);
        } else if (id == R.id.tv_buy) {
            ARouter.getInstance().build("/user/buy").navigation(activity);
        } else if (id == R.id.tv_deposit) {
            if (UserSession.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/user/deposit").navigation(activity);
            } else {
                ARouter.getInstance().build("/user/register").navigation(activity);
            }
        }
    }
}
