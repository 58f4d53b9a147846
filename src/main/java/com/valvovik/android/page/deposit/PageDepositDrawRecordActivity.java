/*
 * Shows deposit and withdrawal history in two swipeable tabs and lets the user narrow both lists
 * by a time range. Both fragments are built with the same HistoryRecordsRepository instance. A
 * choice in the time dialog computes startDate and endDate, passes them to both fragments with
 * setQuery and then reloads both. The starting tab comes from the intent extra "index" (default
 * 0), and the tab colours follow the stored "DarkMode" preference.
 */
package com.valvovik.android.page.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.valvovik.android.ui.history.HistoryRecordsRepository;
import com.valvovik.android.ui.teade.fragment.history.DepositRecordsFragment;
import com.valvovik.android.ui.teade.fragment.history.WithdrawalRecordsFragment;
import com.valvovik.android.view.dialog.CommonOptionDialog;
import com.flyco.tablayout.SlidingTabLayout;

import app.di3.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import adapter.TabPagerAdapter;

import app.common.PreferenceStore;

import util.DateUtils;

/**
 * 页面入口: 充值/提币列表
 */
@Route(path = "/history/deposit_draw_record")
public class PageDepositDrawRecordActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @Inject
    public ViewModelFactory viewModelFactory;
    /**
     * A single repository instance, shared by both fragments.
     */
    public HistoryRecordsRepository viewModel;

    public ArrayList<String> tabTitles;

    /**
     * Filled once by setupTabs. Its order, deposits then withdrawals, matches tabTitles and the
     * tab positions.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Empty strings mean no date limit. This is the state before any time choice and after the
     * "all" option.
     */
    public String startDate = "";
    public String endDate = "";

    public DepositRecordsFragment depositFragment;
    public WithdrawalRecordsFragment withdrawalFragment;

    public CommonOptionDialog timeTypeDialog;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout is set before super.initViews runs, and the repository is obtained before
        // binding. setupTabs needs both the views and the repository.
        setContentView(R.layout.activity_deposit_draw_record);
        super.initViews(savedInstanceState);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HistoryRecordsRepository.class);
        ButterKnife.bind(this);

        setTopBarTitleRes(R.string.page_deposit_withdraw);

        setupTabs();
    }

    /**
     * 时间筛选点击
     */
    @OnClick({R.id.tv_time})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                openTimeTypeDialog(v);
                break;
        }
    }

    /**
     * 充值/提币列表 UI 初始化设置
     */
    public final void setupTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.deposit_records));
        tabTitles.add(getString(R.string.withdrawal_records));

        depositFragment = DepositRecordsFragment.newInstance(viewModel);
        withdrawalFragment = WithdrawalRecordsFragment.newInstance(viewModel);

        fragments.add(depositFragment);
        fragments.add(withdrawalFragment);

        // The adapter receives titles and fragments in the same order, so position 0 is deposits
        // and position 1 is withdrawals.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        tabLayout.setViewPager(viewPager);

        PreferenceStore sp = PreferenceStore.getInstance(this);
        // A missing preference falls back to the light colours.
        boolean darkThemeUI = sp.get("DarkMode", Boolean.FALSE);
        applyThemeColors(darkThemeUI);

        Intent intent = getIntent();
        // Callers open a given tab by passing "index"; it is 0 when absent.
        int index = intent.getIntExtra("index", 0);
        tabLayout.setCurrentTab(index);
    }

    public final void applyThemeColors(boolean isDarkMode) {
        // Dark mode picks the plain colour resources, and light mode picks their _white
        // counterparts.
        int selectedColor = ContextCompat.getColor(this, isDarkMode ? R.color.n_text_title : R.color.n_text_title_white);
        int unselectedColor = ContextCompat.getColor(this, isDarkMode ? R.color.n_text_hint_4 : R.color.n_text_hint_4_white);
        int indicatorColor = ContextCompat.getColor(this, isDarkMode ? R.color.n_wrapper : R.color.n_wrapper_white);

        tabLayout.setTextSelectColor(selectedColor);
        tabLayout.setTextUnselectColor(unselectedColor);
        // The indicator corner radius and height are fixed here, whatever the theme.
        tabLayout.setIndicatorCornerRadius(100);
        tabLayout.setIndicatorColor(indicatorColor);
        tabLayout.setIndicatorHeight(32);
    }

    /**
     * 充值/提币历史记录 时间的选择
     */
    private void openTimeTypeDialog(View view) {
        // The dialog is created on first use and then reused, so its option list is built only
        // once, with position 0 as the initial choice.
        if (timeTypeDialog == null) {
            ArrayList<String> dataList = new ArrayList<>();

            // The option order must match computeDateRange: 0 all, 1 today, 2 yesterday, 3 week, 4
            // month, 5 season, 6 half year.
            dataList.add(getString(R.string.time_type_all));
            dataList.add(getString(R.string.time_type_today));
            dataList.add(getString(R.string.time_type_yesterday));
            dataList.add(getString(R.string.time_type_week));
            dataList.add(getString(R.string.time_type_month));
            dataList.add(getString(R.string.time_type_season));
            dataList.add(getString(R.string.time_type_halfyear));
            timeTypeDialog = new CommonOptionDialog(dataList, 0);
            timeTypeDialog.setListener((name, position) -> onTimeTypeSelected(name, position));
        }
        timeTypeDialog.show(getSupportFragmentManager(), "TimeType");
    }

    /**
     * 时间选择后的查询请求
     *
     * @param name  展示
     * @param index 索引
     */
    private void onTimeTypeSelected(String name, int index) {
        // The range is computed before setQuery reads startDate and endDate. Both fragments get
        // the same range and are then reloaded.
        computeDateRange(index);
        tvTime.setText(name);
        timeTypeDialog.dismiss();
        depositFragment.setQuery(startDate, endDate);
        withdrawalFragment.setQuery(startDate, endDate);
        depositFragment.reload();
        withdrawalFragment.reload();
    }

    /**
     * Maps a dialog position to date strings from DateUtils. Example: position 3 gives startDate =
     * getDateDaysAgo(7) and endDate = formatDate(DATE_PATTERN), while position 2 runs from
     * getDateDaysAgo(1) to getDateDaysAgo(0). Positions outside 0 to 6 clear both strings, the
     * same as 0.
     */
    public final void computeDateRange(int index) {
        if (index == 0) {
            // 全部
            startDate = "";
            endDate = "";
        } else if (index == 1) {
            // 今日
            startDate = DateUtils.getDateDaysAgo(0);
            endDate = DateUtils.formatDate(DateUtils.DATE_PATTERN);
        } else if (index == 2) {
            // 昨日
            startDate = DateUtils.getDateDaysAgo(1);
            endDate = DateUtils.getDateDaysAgo(0);
        } else if (index == 3) {
            // 近七天
            startDate = DateUtils.getDateDaysAgo(7);
            endDate = DateUtils.formatDate(DateUtils.DATE_PATTERN);
        } else if (index == 4) {
            // 近一月
            startDate = DateUtils.getDateDaysAgo(30);
            endDate = DateUtils.formatDate(DateUtils.DATE_PATTERN);
        } else if (index == 5) {
            // 近三月
            startDate = DateUtils.getDateDaysAgo(90);
            endDate = DateUtils.formatDate(DateUtils.DATE_PATTERN);
        } else if (index == 6) {
            // 近半年
            startDate = DateUtils.getDateDaysAgo(180);
            endDate = DateUtils.formatDate(DateUtils.DATE_PATTERN);
        } else {
            // 默认全部
            startDate = "";
            endDate = "";
        }
    }
}
