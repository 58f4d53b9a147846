/*
 * Shows the signed-in user's profile screen: avatar and email, a balance figure with its unit,
 * deposit and withdraw buttons, and a menu list that routes to other screens. Per-coin balances
 * and market tickers are fetched into the balances and tickers maps. A recurring stream started in
 * onVisible rebuilds totalBalance from those maps, converting each coin through its USDT pair
 * price into BTC or USDT, and adds extraBalance from the view model's asset stream. onCreateView
 * gets the activity-scoped view model, onViewCreated binds views before building the menu and
 * starting the ticker stream, and onResume refreshes the header and balances.
 */
package com.evvalin.android.ui.main.fragment;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import collection.CollectionUtils;

import com.evvalin.android.base.rx.RxLive;
import com.evvalin.android.ui.main.adapter.ProfileAdapter;
import com.evvalin.android.ui.main.HomeViewModel;
import com.evvalin.android.ui.main.HomeViewModelFactory;
import com.valvovik.android.R;

import common.AccountType;
import common.ErrorMessages;
import common.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.evvalin.android.ui.main.fragment.AssetInfo;
import com.evvalin.android.ui.main.fragment.BalanceInfo;
import model.Ticker;
import model.UserInfo;
import model.WithdrawRecord;

import request.RequestTask;

import result.Resource;

import router.ARouterHelper;

import utils.AppUtils;
import utils.FormatUtils;
import utils.ImageLoader;
import utils.NumberUtils;
import utils.PasswordTransformationMethod;
import utils.TickerUtils;
import utils.ToastHelper;
import utils.UrlConfig;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.tv_dydx_price)
    TextView tvProfileEmail;

    @BindView(R.id.tv_egld_percent)
    ImageView tvProfileHead;

    @BindView(R.id.tv_egld_price)
    TextView tvProfileHello;

    @BindView(R.id.iv_s)
    Guideline mainGuideline;

    @BindView(R.id.text_input_start_icon)
    TextView tvCurrentBalanceTitle;

    @BindView(R.id.text_input_error_icon)
    TextView tvCurrentBalance;

    @BindView(R.id.text_view_crop)
    TextView tvCurrentBalanceUnit;

    @BindView(R.id.music_seek_bar)
    RelativeLayout rlDeposit;

    @BindView(R.id.order_book_view)
    RelativeLayout rlWithdrawal;

    @BindView(R.id.mask)
    RecyclerView profileRecyclerView;

    /**
     * Menu rows in display order; clicks are routed by each item's textRes, not by position, so
     * rows can be reordered without breaking routing.
     */
    public List<ProfileAdapter.ProfileItem> menuItems;
    public ProfileAdapter adapter;

    @Inject
    public HomeViewModelFactory viewModelFactory;
    public HomeViewModel viewModel;

    /**
     * Sum of converted per-coin balances only; rebuilt from zero on every updateTotalBalance call
     * and never includes extraBalance.
     */
    public double totalBalance = 0d;
    /**
     * Coin symbol to held amount; onBalancesLoaded replaces the whole map rather than merging into
     * it.
     */
    public Map<String, Double> balances = new HashMap<>();
    /**
     * Pair symbol such as "BTCUSDT" to ticker; filled with putAll and never cleared, so a newer
     * price overwrites an older one with the same key while other keys persist.
     */
    public Map<String, Ticker> tickers = new HashMap<>();
    /**
     * Amount from the view model's asset stream, added on top of totalBalance only when the figure
     * is displayed.
     */
    public double extraBalance = 0.0d;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Must run after ButterKnife.bind, because it configures profileRecyclerView. Each item
     * carries two drawable ids and the text resource used as its routing key.
     */
    public final void initMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_down_arrows, R.drawable.svg_down_arrows_white, R.string.depositAddressLabel));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_calculator_white, R.drawable.svg_profile_feedback, R.string.banner_adapter_null_error));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_feedback_white, R.drawable.svg_profile_help_center, R.string.buy_up_close));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_security_center_white, R.drawable.svg_profile_setting, R.string.material_timepicker_pm));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_help_center_white, R.drawable.svg_profile_language, R.string.failure));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_message_white, R.drawable.svg_profile_security_center, R.string.kLine));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_language_white, R.drawable.svg_profile_message, R.string.h4));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_setting_white, R.drawable.svg_right_arrows, R.string.reupload_pic_tips));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_profile_bill_history_white, R.drawable.svg_profile_calculator, R.string.abc_shareactionprovider_share_with_application));
        menuItems.add(new ProfileAdapter.ProfileItem(R.drawable.svg_right_arrows_thin, R.drawable.svg_right_arrows_thin_white, R.string.selector_action_done_easy_photos));

        adapter = new ProfileAdapter(requireContext(), menuItems, R.layout.fragment_profile_item);
        profileRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        profileRecyclerView.setAdapter(adapter);

        profileRecyclerView.setNestedScrollingEnabled(false);
        // The lambda's adapter parameter shadows the field, so the item is read through
        // this.adapter; a textRes with no matching case does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (((ProfileAdapter.ProfileItem) this.adapter.getItem(position)).textRes) {
                // Three entries open the shared "/system/webview" route with a URL and a title
                // extra; the other entries open their own routes with no extras.
                case R.string.abc_shareactionprovider_share_with_application:
                    ARouterHelper.getInstance()
                            .build("/system/webview")
                            .withString("WebViewUrl", UrlConfig.getShareUrl())
                            .withString("WebViewTitle", getString(R.string.abc_shareactionprovider_share_with_application))
                            .navigation(activity);
                    break;
                case R.string.banner_adapter_null_error:
                    ARouterHelper.getInstance().build("/profile/bill_history").navigation(activity);
                    break;
                case R.string.buy_up_close:
                    ARouterHelper.getInstance().build("/profile/calculator").navigation(activity);
                    break;
                case R.string.depositAddressLabel:
                    ARouterHelper.getInstance()
                            .build("/system/webview")
                            .withString("WebViewUrl", UrlConfig.getDepositAddressUrl())
                            .withString("WebViewTitle", getString(R.string.depositAddressLabel))
                            .navigation(activity);
                    break;
                case R.string.failure:
                    ARouterHelper.getInstance().build("/profile/feedback").navigation(activity);
                    break;
                case R.string.h4:
                    ARouterHelper.getInstance()
                            .build("/system/webview")
                            .withString("WebViewUrl", UrlConfig.getH4Url())
                            .withString("WebViewTitle", getString(R.string.h4))
                            .navigation(activity);
                    break;
                case R.string.kLine:
                    ARouterHelper.getInstance().build("/profile/language").navigation(activity);
                    break;
                case R.string.material_timepicker_pm:
                    ARouterHelper.getInstance().build("/profile/message").navigation(activity);
                    break;
                case R.string.reupload_pic_tips:
                    ARouterHelper.getInstance().build("/profile/security_center").navigation(activity);
                    break;
                case R.string.selector_action_done_easy_photos:
                    ARouterHelper.getInstance().build("/profile/setting").navigation(activity);
                    break;
            }
        });

        // Subscribed only after adapter is assigned, since onMenuRefresh calls
        // notifyDataSetChanged on it.
        observeMenuRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so other fragments of the same activity get the same
        // HomeViewModel; it is set here, before onViewCreated, which needs it for initMenu.
        this.viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(HomeViewModel.class);
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume; with no user info, the avatar and email keep
        // what they already show.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            ImageLoader.getInstance().load(activity, userInfo.getUser().avatar, tvProfileHead);
            tvProfileEmail.setText(AppUtils.formatEmail(userInfo.getUser().email));
        }

        // Refreshes the per-coin map that updateTotalBalance reads on each resume.
        loadBalances();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first; initMenu and the stream handlers touch the bound views.
        ButterKnife.bind(this, view);

        initMenu();
        loadTickers();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Shows the server's single balance first; once tickers exist, the stream below overwrites
        // tvCurrentBalance with the locally converted total.
        loadBalance();

        // Each emission recomputes and redraws the total; the subscription is tied to this
        // fragment's lifecycle and disposed with it.
        qc.b0_2.o3(1L, 1L, TimeUnit.SECONDS)
                .l4(x4.a_2.c())
                .C0(RxLive.lifecycle(this))
                .t(autoDisposable())
                .g(ignored -> updateTotalBalance());

        viewModel.assetLive.observe()
                .t(autoDisposable())
                .g(assetInfo -> {
                    // Null asset values are skipped, so extraBalance keeps its previous value.
                    if (assetInfo != null) {
                        extraBalance = ((AssetInfo) assetInfo).getBalance();
                    }
                });
    }

    /**
     * 请求提币信息
     */
    public final void requestWithdraw() {
        // Success routes to a withdraw screen through navigateWithdraw, and an error shows a
        // toast; both handlers are attached before execute is called.
        RequestTask task = viewModel.requestWithdrawInfo();
        observeSuccess(task).g(this::navigateWithdraw);
        observeError(task).g(this::showError);
        task.execute(null);
    }

    /**
     * 加载余额
     */
    public final void loadBalance() {
        // When logged out, nothing is requested and the balance text keeps whatever it showed.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        UserManager.getInstance();
        // The mode string "demo" selects the demo account; any other mode selects the real one.
        Integer accountId = UserManager.getAccountMode().equals("demo") ? AccountType.DEMO : AccountType.REAL;
        RequestTask task = viewModel.requestBalance(accountId);
        observeSuccess(task).g(this::onBalanceLoaded);
        observeError(task).g(this::onLoadBalanceError);
        task.execute(null);
    }

    /**
     * 加载所有余额
     */
    public final void loadBalances() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        // Unlike loadBalance, the account is chosen from the isDemo flag instead of the
        // account-mode string.
        Integer accountId = UserManager.isDemo ? AccountType.DEMO : AccountType.REAL;
        RequestTask task = viewModel.requestBalances(accountId);
        observeSuccess(task).g(this::onBalancesLoaded);
        observeError(task).g(this::onLoadBalancesError);
        task.execute(null);
    }

    /**
     * 加载市场价格信息
     */
    public final void loadTickers() {
        // Each ticker result is merged into tickers on the thread given to l4; errors go to a
        // handler that does nothing, so earlier prices stay.
        HomeViewModel.observeTickers()
                .l4(x4.a_2.c())
                .C0(RxLive.lifecycle(this))
                .t(autoDisposable())
                .d(this::onTickersLoaded, this::onLoadTickersError);
    }

    public final void observeMenuRefresh() {
        viewModel.observeRefresh()
                .l4(x4.a_2.c())
                .C0(RxLive.lifecycle(this))
                .t(autoDisposable())
                .d(this::onMenuRefresh, this::onMenuRefreshError);
    }

    private void showError(Throwable error) throws Exception {
        // Uses the error's own message where ErrorMessages finds one, with a string resource as
        // the fallback.
        String message = ErrorMessages.getMessage(error, getString(R.string.mtrl_picker_toggle_to_year_selection));
        ToastHelper.show(activity, message);
    }

    private void onMenuRefresh(Boolean ignored) throws Exception {
        adapter.notifyDataSetChanged();
    }

    private void onMenuRefreshError(Throwable error) throws Exception {
    }

    private void onTickersLoaded(Resource resource) throws Exception {
        // Failed or empty results leave tickers untouched; the raw Map cast assumes String keys
        // and Ticker values.
        if (resource.isSuccess()) {
            Map data = (Map) resource.getOrElse(() -> null);
            if (CollectionUtils.isNotEmpty(data)) {
                this.tickers.putAll(data);
            }
        }
    }

    private void onLoadTickersError(Throwable throwable) throws Exception {
    }

    private void onBalancesLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            // A successful result replaces the map, with a new empty map given to getOrElse as the
            // fallback; a failure keeps the old map.
            this.balances = (Map) resource.getOrElse(() -> new HashMap<>());
        }
    }

    private void onLoadBalancesError(Throwable ignored) throws Exception {
    }

    @OnClick({R.id.circle_center, R.id.music_seek_bar, R.id.order_book_view, R.id.tv_egld_percent})
    public void onClick(View view) {
        // circle_center opens the balance screen and the deposit row opens the deposit screen; the
        // withdrawal row first fetches withdraw info, which decides its target screen.
        switch (view.getId()) {
            case R.id.circle_center: { // 资产
                ARouterHelper.getInstance().build("/user/balance").navigation(activity);
                break;
            }
            case R.id.music_seek_bar: // 充值
                ARouterHelper.getInstance().build("/user/deposit").navigation(activity);
                break;
            case R.id.order_book_view: // 提币
                requestWithdraw();
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_google_auth)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked masks the balance text through the custom PasswordTransformationMethod, and
        // unchecked shows it plainly; the transformation stays on the view, so the repeated
        // setText calls from updateTotalBalance stay masked.
        if (buttonView.getId() == R.id.cb_google_auth) {
            if (isChecked) {
                tvCurrentBalance.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                tvCurrentBalance.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * 显示加载的余额
     */
    private void onBalanceLoaded(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            BalanceInfo info = (BalanceInfo) resource.getOrElse(() -> null);
            if (info != null) {
                // The balance string is parsed to a double and formatted to 8 decimal places.
                tvCurrentBalance.setText(FormatUtils.format(NumberUtils.parseDouble(info.balance), "", 8));
            }
        }
    }

    private void onLoadBalanceError(Throwable ignored) throws Exception {
    }

    private void updateTotalBalance() {
        // Until the first ticker arrives, the text is left as loadBalance set it.
        if (tickers.isEmpty()) {
            return;
        }

        double btcPrice = TickerUtils.getPrice(tickers, "BTCUSDT");
        // Reset here so repeated one-second recomputations do not add onto the last result.
        totalBalance = 0.0d;

        // For demo accounts or an empty balance map, the sum stays 0 and only extraBalance is
        // displayed.
        if (!balances.isEmpty() && !UserManager.isDemo) {
            for (String symbol : balances.keySet()) {
                Double balance = balances.get(symbol);
                // In BTC mode, BTC holdings are added as they are, and USDT is divided
                // straight by the BTC price.
                if (!UserManager.isUsdtUnit) {
                    // Example with BTC at 50000, ETH at 2500 and balances BTC 0.5, USDT 1000, ETH
                    // 2: 0.5 + 1000/50000 + 2*2500/50000 = 0.62 BTC.
                    if ("BTC".equalsIgnoreCase(symbol)) {
                        totalBalance += balance;
                        continue;
                    }

                    if ("USDT".equalsIgnoreCase(symbol)) {
                        totalBalance += ((balance) / btcPrice);
                        continue;
                    }

                    // Coins without a known pair give "" and are left out of the total;
                    // getPairSymbol matches only exact upper-case symbols, unlike the
                    // case-insensitive BTC and USDT checks.
                    String pairSymbol = getPairSymbol(symbol);
                    if (!"".equals(pairSymbol)) {
                        double curPrice = TickerUtils.getPrice(tickers, pairSymbol);
                        totalBalance += ((balance * curPrice) / btcPrice);
                    }
                } else {
                    // In USDT mode, USDT holdings are added 1:1, and BTC is converted
                    // through BTCUSDT like any other coin.
                    if ("USDT".equalsIgnoreCase(symbol)) {
                        totalBalance += balance;
                        continue;
                    }

                    // With the same numbers: 1000 + 0.5*50000 + 2*2500 = 31000 USDT, since BTC
                    // goes through "BTCUSDT" like any other coin.
                    String pairSymbol = getPairSymbol(symbol);
                    if (!"".equals(pairSymbol)) {
                        double curPrice = TickerUtils.getPrice(tickers, pairSymbol);
                        totalBalance += (balance * curPrice);
                    }
                }
            }
        }

        // USDT totals show 2 decimal places and BTC totals show 8, and the unit label is set in
        // step with them.
        double finelBalance = extraBalance + totalBalance;
        tvCurrentBalance.setText(NumberUtils.format(finelBalance, "", (UserManager.isUsdtUnit ? 2 : 8)));
        tvCurrentBalanceUnit.setText((UserManager.isUsdtUnit ? "USDT" : "BTC"));
    }

    private static WithdrawRecord getWithdrawInfo() {
        return null;
    }

    private void navigateWithdraw(Resource resource) throws Exception {
        if (resource.isSuccess()) {
            // getWithdrawInfo returns null and serves as the fallback, so a success with no record
            // leads to no navigation.
            WithdrawRecord info = (WithdrawRecord) resource.getOrElse(ProfileFragment::getWithdrawInfo);
            if (info != null) {
                // A record of type 1 opens the withdraw-flow screen and any other type opens the
                // plain withdraw screen, each receiving the record under "MentionMoney".
                if (info.type == 1) {
                    ARouterHelper.getInstance().build("/user/withdraw_flow").withObject("MentionMoney", info).navigation(activity);
                    return;
                }
                ARouterHelper.getInstance().build("/user/withdraw").withObject("MentionMoney", info).navigation(activity);
            }
        }
    }

    /**
     * 币种对应的 USDT 交易对，不支持的币种返回空串
     */
    public final String getPairSymbol(String symbol) {
        // Matching is exact and case-sensitive, and only five coins have pairs; "USDT" itself maps
        // to "", but updateTotalBalance handles it before calling here.
        switch (symbol) {
            case "ADA":
                return "ADAUSDT";
            case "BTC":
                return "BTCUSDT";
            case "ETH":
                return "ETHUSDT";
            case "SOL":
                return "SOLUSDT";
            case "XRP":
                return "XRPUSDT";
            default:
                return "";
        }
    }
}
