/*
 * Shows a paged list of order history records that can be filtered by order type, symbol, margin
 * mode and close-only, and loads each page through a HistoryRecordsRepository. onCreateView binds
 * the views and resolves the repository. It then wires the tabs, adapter, refresh layout and
 * filter widgets, and loads page 1. Each filter change sets its field and calls reload, which
 * resets page to 1, and buildQueryParams reads those fields plus page on every request. Replies go
 * to onRecordsLoaded, which replaces or appends the adapter's data and advances page to the next
 * page to ask for.
 */
package com.valvovik.android.page.history.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovik.android.R;
import com.valvovik.android.page.history.adapter.NewTransactionRecordsAdapter;
import com.valvovik.android.page.search.SearchActivity;
import com.valvovik.android.ui.history.HistoryRecordsRepository;
import com.valvovik.android.data.model.history.OrderHistory;
import com.valvovik.android.view.DrawableCenterTextView;
import com.valvovik.android.view.dialog.TradeTypeFilterDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ErrorMessages;
import app.api.UserSession;
import app.common.AppCachePrefs;
import app.ui.base.BaseFragment;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import result.ApiResult;
import request.ApiRequest;

import refresh.RefreshHelper;

import router.Router;

import util.ListUtils;
import util.ToastUtils;
public class TransactionRecordsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rg_labels)
    RadioGroup radioGroup;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_loss)
    RadioButton rbLoss;
    @BindView(R.id.rb_limit)
    RadioButton rbLimit;
    @BindView(R.id.slider)
    View viewSlider;
    @BindView(R.id.parent_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_trade_type)
    DrawableCenterTextView tvTradeType;
    @BindView(R.id.tv_trade_symbol)
    DrawableCenterTextView tvTradeSymbol;

    public HistoryRecordsRepository historyParams;
    public NewTransactionRecordsAdapter adapter;
    /**
     * Next page number to request. reload and onRefresh reset it to 1, and it is incremented only
     * after a successful reply that holds records.
     */
    public int page = 1;
    public View rootView;
    /**
     * Null means no order type filter. The tabs set it to null, 1 or 3.
     */
    public Integer orderType;
    /**
     * Full symbol returned by the search page. Null leaves it out of the query.
     */
    public String symbol;
    /**
     * marginMode and onlyClose are set together from the trade type dialog. Null values are left
     * out of the query and are handed back to the dialog to preselect it.
     */
    public Integer marginMode;
    public Integer onlyClose;
    /**
     * Created on first use and then reused, so its listener is registered once.
     */
    public TradeTypeFilterDialog tradeTypeDialog;

    /**
     * historyParams is set on the field rather than in arguments, and loadData dereferences it, so
     * create this fragment through this factory. A fragment the system recreates takes the
     * activity's repository in onCreateView instead.
     */
    public static TransactionRecordsFragment newInstance(HistoryRecordsRepository historyParams) {
        TransactionRecordsFragment fragment = new TransactionRecordsFragment();
        fragment.historyParams = historyParams;
        return fragment;
    }

    /**
     * Uses bound views, so it must run after ButterKnife.bind. It ends by requesting the current
     * page.
     */
    public final void setupViews() {
        // Each tab moves the slider, sets orderType and reloads from page 1. rb_all clears the
        // order type filter.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_all) {
                moveSlider(rbAll);
                orderType = null;
                reload();
            } else if (checkedId == R.id.rb_limit) {
                moveSlider(rbLimit);
                orderType = 1;
                reload();
            } else if (checkedId == R.id.rb_loss) {
                moveSlider(rbLoss);
                orderType = 3;
                reload();
            }
        });

        adapter = new NewTransactionRecordsAdapter(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_message_empty_layout);

        // Opens the detail page with the tapped item and the current UserSession.isNotifyEnabled value.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Router.getInstance().build("/profile/order_detail")
                    .withObject("PositionHistory", adapter.getItem(position))
                    .withBoolean("isUsdtM", UserSession.isNotifyEnabled)
                    .navigation(requireActivity());
        });

        // Refresh restarts at page 1. Load-more asks for the current page, which already points
        // past the last page loaded.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        loadData();
    }

    /**
     * The pull indicator is closed at once rather than when data arrives. No-more-data is cleared
     * so paging can resume after it reached the end.
     */
    private void onRefresh(RefreshHelper refreshHelper) {
        page = 1;
        refreshHelper.finishRefresh();
        refreshHelper.setNoMoreData(false);
        loadData();
    }

    /**
     * page is not changed here. After page 2 loads, page is 3, so this asks for page 3.
     */
    private void onLoadMore(RefreshHelper refreshHelper) {
        loadData();
    }

    /**
     * Builds the query from the current filter fields and page. It subscribes to the request's
     * boolean, result and error streams before calling execute.
     */
    public final void loadData() {
        Map<String, Object> queryParams = buildQueryParams();
        ApiRequest<ApiResult<List<OrderHistory>>> request = historyParams.getHistoryByMap(queryParams);
        // The boolean stream is consumed but its values are ignored.
        bindBoolean(request).subscribe(TransactionRecordsFragment::ignoreResult);
        // A reply is handled as the page it asked for: page 1 is loaded twice as the screen starts,
        // and the second reply would otherwise be appended as page 2.
        final int requested = page;
        bindFlowable(request).subscribe(result -> {
            page = requested;
            onRecordsLoaded(result);
        });
        bindErrors(request).subscribe(this::onLoadError);
        request.execute(null);
    }

    public static void ignoreResult(Boolean ignored) throws Exception {
    }

    /**
     * accountType is 1 in the real environment and 2 otherwise, and startDate is always the string
     * "0". Optional filters are added only when non-null, so a cleared filter is absent from the
     * map rather than sent as null.
     */
    @NonNull
    public final Map<String, Object> buildQueryParams() {
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("accountType", UserSession.isRealEnvironment ? 1 : 2);
        queryParams.put("page", page);
        queryParams.put("pageSize", historyParams.pageSize);
        queryParams.put("startDate", "0");

        if (symbol != null) {
            queryParams.put("symbol", symbol);
        }
        if (marginMode != null) {
            queryParams.put("marginMode", marginMode);
        }
        if (onlyClose != null) {
            queryParams.put("onlyClose", onlyClose);
        }
        if (orderType != null) {
            queryParams.put("orderType", orderType);
        }

        return queryParams;
    }

    /**
     * On success with records, page 1 replaces the list and later pages append, then page
     * advances; a reply for page 2 sets page to 3. An empty reply clears the list only on page 1
     * and leaves page as it is. A failed reply only stops the indicators, so the next load-more
     * retries the same page.
     */
    private void onRecordsLoaded(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            // fetchRecords supplies null as the fallback when the result carries no data.
            List records = (List) result.getDataOrElse(TransactionRecordsFragment::fetchRecords);
            if (ListUtils.isNotEmpty(records)) {

                if (page == 1) {
                    adapter.getData().clear();
                    adapter.setNewData(records);
                } else {
                    adapter.addData(records);
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                page++;
            } else {

                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finish();
            }
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public static List fetchRecords() {
        return null;
    }

    /**
     * Shows the error's message, falling back to the network error string, and stops the
     * indicators. page is left unchanged.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        ToastUtils.show(ErrorMessages.getExceptionMessageWithDefault(throwable, getString(R.string.network_error)));
        refreshLayout.finish();
    }

    /**
     * Wires the symbol and trade type widgets. Call it only after the views are bound.
     */
    public final void setupTradeSymbolListeners() {
        tvTradeSymbol.setOnDrawableClickListener(new DrawableCenterTextView.OnDrawableClickListener() {
            // Tapping the end drawable clears the symbol filter.
            @Override
            public void onDrawableEndClick(DrawableCenterTextView view) {
                symbol = null;
                tvTradeSymbol.setText(getString(R.string.trade_symbol));
                // The end drawable depends on the theme. A down arrow shows while no symbol is
                // chosen, and onActivityResult sets a clear icon once one is chosen.
                if (AppCachePrefs.isLightTheme(requireContext())) {
                    tvTradeSymbol.setDrawableEnd(ContextCompat.getDrawable(requireContext(), R.drawable.svg_down_arrow_new));
                } else {
                    tvTradeSymbol.setDrawableEnd(ContextCompat.getDrawable(requireContext(), R.drawable.svg_down_arrow_new_white));
                }
                reload();
            }

            @Override
            public void onDrawableStartClick(DrawableCenterTextView view) {
            }
        });

        tvTradeSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 4 as SearchActivity.EXTRA_PAGE and uses request code 102, whose reply
                // onActivityResult handles.
                Router.getInstance().build("/page/search")
                        .withInt(SearchActivity.EXTRA_PAGE, 4)
                        .navigation(requireActivity(), 102);
            }
        });

        tvTradeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTradeTypeFilter();
            }
        });
    }

    /**
     * Every filter change goes through here, so paging restarts at 1 before the new query is
     * built.
     */
    public final void reload() {
        page = 1;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used when opening the symbol search page.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            String newSymbol = data.getStringExtra(SearchActivity.EXTRA_SYMBOL);
            // Picking the symbol already in use changes nothing and does not reload.
            if (newSymbol != null && !newSymbol.equals(symbol)) {
                symbol = newSymbol;
                // Only the label drops "USDT": "BTCUSDT" shows as "BTC", while symbol keeps the
                // full string for the query.
                String displaySymbol = newSymbol.replace("USDT", "");
                tvTradeSymbol.setText(displaySymbol);
                if (AppCachePrefs.isLightTheme(requireContext())) {
                    tvTradeSymbol.setDrawableEnd(ContextCompat.getDrawable(requireContext(), R.drawable.ic_clear_filter));
                } else {
                    tvTradeSymbol.setDrawableEnd(ContextCompat.getDrawable(requireContext(), R.drawable.ic_clear_filter_white));
                }
                reload();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history_list, container, false);
        ButterKnife.bind(this, rootView);
        // Keeps a repository given to newInstance and otherwise takes the activity-scoped one, so
        // fragments in the same activity share it.
        if (historyParams == null) {
            historyParams = ViewModelProviders.of(requireActivity()).get(HistoryRecordsRepository.class);
        }

        // The slider is placed after the first layout pass, because moveSlider needs the real
        // widths of the button and the slider. The listener removes itself so this runs once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Checking rbAll here can fire the group's listener, which reloads page 1.
                moveSlider(rbAll);
            }
        });

        // setupViews ends with loadData, so historyParams must be resolved above first.
        setupViews();
        setupTradeSymbolListeners();
        return rootView;
    }

    /**
     * Centers the slider under btn. With left 100, width 120 and a slider 40 wide, the margin is
     * 100 + (120 - 40) / 2 = 140, and integer division drops any half pixel. It then unchecks and
     * unbolds every tab and bolds btn.
     */
    public final void moveSlider(RadioButton btn) {
        int targetX = btn.getLeft() + (btn.getWidth() - viewSlider.getWidth()) / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewSlider.getLayoutParams();
        params.leftMargin = targetX;
        viewSlider.setLayoutParams(params);

        resetRadioButtons();
        btn.setChecked(true);
        btn.setTypeface(null, Typeface.BOLD);
    }

    public final void resetRadioButtons() {
        // Only these three tabs are reset, so a new tab must be added here to be cleared.
        RadioButton[] buttons = {rbAll, rbLimit, rbLoss};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setChecked(false);
            buttons[i].setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * The dialog is preloaded with the current marginMode and onlyClose each time it opens. Its
     * callback stores the chosen values and reloads from page 1.
     */
    public final void showTradeTypeFilter() {
        if (tradeTypeDialog == null) {
            tradeTypeDialog = new TradeTypeFilterDialog();
            tradeTypeDialog.setListener(new TradeTypeFilterDialog.OnFilterListener() {
                @Override
                public void onFilter(Integer marginModeValue, Integer operationType) {
                    marginMode = marginModeValue;
                    onlyClose = operationType;
                    reload();
                }
            });
        }
        tradeTypeDialog.setOperationType(onlyClose);
        tradeTypeDialog.setMarginMode(marginMode);
        tradeTypeDialog.show(getChildFragmentManager(), "tradeTypeFilterDialog");
    }
}
