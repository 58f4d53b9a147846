/*
 * Shows two follow pages in a ViewPager: a market page at position 0 and a "my" page at position
 * 1. A radio group acts as the tab strip, and a slider view is moved under the selected tab.
 * Tapping a radio button sets the pager item, and the pager's page-selected callback then
 * refreshes that page, moves the slider and restyles the buttons. Both paths therefore meet in
 * onPageSelected. The child fragments are created once and kept in fields, so the parent can
 * forward asset updates and lifecycle refreshes to them. A lazily built more-settings dialog
 * routes to the login, message, recharge or rule pages.
 */
package com.valvovik.android.page.main.fragment;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovik.android.R;
import com.valvovik.android.base.rx.RxLive;
import com.valvovik.android.data.model.UserAsset;
import com.valvovik.android.page.main.fragment.follow.FollowMarketFragment;
import com.valvovik.android.page.main.fragment.follow.FollowMyFragment;
import com.valvovik.android.page.recharge.RechargeActivity;
import com.valvovik.android.ui.main.MainViewModelFactory;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.dialog.FollowMoreSettingDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.ui.base.BaseAnalyticsFragment;

import adapter.TabPagerAdapter;

import app.api.UserSession;

import router.Router;

import app.common.HostUrls;

import scheduler.SchedulerProvider;
public class FollowFragment extends BaseAnalyticsFragment {
    /**
     * Must be injected before onCreateView runs, because that method passes it to
     * ViewModelProviders.
     */
    @Inject
    public MainViewModelFactory viewModelFactory;
    public View rootView;
    public MainViewModel viewModel;

    @BindView(R.id.rg_labels)
    RadioGroup radioGroup;
    @BindView(R.id.rb_follow_market)
    RadioButton rbFollowMarket;
    @BindView(R.id.rb_follow_my)
    RadioButton rbFollowMy;
    
    @BindView(R.id.slider)
    View viewSlider;
    
    @BindView(R.id.parent_layout)
    RelativeLayout relativeLayout;

    public TabPagerAdapter pagerAdapter;
    @BindView(R.id.viewpager_follow)
    ViewPager viewPager;
    /**
     * fragments and tabTitles are parallel lists in pager order: index 0 is the market page and
     * index 1 is the my page. These indices match the positions used in onPageSelected and in the
     * radio listener.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> tabTitles = new ArrayList<>();

    /**
     * Null until setupViewPager runs. updateMarketAsset, updateMyAsset and showMyFollowTab use
     * these fields without null checks, so they must not be called before onViewCreated.
     */
    public FollowMarketFragment marketFragment;
    public FollowMyFragment myFragment;
    public FollowMoreSettingDialog moreSettingDialog;

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    public void updateMarketAsset(UserAsset asset) {
        marketFragment.setUserAsset(asset);
    }

    public void updateMyAsset(UserAsset asset) {
        myFragment.updateUserAsset(asset);
    }

    /**
     * Switching to page 1 lets the pager listener handle the login check, refresh and slider.
     * applySortMode(3) still runs afterwards even when that listener returned early for a
     * logged-out user.
     */
    public void showMyFollowTab() {
        viewPager.setCurrentItem(1);
        myFragment.applySortMode(3);
    }

    /**
     * Resets both buttons to unchecked and normal weight, so that after updateSlider only the
     * selected button is checked and bold.
     */
    public final void clearTabSelection() {
        RadioButton[] radioButtons = {rbFollowMarket,rbFollowMy};
        for (RadioButton radioButton : radioButtons) {

            radioButton.setChecked(false);
            radioButton.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Example: a button with left 40 and width 200 and a slider 60 wide give (200 - 60) / 2 = 70
     * by integer division, so leftMargin becomes 110. Widths are zero before layout, which is why
     * onViewCreated defers the first call until the global layout pass.
     */
    public final void updateSlider(RadioButton selectedRadioButton) {

        // getLeft is the left edge relative to the button's parent, not its center; the centering
        // offset is added on the next line.
        int selectedCenterX = selectedRadioButton.getLeft();

        // Offset from the button's left edge so the slider is centered under it
        float targetX = selectedCenterX + (selectedRadioButton.getWidth() - viewSlider.getWidth()) / 2;
        // Update the slider layout params to match the selected RadioButton's position
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewSlider.getLayoutParams();

        // This assignment relies on the slider's layout params being RelativeLayout.LayoutParams,
        // which needs the slider to be a direct child of a RelativeLayout; otherwise the cast
        // above throws ClassCastException.
        layoutParams.leftMargin = (int) targetX;
        viewSlider.setLayoutParams(layoutParams);

        clearTabSelection();
        selectedRadioButton.setChecked(true);
        selectedRadioButton.setTypeface(null, Typeface.BOLD);  // Selected button becomes bold
    }

    @OnClick({R.id.iv_follow_more})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_follow_more) {
            // The dialog and its listener are created only on the first tap; later taps reuse the
            // same instance.
            if (moreSettingDialog == null) {
                moreSettingDialog = new FollowMoreSettingDialog();
                moreSettingDialog.setListener(new FollowMoreSettingDialog.MoreSettingListener() {
                    @Override
                    public void onNoticeClick() {
                        // A logged-out user is sent to the login route and the handler stops
                        // there; the notice and transfer entries both follow this pattern.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Router.getInstance().build("/user/login").navigation(activity);
                            return;
                        }
                        Router.getInstance().build("/follow/message").navigation(activity);
                    }

                    @Override
                    public void onTransferClick() {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Router.getInstance().build("/user/login").navigation(activity);
                            return;
                        }
                        // Opens recharge with the "to" and "from" type extras taken from
                        // RechargeActivity constants.
                        Router.getInstance().build("/user/recharge")
                                .withInt("to", RechargeActivity.TYPE_FOLLOW)
                                .withInt("from", RechargeActivity.TYPE_CASH)
                                .navigation(requireActivity());
                    }

                    @Override
                    public void onRuleClick() {
                        // Default rule page, replaced by a second article only when getLanguageId
                        // returns 6.
                        String helpUrl = "https://help.exchange.example/hc/en-us/articles/14464588398223-Copy-Trading-Rules";
                        if (HostUrls.getLanguageId() == 6) {
                            helpUrl = "https://help.exchange.example/hc/zh-cn/articles/14464588398223-%E8%B7%9F%E5%8D%95%E8%A7%84%E5%88%99%E8%AF%B4%E6%98%8E";
                        }
                        Router.getInstance()
                                .build("/system/webview")
                                .withString("WebViewUrl", helpUrl)
                                .withString("WebViewTitle", getString(R.string.page_follow_rule))
                                .navigation(activity);
                    }
                });
            }
            // Shown through the parent fragment manager under a fixed tag.
            moreSettingDialog.show(getParentFragmentManager(), "tradeMoreSettingDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so this MainViewModel instance is shared with other
        // fragments of the same activity.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(MainViewModel.class);
        // Inflated without attaching to the container; rootView is kept so onViewCreated can
        // register the global-layout listener on it.
        rootView = inflater.inflate(R.layout.fragment_page_follow, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The child fragments exist only after setupViewPager, so the null checks cover a pause
        // before the view was set up; both pages get onRefreshData.
        if (marketFragment != null) {
            marketFragment.onRefreshData();
        }
        if (myFragment != null){
            myFragment.onRefreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the page the pager currently shows receives onPageHidden: position 0 maps to the
        // market page and 1 to the my page.
        if (marketFragment != null) {
            if (viewPager.getCurrentItem() == 0) {
                marketFragment.onPageHidden();
            }
        }
        if (myFragment != null){
            if (viewPager.getCurrentItem() == 1) {
                myFragment.onPageHidden();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initUi and setupViewPager, which use bound fields such as
        // viewPager and radioGroup.
        ButterKnife.bind(this, view);
        initUi();
        // Depends on viewModel, which onCreateView has already set.
        loadUserAssets();

        // Position the slider under the first tab once the layout is measured
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs only once; later slider moves come
                // from page selection.
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // By this point the buttons and slider have been measured, so updateSlider works
                // with real widths.
                moveSlider(FollowFragment.this, rbFollowMarket);
            }
        });

        setupViewPager();
    }

    public final void setupViewPager() {

        // This guard stops duplicate entries in fragments and tabTitles when the view is recreated
        // on the same fragment instance. A new adapter is still built over the same lists each
        // time.
        if (marketFragment == null) {
            marketFragment = com.valvovik.android.page.main.fragment.follow.FollowMarketFragment.newInstance();
            myFragment = com.valvovik.android.page.main.fragment.follow.FollowMyFragment.newInstance();

            // Only the market page is given a reference back to this fragment.
            marketFragment.setParentFragment(this);

            fragments.add(marketFragment);
            fragments.add(myFragment);

            tabTitles.add("跟单广场");
            tabTitles.add("我的跟单");
        }
        // Using the child fragment manager makes both pages children of this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);

        // setOnPageChangeListener replaces any earlier listener instead of adding a second one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        if (marketFragment != null) {
                            marketFragment.refreshContent();
                        }
                        moveSlider(FollowFragment.this, rbFollowMarket);
                        break;
                    case 1:
                        // For a logged-out user, login opens and the method returns before the
                        // refresh and the slider move. The pager stays on page 1 while the slider
                        // and button styling still show the first tab.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            Router.getInstance().build("/user/login").navigation(activity);
                            return;
                        }
                        if (myFragment != null) {
                            myFragment.refreshPositionList();
                        }
                        moveSlider(FollowFragment.this, rbFollowMy);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Tab taps only change the pager item; slider position and button styling are left to
        // onPageSelected.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.rb_follow_market){
                    viewPager.setCurrentItem(0);
                }
                else if (checkedId == R.id.rb_follow_my){
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * Static helper that forwards to updateSlider on the given fragment.
     */
    public static void moveSlider(FollowFragment fragment, RadioButton targetRadioButton) {
        fragment.updateSlider(targetRadioButton);
    }

    public final void loadUserAssets() {
        // Subscribes to the shared view model's boolean stream, observed on the main thread and
        // passed through RxLive.bindToLifecycle and onDestroyScope. Values go to handleResult and
        // errors go to handleError.
        viewModel.observeBoolean()
                .observeOn(SchedulerProvider.mainThread())
                .compose(RxLive.bindToLifecycle(this))
                .as(onDestroyScope())
                .subscribe(FollowFragment::handleResult, FollowFragment::handleError);
    }

    public final void initUi() {

    }

    public static void handleResult(Boolean result) throws Exception {

    }

    public static void handleError(Throwable throwable) throws Exception {

    }
}
