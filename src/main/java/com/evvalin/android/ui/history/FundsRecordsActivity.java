/*
 * Shows a paged list of the user's funds records, with a time filter in a slide-up panel. init
 * reads the simulation and USDT flags from the intent, builds the view model, wires the list and
 * the refresh layout, and starts loading page 1. loadData sends one request built from the flags,
 * the chosen date range and viewModel.page, and then routes three response streams to the loading
 * dialog, the list and the error toast. viewModel.page is shared state: a refresh resets it to 1,
 * and each non-empty result advances it, so a later load-more asks for the next page. Picking a
 * filter rewrites startTime and endTime, collapses the panel and redraws the filter row.
 */
package com.evvalin.android.ui.history;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.ui.history.adapter.FundsRecordsAdapter;
import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.drag.SlidingUpPanelLayout;
import com.valvovik.android.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import common.ErrorMessages;
import common.UserManager;
import helper.DialogHelper;
import request.RequestTask;
import result.Resource;
import util.CollectionUtils;
import util.DateUtils;
import util.MessageUtils;
import viewmodel.ViewModelFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * @description 资金流水
 */
@Route(path = "/profile/funds_records")
public class FundsRecordsActivity extends BaseActivity {

    @Inject
    public ViewModelFactory viewModelFactory;
    @BindView(R.id.tv_imx_price)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_delete3)
    ImageView ivTopBarLeft;
    @BindView(R.id.iv_delete_account_password)
    ImageView ivTopBarRight;
    @BindView(R.id.edit_set_2)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.edit_set_3)
    FrameLayout flTopBarRightView;
    @BindView(com.dhh.websocket.R.id.mtrl_calendar_days_of_week)
    RecyclerView recyclerView;
    @BindView(com.dhh.websocket.R.id.mtrl_calendar_frame)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_profit_ic)
    LinearLayout llTime;
    @BindView(R.id.iv_logo_name)
    LinearLayout layoutBottomBar;

    @BindView(R.id.iv_photo_camera)
    LinearLayout llBottomBrag;
    @BindView(R.id.iv_ltc)
    LinearLayout layoutBottomView;

    @BindView(R.id.rb_leverage_10)
    SlidingUpPanelLayout slidingUpPanel;
    @BindView(R.id.rl_btc)
    StatusBarView statusBarView;

    public FundsRecordsAdapter adapter;
    /**
     * Labels for the filter row, drawn in this order; onTimeFilterSelected maps all but "ALL" to a
     * date range, and "ALL" or any label it does not match clears the range.
     */
    public String[] timeFilters = new String[]{"ALL", "1d", "3d", "7d", "1m"};
    /**
     * Must equal one of timeFilters to be highlighted; starts as "ALL", which matches the empty
     * startTime and endTime below.
     */
    public String selectedTimeFilter = "ALL";
    /**
     * Empty for "ALL"; otherwise set by onTimeFilterSelected and sent with every later request,
     * including load-more pages.
     */
    public String startTime = "";
    public String endTime = "";
    public BillsHistoryViewModel viewModel;
    public boolean isSimulation;
    public boolean isUsdtM;

    @Override
    public void init(Bundle savedInstanceState) {
        // Both flags default to false when the extra is absent, and must be read before
        // initRecyclerView, which passes isUsdtM to the adapter and triggers the first request.
        isSimulation = getIntent().getBooleanExtra("isSimulation", false);
        isUsdtM = getIntent().getBooleanExtra("isUsdtM", false);
        // The layout is set before binding, because ButterKnife.bind needs the views to exist;
        // every method below that touches a bound field depends on this order.
        setContentView(R.layout.activity_order_history);
        super.init(savedInstanceState);
        // viewModelFactory has to be injected by this point, or the view model cannot be built.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(BillsHistoryViewModel.class);
        ButterKnife.bind(this);
        setPriceText(R.string.free_margin);
        flTopBarRightView.setVisibility(View.VISIBLE);
        ivTopBarRight.setImageResource(R.drawable.svg_verification_code_white);
        // initRecyclerView already calls loadData, so the first page loads with the "ALL" range
        // before the filter row is even drawn.
        initRecyclerView();
        setupTimeFilters();
        // Tapping the faded area closes the panel, but only when it is fully expanded (see
        // collapsePanel).
        slidingUpPanel.setFadeOnClickListener(this::collapsePanel);
    }

    /**
     * Creates the adapter, attaches it to the list with an empty-state layout, connects refresh
     * and load-more to the refresh layout, and requests the first page.
     */
    public final void initRecyclerView() {
        adapter = new FundsRecordsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_message_empty_layout);
        // Tells the adapter which margin type to render, using the flag read in init.
        adapter.setUsdt(isUsdtM);
        refreshLayout.z(true);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts from page 1, while load-more requests the page that
        // viewModel.page currently holds.
        refreshLayout.W(this::onRefreshRequested);
        //加载更多
        refreshLayout.h0(this::onLoadMoreRequested);
        // 开始加载第一页
        loadData();
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    public static void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    // Fallback used when the result carries no list
    public static List fetchRecords() {
        return null;
    }

    /**
     * When the filter panel is expanded or anchored, Back collapses it and the activity stays
     * open; otherwise Back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (slidingUpPanel != null) {
            if (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                    || slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                super.onBackPressed();
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * The right top-bar frame opens the filter panel; the base class sees the click first.
     */
    @OnClick(R.id.edit_set_3)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.edit_set_3) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Posting defers the reset until the refresh callback has returned.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().post(() -> onRefreshInternal(refreshLayout));
    }

    /**
     * Setting page to 1 makes onDataLoaded replace the list instead of appending to it.
     */
    private void onRefreshInternal(RefreshLayout refreshLayout) {
        viewModel.page = 1;
        refreshLayout.o();
        refreshLayout.a(false);
        loadData();
    }


    /**
     * No page reset here, so the request uses viewModel.page, which was already advanced by the
     * last non-empty result.
     */
    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().post(this::reloadData);
    }

    private void reloadData() {
        loadData();
    }

    /**
     * All three subscriptions are made before execute, so no emission from the request can arrive
     * before a listener exists.
     */
    public final void loadData() {
        boolean accPa = !UserManager.getAccountMode().equals("real") ? true : false;
        RequestTask req = viewModel.createRequest(UserManager.getUserId(), isSimulation, isUsdtM, 0, 1, startTime, endTime, viewModel.page, viewModel.pageSize);
        observeSimulation(req)
                .subscribe(this::onSimulationChanged);
        observeResult(req)
                .subscribe(this::onDataLoaded);

        observeError(req)
                .subscribe(this::handleError);
        req.execute(null);
    }

    /**
     * Shows the mapped message, or the string resource as a fallback; viewModel.page is left
     * unchanged, so the next attempt asks for the same page.
     */
    private void handleError(Throwable error) throws Exception {
        String msg = ErrorMessages.getMessage(error, getString(com.dhh.websocket.R.string.mtrl_picker_toggle_to_year_selection));
        MessageUtils.showError(msg);

        refreshLayout.Z();
    }

    /**
     * true shows the helper dialog for this activity and false dismisses it, so the dialog follows
     * the request's in-progress state.
     */
    private void onSimulationChanged(Boolean simulation) throws Exception {
        if (simulation) {
            DialogHelper.getInstance().showDialog(FundsRecordsActivity.this, false, false);
        } else {
            DialogHelper.getInstance().dismiss();
        }
    }

    /**
     * Only successful results are handled here. Example: page 1 returns 20 records, which replace
     * the list, and page becomes 2; a load-more then appends page 2's records and page becomes 3.
     * If page 3 comes back empty, the list is kept and page stays 3.
     */
    private void onDataLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            List records = (List) resource.getOrElse(FundsRecordsActivity::fetchRecords);
            if (CollectionUtils.isNotEmpty(records)) {
                // page 1 means a fresh load or refresh, so the old rows are dropped first; on any
                // other page the rows are appended.
                if (viewModel.page == 1) {
                    adapter.getData().clear();
                    adapter.setNewData(records);
                } else {
                    adapter.addData(records);
                }
                refreshLayout.o();
                refreshLayout.O();
                viewModel.page++;
            } else {
                // An empty first page clears the rows so the empty view set in initRecyclerView
                // appears; notifyDataSetChanged is needed because the backing list was cleared
                // directly.
                if (viewModel.page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.Z();
            }
        }
    }

    /**
     * Unlike onBackPressed, this ignores the ANCHORED state.
     */
    private void collapsePanel(View view) {
        if (slidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Rebuilds the row from scratch each time, inflating one item per label; only the selected
     * label gets the accent colour, and the others keep the layout's default.
     */
    public void setupTimeFilters() {
        llTime.removeAllViews();
        for (String filter : timeFilters) {
            View filterView = View.inflate(this, R.layout.activity_calculator_item, null);
            TextView timeTextView = filterView.findViewById(R.id.tv_comp_price);
            timeTextView.setText(filter);

            if (selectedTimeFilter.equals(filter)) {
                timeTextView.setTextColor(ContextCompat.getColor(activityContext, zendesk.messaging.R.color.colorAccent));
            }

            filterView.setOnClickListener(v -> onTimeFilterSelected(filter, v));
            llTime.addView(filterView);
        }
    }

    /**
     * Each range ends at today's date. The start goes back 0 days for "1d", 2 for "3d", 6 for "7d"
     * and 30 for "1m", so "3d" covers today and the two days before it.
     */
    private void onTimeFilterSelected(String period, View view) {
        if ("1d".equals(period)) {
            startTime = DateUtils.getDateDaysAgo(0);
            endTime = DateUtils.getCurrentDate(DateUtils.DATE_PATTERN);
        } else if ("3d".equals(period)) {
            startTime = DateUtils.getDateDaysAgo(2);
            endTime = DateUtils.getCurrentDate(DateUtils.DATE_PATTERN);
        } else if ("7d".equals(period)) {
            startTime = DateUtils.getDateDaysAgo(6);
            endTime = DateUtils.getCurrentDate(DateUtils.DATE_PATTERN);
        } else if ("1m".equals(period)) {
            startTime = DateUtils.getDateDaysAgo(30);
            endTime = DateUtils.getCurrentDate(DateUtils.DATE_PATTERN);
        } else {
            startTime = "";
            endTime = "";
        }
        // The panel is closed and the row is redrawn before the refresh layout is triggered, so
        // the new highlight shows right away.
        slidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        selectedTimeFilter = period;
        setupTimeFilters();
        refreshLayout.b0();
    }

}
