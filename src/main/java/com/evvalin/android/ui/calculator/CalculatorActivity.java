/*
 * Hosts three calculator pages in a tabbed ViewPager, plus a sliding bottom panel that lists
 * either symbols or leverage choices. Startup loads symbol configurations and, once they arrive,
 * per-symbol leverage. It also subscribes to price updates and loads fee rates, writing each
 * result into the shared CalculatorViewModel. The pages open the panel through two callbacks. A
 * pick stores the chosen symbol or leverage in the view model, collapses the panel and rebuilds
 * that list so the highlight follows the choice. Price updates additionally refresh the margin
 * page's preview, throttled by lastRefreshTime.
 */
package com.evvalin.android.ui.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.calculator.fragment.BlowingUpCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.MarginCalculatorFragment;
import com.evvalin.android.ui.calculator.fragment.ProfitCalculatorFragment;
import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;
import com.valvovik.android.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import f4.RequestTask;

import fa.NumberUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import l4.SymbolConstants;

import p4.FeeRate;
import p4.FeeRateResponse;
import p4.SymbolConfig;

import qc.i0_2;

import rh.Resource;

import x4.AppSchedulers;

@Route(path = "/profile/calculator")
public class CalculatorActivity extends BaseActivity {

    @Inject
    public CalculatorViewModelFactory viewModelFactory;

    /**
     * Created in initActivity from the injected factory; the loaders write their results here, and
     * the panel buttons read and write the selected symbol and leverage here.
     */
    public CalculatorViewModel viewModel;


    @BindView(R.id.rl_btc)
    StatusBarView statusBarView;
    @BindView(R.id.iv_delete3)
    ImageView ivTopBarLeft;
    @BindView(R.id.edit_set_2)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.tv_imx_price)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_delete_account_password)
    ImageView ivTopBarRight;
    @BindView(R.id.edit_set_3)
    FrameLayout flTopBarRightView;
    @BindView(R.id.rl_open_price)
    TabLayout tabLayout;    
    @BindView(R.id.iv_position_day)
    LinearLayout llSymbol;
    @BindView(R.id.iv_photo3)
    LinearLayout llLeverage;
    @BindView(R.id.iv_photo_camera)
    LinearLayout llBottomBrag;
    @BindView(R.id.tv_service_charge_value)
    ViewPager viewpager; 
    @BindView(R.id.rb_leverage_10)
    SlidingUpPanelLayout slidingUpPanel;
    public ProfitCalculatorFragment profitFragment;
    public MarginCalculatorFragment marginFragment;
    public BlowingUpCalculatorFragment blowingUpFragment;
    /**
     * The adapter indexes this list and pageTitles by the same position, so both must be filled in
     * the same order: position 1 yields marginFragment with the second title.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> pageTitles = new ArrayList<>();

    /**
     * Handed to every page. The argument is not used; the callback only switches the panel to the
     * matching list and expands it.
     */
    public CalculatorConfig symbolCallback = symbol -> showSymbolPanel(symbol);
    public CalculatorListener leverageCallback = leverage -> showLeveragePanel(leverage);

    public boolean firstLoad = true;
    /**
     * Time of the last margin preview refresh in milliseconds. Starting at 0 makes the first price
     * update refresh, since the current time minus 0 is far above one second.
     */
    public long lastRefreshTime =0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calculator);
        super.initActivity(savedInstanceState);
        // The view model must exist before setupViews, which reads the selected leverage from it
        // and starts the loaders that write into it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CalculatorViewModel.class);
        ButterKnife.bind(this);
        setPriceText(R.string.buy_up_close);
        // Runs after bind because every step in setupViews uses the bound panel, tabs, pager or
        // list containers.
        setupViews();
    }

    public final void setupViews() {
        // A tap on the faded area outside the panel collapses it only when it is fully expanded;
        // other states are left unchanged.
        slidingUpPanel.setFadeOnClickListener(view -> collapsePanel(view));
      
        profitFragment = ProfitCalculatorFragment.newInstance(symbolCallback, leverageCallback);
        marginFragment = MarginCalculatorFragment.newInstance(symbolCallback, leverageCallback);
        blowingUpFragment = BlowingUpCalculatorFragment.newInstance(symbolCallback, leverageCallback);

        fragments.add(profitFragment);
        fragments.add(marginFragment);
        fragments.add(blowingUpFragment);

        pageTitles.add(getString(R.string.position_days));
        pageTitles.add(getString(R.string.main_market));
        pageTitles.add(getString(R.string.srl_footer_pulling));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
               
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // A limit equal to the page count keeps all three page fragments created while off screen
        // instead of destroying them.
        viewpager.setOffscreenPageLimit(fragments.size());
        // With this behavior flag, only the visible page is moved to the resumed state; the other
        // pages stay started.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        // Called after the adapter is set, so one tab is created per page, with its text taken
        // from getPageTitle.
        tabLayout.setupWithViewPager(viewpager);

        // The pages are created first because the price handler calls
        // marginFragment.refreshPreview. Leverage is not requested here; it is loaded from inside
        // the symbol handler.
        loadSymbols();
        observePrices();
        loadPrices();

        // Built immediately because the leverage choices are a fixed list and do not wait for any
        // network result.
        refreshLeverageButtons();
    }

    private void collapsePanel(View view) {
        if (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    private void showSymbolPanel(String symbol) {
        llLeverage.setVisibility(View.GONE);
        // Each panel method shows one list and hides the other, so the expanded panel holds a
        // single list.
        llSymbol.setVisibility(View.VISIBLE);
        slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private void showLeveragePanel(String leverage) {
        llLeverage.setVisibility(View.VISIBLE);
        llSymbol.setVisibility(View.GONE);
        slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    public final void loadSymbols() {
        viewModel.getSymbolConfigs()
                .l4(AppSchedulers.defaultScheduler())
                .C0(RxLive.bindLifecycle(this))
                .t(onDestroyScope())
                .k(new i0_2<Resource<Map<String, SymbolConfig>>>() {
                    @Override
                    public void h(vc.c_2 d) {

                    }

                    @Override
                    public void j(Resource<Map<String, SymbolConfig>> mapResource) {
                        // Only a successful, non-empty map replaces the configs. A failed or empty
                        // result keeps the previous configs and buttons, and the error callback
                        // does nothing.
                        if (mapResource.isSuccess()) {
                            Map<String, SymbolConfig> map = mapResource.getOrElse(() -> null);
                            if (NumberUtils.isNotEmpty(map)) {
                                viewModel.symbolConfigs.setValue(map);
                                // Leverage is requested only after the configs are stored, because
                                // its handler writes into these SymbolConfig objects and skips
                                // symbols it cannot find.
                                loadLeverageMap();
                                refreshSymbolButtons();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    


    public final void observePrices() {
        viewModel.getPrices()
                .l4(AppSchedulers.defaultScheduler())
                .C0(RxLive.bindLifecycle(this))
                .t(onDestroyScope())
                .d(resource -> onPricesLoaded(resource), t -> { });
    }

    private void onPricesLoaded(Resource<Map<String, Double>> resource) throws Exception {
        if (resource.isSuccess()) {
            Map<String, Double> map = resource.getOrElse(() -> null);
            if (NumberUtils.isNotEmpty(map)) {
                // Prices are merged, so a symbol missing from an update keeps its last price.
                // Example: a refresh at 10,000 ms sets lastRefreshTime; an update at 10,600 is
                // skipped (600 is not above 1,000); one at 11,001 refreshes again.
                viewModel.prices.putAll(map);
                // refresh the margin preview at most once per second
                if (System.currentTimeMillis() - lastRefreshTime > TimeUnit.SECONDS.toMillis(1)) {
                    lastRefreshTime = System.currentTimeMillis();
                    marginFragment.refreshPreview();
                }
            }
        }
    }

    public final void loadLeverageMap() {
        RequestTask<JsonObject> task = viewModel.getLeverageTask();
        // The result handler is attached first, and only then is the task started with a null
        // argument.
        bindFlowable(task).g(response -> onLeverageLoaded(response));
        task.execute(null);
    }

    private void onLeverageLoaded(Resource<JsonObject> response) throws Exception {
        if (response.isSuccess()) {
            JsonObject result = response.getOrElse(() -> null);
            // Each entry maps a symbol to an integer leverage that is copied onto that symbol's
            // config. For example, {"ABC": 50} sets the ABC config's leverage to 50, and a symbol
            // with no config is skipped.
            for (Map.Entry<String, JsonElement> entry : result.entrySet()) {
                String symbol = entry.getKey();
                int leverage = entry.getValue().getAsInt();
                SymbolConfig config = viewModel.symbolConfigs.getValue().get(symbol);
                if (config != null) {
                    config.leverage = leverage;
                }
            }
        }
    }

    public final void loadPrices() {
        // Requests fee rates and turns each symbol's rate into a FeeRate entry in
        // viewModel.feeRates.
        viewModel.getFeeRates()
                .l4(AppSchedulers.defaultScheduler())
                .C0(RxLive.bindLifecycle(this))
                .t(onDestroyScope())
                .k(new i0_2<Resource<FeeRateResponse>>() {
                    @Override
                    public void h(vc.c_2 d) {

                    }

                    @Override
                    public void j(Resource<FeeRateResponse> response) {
                        if (response.isSuccess()) {
                            FeeRateResponse env = response.getOrElse(() -> null);
                            // Clearing before refilling means each successful response replaces
                            // the whole list instead of appending duplicates; a failed response
                            // keeps the old list.
                            viewModel.feeRates.clear();
                            Map<String, Double> map = env.getRates();
                            for (String symbol : map.keySet()) {
                                FeeRate price = new FeeRate();
                                // Taker and maker fee receive the same value for each symbol.
                                price.takerFee = price.makerFee = map.getOrDefault(symbol, 0.00075);
                                price.symbol = symbol;
                                viewModel.feeRates.add(price);
                            }
                        } 
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Returns a copy of the given map sorted by symbol, or null if it is null or empty. */
    public static Map<String, SymbolConfig> sortBySymbol(Map<String, SymbolConfig> map) {
        // Example: keys "ETH", "BTC2" and "BTC10" come out as "BTC10", "BTC2", "ETH", because the
        // comparison is character by character and '1' sorts before '2'.
        if (map != null && !map.isEmpty()) {
            Map<String, SymbolConfig> sorted = new TreeMap<>(new NaturalStringComparator());
            sorted.putAll(map);
            return sorted;
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded or anchored panel. Any other panel state, or a panel
        // already cleared by unbind, lets the activity handle back as usual.
        if (slidingUpPanel != null &&
                (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    public void refreshLeverageButtons() {
        // The list is rebuilt from scratch, so only the item equal to the selected value gets the
        // accent color; with no selection none is highlighted, since Integer.equals(null) is
        // false.
        llLeverage.removeAllViews();
        for (Integer leverage : List.of(100, 75, 50, 25)) {
            View leverageView = View.inflate(this, R.layout.activity_calculator_item, null);
            TextView priceText = (TextView) leverageView.findViewById(R.id.tv_comp_price);
            priceText.setText(leverage + "x");
            if (leverage.equals(viewModel.selectedLeverage.getValue())) {
                priceText.setTextColor(ContextCompat.getColor(activityContext, zendesk.messaging.R.color.colorAccent));
            }
            leverageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Store the pick, close the panel, then redraw so the highlight moves to the
                    // new value.
                    viewModel.selectedLeverage.setValue(leverage);
                    slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    refreshLeverageButtons();
                }
            });
            llLeverage.addView(leverageView);
        }
    }

    public void refreshSymbolButtons() {
        // Requires viewModel.symbolConfigs to hold a map, which loadSymbols sets just before
        // calling this.
        llSymbol.removeAllViews();
        Map<String, SymbolConfig> symbolConfigMap = viewModel.symbolConfigs.getValue();
        // Button order follows SymbolConstants.SYMBOLS rather than the map, and symbols without a
        // config get no button.
        for (String symbol : SymbolConstants.SYMBOLS) {
            SymbolConfig symbolConfig = symbolConfigMap.get(symbol);
            if (symbolConfig == null) {
                continue;
            }
            View symbolView = View.inflate(this, R.layout.activity_calculator_item, null);
            TextView priceText = (TextView) symbolView.findViewById(R.id.tv_comp_price);
            priceText.setText(symbolConfig.getDisplayName());
            if (symbolConfig.symbol.equals(viewModel.selectedSymbol.getValue())) {
                priceText.setTextColor(ContextCompat.getColor(activityContext, zendesk.messaging.R.color.colorAccent));
            }
            symbolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.selectedSymbol.setValue(symbolConfig.symbol);
                    slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    refreshSymbolButtons();
                }
            });
            llSymbol.addView(symbolView);
        }

    }

    /**
     * Uses plain case-sensitive String.compareTo ordering, so digits sort before uppercase letters
     * and uppercase before lowercase.
     */
    public static class NaturalStringComparator implements Comparator<String> {
        @Override
        public int compare(String leftString, String rightString) {
            return leftString.compareTo(rightString);
        }
    }

}
