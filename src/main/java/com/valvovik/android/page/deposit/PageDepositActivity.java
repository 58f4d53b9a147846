/*
 * Shows the deposit screen for four coins (USDT, BTC, ETH, XRP). Only one tab is selected at a
 * time, and each selection updates the header, the address label, the address, the QR image and
 * the recommendation text. USDT also needs a network (TRC20 or ERC20) picked from a popup, and its
 * lookup key is the prefix plus that network, e.g. "USDT-TRC20". BTC reads its address from the
 * stored login info, while the other coins request it through the view model and apply the reply
 * in onAddressLoaded. selectedTab, selectedNetwork, depositConfig and qrBitmap are shared by the
 * click handlers and the async callbacks.
 */
package com.valvovik.android.page.deposit;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.ui.deposit.DepositViewModel;
import com.valvovik.android.view.HeaderView;
import com.valvovik.android.view.TabButton;
import com.valvovik.android.view.TagTipsDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.di3.ViewModelFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import javax.inject.Inject;

import result.ApiResult;

import request.ApiRequest;
import app.api.ErrorMessages;
import app.api.UserSession;
import app.common.AppUtils;
import app.common.ImageStore;
import app.common.QrCodeGenerator;

import app.api.DensityUtils;
import util.ToastUtils;

/**
 * 页面入口：充值
 */
@Route(path = "/page/deposit")
public class PageDepositActivity extends BaseActivity {

    /**
     * These are the network names shown in the popup. USDT_PREFIX plus one of them forms the code
     * passed to loadAddress, buildRecommendedText and getCoinDisplayName.
     */
    public static String TRC20_NETWORK = "TRC20";
    public static String ERC20_NETWORK = "ERC20";
    public static String USDT_PREFIX = "USDT-";

    @BindView(R.id.header)
    HeaderView headerView;

    @BindView(R.id.tb_deposit_usdt)
    TabButton tbDepositUSDT;

    @BindView(R.id.tb_deposit_btc)
    TabButton tbDepositBTC;

    @BindView(R.id.tb_deposit_eth)
    TabButton tbDepositEHT;

    @BindView(R.id.tb_deposit_xrp)
    TabButton tbDepositXRP;

    @BindView(R.id.ll_network)
    View llNetwork;

    @BindView(R.id.tv_network)
    TextView tvNetwork;

    @BindView(R.id.ll_deposit_tag)
    View llDepositTag;

    @BindView(R.id.tv_deposit_tag_title)
    TextView tvDepositTagTitle;

    @BindView(R.id.tv_deposit_tag)
    TextView tvDepositTag;

    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;

    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_deposit_tag_description)
    TextView tvDepositTagDescription;

    @BindView(R.id.tv_deposit_recommended)
    TextView tvDepositRecommended;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Must be injected before onCreate reaches the ViewModelProviders call that uses it.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    public DepositViewModel viewModel;
    public PopupWindow networkPopup;
    public TextView ercOption;
    public TextView trcOption;
    /**
     * Holds the coin tab currently shown. It is null until the first selectCoinTab and after
     * onDestroy, and onAddressLoaded drops replies while it is null.
     */
    public TabButton selectedTab;
    /**
     * Either TRC20_NETWORK or ERC20_NETWORK, read only while the USDT tab is active.
     */
    public String selectedNetwork;
    /**
     * Remote confirmation counts keyed by coin code. It stays null until loadDepositConfig
     * succeeds, and buildRecommendedText falls back to its defaults in the meantime.
     */
    public JSONObject depositConfig;
    /**
     * The QR bitmap currently shown, passed to the save action and recycled in onDestroy.
     */
    public Bitmap qrBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_deposit);

        // Views must be bound before setupViews and the first tab selection touch them.
        ButterKnife.bind(this);
        // The view model has to exist before initDefaultState, because selecting the USDT tab
        // immediately calls loadAddress.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DepositViewModel.class);

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.svg_profile_bill_history);

        // Order matters. setNetworkClickListeners needs the popup options created in setupViews,
        // and initDefaultState sets selectedNetwork before it selects the USDT tab. The config
        // request starts last, so the first recommendation text is built from the default counts.
        setupViews();
        setNetworkClickListeners();
        initDefaultState();
        loadDepositConfig();
    }

    /**
     * 包含复制地址、复制充值标签、查看充值历史以及多网络选择弹框
     */
    @OnClick({
            R.id.tb_deposit_usdt,
            R.id.tb_deposit_btc,
            R.id.tb_deposit_eth,
            R.id.tb_deposit_xrp,
            R.id.iv_right,
            R.id.ll_select_network,
            R.id.ll_download,
            R.id.img_tag_copy,
            R.id.img_address_copy
    })
    @Override
    public void onClick(View view) {
        // All nine bound views share this handler and are told apart by id. The four coin tabs go
        // through selectCoinTab, which ignores a tap on the tab already selected.
        switch (view.getId()) {
            case R.id.tb_deposit_usdt:
            case R.id.tb_deposit_btc:
            case R.id.tb_deposit_eth:
            case R.id.tb_deposit_xrp:
                selectCoinTab(view.getId(), (TabButton) view);
                break;
            case R.id.iv_right:
                ARouter.getInstance().build("/history/deposit_draw_record").navigation(context);
                break;
            case R.id.ll_select_network:
                showNetworkDropdown(view);
                break;
            case R.id.ll_download:
                // 保存二维码图片
                String coin = selectedTab.getText().trim();
                // The file name is the trimmed tab text, an underscore, the shown address and
                // ".jpg". qrBitmap is null when no address was shown, for example BTC without a
                // stored address.
                ImageStore.saveQrImage(this, qrBitmap, coin + "_" + tvAddress.getText().toString() + ".jpg");
                break;
            case R.id.img_tag_copy:
                // Copying happens only when a tag is shown; an empty field gives no toast.
                if (!tvDepositTag.getText().toString().isEmpty()) {
                    AppUtils.copyToClipboard(tvDepositTag.getText().toString(), context);
                    ToastUtils.show(getString(R.string.copyTag));
                }

                break;
            case R.id.img_address_copy:
                if (!tvAddress.getText().toString().isEmpty()) {
                    AppUtils.copyToClipboard(tvAddress.getText().toString(), context);
                    ToastUtils.show(getString(R.string.copyAddress));
                }
                break;
        }
    }

    /**
     * 包含多网络选择配置
     */
    public final void setupViews() {
        initNetworkPopup();
    }

    /**
     * 初始化多网络选择弹框
     */
    public final void initNetworkPopup() {
        // The popup content is inflated once and reused for every dropdown. The tv_erc view is
        // labelled and preselected as TRC20 to match the default selectedNetwork, and tv_trc is
        // labelled ERC20.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_usdt_pop_window, null);
        ercOption = contentView.findViewById(R.id.tv_erc);
        ercOption.setText(TRC20_NETWORK);
        ercOption.setSelected(true);
        trcOption = contentView.findViewById(R.id.tv_trc);
        trcOption.setText(ERC20_NETWORK);
        trcOption.setSelected(false);

        // A focusable popup sized to its content; the transparent background together with
        // outside-touchable lets a tap outside close it.
        networkPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        networkPopup.setContentView(contentView);
        networkPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        networkPopup.setOutsideTouchable(true);
    }

    /**
     * 设置多网络选择弹框点击事件
     */
    public final void setNetworkClickListeners() {
        // ercOption (labelled TRC20) selects TRC20 and trcOption (labelled ERC20) selects ERC20.
        // Both fields must already be set by initNetworkPopup.
        ercOption.setOnClickListener(this::onSelectErc);
        trcOption.setOnClickListener(this::onSelectTrc);
    }

    /**
     * 页面初始化操作
     */
    public final void initDefaultState() {
        // selectedTab is cleared so the selectCoinTab call below is not skipped by its same-tab
        // check.
        selectedNetwork = TRC20_NETWORK;
        selectedTab = null;
        tvNetwork.setText(selectedNetwork);
        tbDepositUSDT.setSelected(true);
        tbDepositBTC.setSelected(false);
        tbDepositEHT.setSelected(false);
        tbDepositXRP.setSelected(false);
        selectCoinTab(R.id.tb_deposit_usdt, tbDepositUSDT);
    }

    /**
     * 充值币种切换
     */
    public final void selectCoinTab(int tabViewId, TabButton target) {
        // Re-tapping the active tab does nothing, which also keeps the XRP tip dialog from opening
        // again.
        if (selectedTab == target) return;
        selectedTab = target;
        // Exactly one tab ends up selected: the one whose id matches tabViewId.
        tbDepositUSDT.setSelected(tbDepositUSDT.getId() == tabViewId);
        tbDepositBTC.setSelected(tbDepositBTC.getId() == tabViewId);
        tbDepositEHT.setSelected(tbDepositEHT.getId() == tabViewId);
        tbDepositXRP.setSelected(tbDepositXRP.getId() == tabViewId);
        String coin = target.getText();
        headerView.setTitle(getString(R.string.deposit_coin, coin.toUpperCase()));
        tvAddressTitle.setText(getString(R.string.depositAddressLabel, getCoinDisplayName(coin)));
        // Branches on the tab text. A tab whose text matches none of the four updates only the
        // titles and keeps the old address, QR and recommendation.
        if ("USDT".equals(coin)) {
            showUsdtAddress();
        } else if ("BTC".equals(coin)) {
            showTopUpAddress(coin);
        } else if ("ETH".equals(coin)) {
            showRemoteAddress(coin);
        } else if ("XRP".equals(coin)) {
            showTagAddress(coin);
        }
    }

    /**
     * 充值网络组的弹框选择展示
     */
    public final void showNetworkDropdown(View anchor) {
        // Drops the popup 10 pixels below the anchor, with no horizontal offset.
        networkPopup.showAsDropDown(anchor, 0, 10);
    }

    /**
     * 选择 USDT 的 TRC20 网络
     */
    private void onSelectErc(View view) {
        // Does nothing when TRC20 is already chosen, so the popup stays open and no new request is
        // sent.
        if (!selectedNetwork.equals(TRC20_NETWORK)) {
            selectedNetwork = TRC20_NETWORK;
            tvNetwork.setText(selectedNetwork);
            ercOption.setSelected(true);
            trcOption.setSelected(false);
            networkPopup.dismiss();
            showUsdtAddress();
        }
    }

    /**
     * 选择 USDT 的 ERC20 网络
     */
    private void onSelectTrc(View view) {
        if (!selectedNetwork.equals(ERC20_NETWORK)) {
            selectedNetwork = ERC20_NETWORK;
            tvNetwork.setText(selectedNetwork);
            ercOption.setSelected(false);
            trcOption.setSelected(true);
            networkPopup.dismiss();
            showUsdtAddress();
        }
    }

    /**
     * 展示 USDT 对应到链上地址
     */
    public final void showUsdtAddress() {
        // Only USDT shows the network row, and the tag row and its description are hidden. The
        // address and the recommendation both use the combined key, e.g. "USDT-ERC20".
        llNetwork.setVisibility(View.VISIBLE);
        llDepositTag.setVisibility(View.GONE);
        tvDepositTagDescription.setVisibility(View.GONE);
        loadAddress(USDT_PREFIX + selectedNetwork);
        tvDepositRecommended.setText(buildRecommendedText(USDT_PREFIX + selectedNetwork));
    }

    /**
     * 充值标签 地址展示
     */
    public final void showTagAddress(String coin) {
        // The tag row and its description are shown. A tip dialog opens each time this coin
        // becomes selected, and touching outside it does not close it.
        llNetwork.setVisibility(View.GONE);
        llDepositTag.setVisibility(View.VISIBLE);
        tvDepositTagDescription.setVisibility(View.VISIBLE);

        Dialog dialog = new TagTipsDialog(PageDepositActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        loadAddress(coin);
        tvDepositRecommended.setText(buildRecommendedText(coin));
    }

    /**
     * 内部充值 地址展示
     */
    public final void showTopUpAddress(String coin) {
        llNetwork.setVisibility(View.GONE);
        llDepositTag.setVisibility(View.GONE);
        tvDepositTagDescription.setVisibility(View.GONE);

        // BTC takes its address from the stored login info instead of a request, so no
        // onAddressLoaded callback is involved.
        LoginResultMo loginInfo = UserSession.getInstance().loadUserInfo();
        // With no login info or an empty address, this clears the address and QR and returns
        // early. The recommended text from the previously shown coin stays on screen.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUserInfo().top_up_address)) {
            tvAddress.setText("");
            qrBitmap = null;
            imgQrCode.setImageBitmap(null);
            return;
        }

        String address = loginInfo.getUserInfo().top_up_address;
        // The QR side length comes from the dp_140 dimension passed through
        // DensityUtils.convertDimension and is used for both width and height, the same as in
        // onAddressLoaded.
        int qrSize = DensityUtils.convertDimension(this, getResources().getDimension(R.dimen.dp_140));
        qrBitmap = QrCodeGenerator.generateQrCode(address, qrSize, qrSize);
        imgQrCode.setImageBitmap(qrBitmap);

        tvAddress.setText(address);
        tvDepositRecommended.setText(buildRecommendedText(coin));
    }

    /**
     * 远程获取地址展示
     */
    public final void showRemoteAddress(String coin) {
        llNetwork.setVisibility(View.GONE);
        llDepositTag.setVisibility(View.GONE);
        tvDepositTagDescription.setVisibility(View.GONE);

        loadAddress(coin);
        tvDepositRecommended.setText(buildRecommendedText(coin));
    }

    /**
     * 存款地址加载
     */
    public final void loadAddress(String coin) {
        // Both result streams are subscribed before execute(null) starts the request. The coin is
        // captured in the success lambda so onAddressLoaded can tell which request answered.
        ApiRequest<Map<String, String>> request = viewModel.loadDepositAddress(coin);
        autoDisposeObservable(request).subscribe(addressMap -> onAddressLoaded(coin, addressMap));
        autoDisposeErrors(request).subscribe(this::onAddressError);
        request.execute(null);
    }

    /**
     * 存款地址加载成功事件
     *
     * @param addressMap 存款地址
     */
    private void onAddressLoaded(String coin, Map addressMap) throws Exception {
        // Guards against late replies by comparing the request's coin with the key of the current
        // selection. For example, the user picks ETH, then USDT on TRC20 before ETH answers: the
        // ETH reply carries "ETH" while current is "USDT-TRC20", so it is dropped.
        if (selectedTab == null) return;
        String current = "USDT".equals(selectedTab.getText()) ? USDT_PREFIX + selectedNetwork : selectedTab.getText();
        if (!coin.equals(current)) return;
        // Values are cast to String. A missing "tag" leaves the tag views as they were.
        String address = (String) addressMap.get("address");
        String tag = (String) addressMap.get("tag");

        tvAddress.setText(address);
        tvAddressTitle.setText(getString(R.string.depositAddressLabel, getCoinDisplayName(coin)));

        // Only replies that carry a tag update the tag title and text; showTagAddress makes these
        // views visible only for XRP.
        if (tag != null) {
            tvDepositTagTitle.setText(getString(R.string.depositTag, coin));
            tvDepositTag.setText(tag);
        }

        int qrSize = DensityUtils.convertDimension(this, getResources().getDimension(R.dimen.dp_140));
        qrBitmap = QrCodeGenerator.generateQrCode(address, qrSize, qrSize);
        imgQrCode.setImageBitmap(qrBitmap);
    }

    /**
     * 存款地址加载失败事件
     */
    private void onAddressError(Throwable throwable) throws Exception {
        // Shows a toast built by ErrorMessages from the throwable, with the network_error string
        // as the default.
        ToastUtils.show(ErrorMessages.getExceptionMessageWithDefault(throwable, getString(R.string.network_error)));
    }

    /**
     * 获取币种显示名称
     */
    public final String getCoinDisplayName(String code) {
        // Unknown codes are returned unchanged, and all three USDT forms map to "Tether". LTC and
        // EOS have names even though no tab selects them.
        switch (code) {
            case "BTC":
                return "Bitcoin";
            case "ETH":
                return "Ethereum";
            case "XRP":
                return "Ripple";
            case "LTC":
                return "Litecoin";
            case "EOS":
                return "EOS";
            case "USDT":
            case "USDT-TRC20":
            case "USDT-ERC20":
                return "Tether";
            default:
                return code;
        }
    }

    /**
     * 构建币种对应到存款说明
     */
    public final String buildRecommendedText(String code) {
        // Sets defaults per code; an unknown code leaves the network and both counts empty.
        String network = "";
        String confirmWait1 = "", confirmWait2 = "";

        switch (code) {
            case "BTC":
                network = "BTC(mainnet)";
                confirmWait1 = "6";
                confirmWait2 = "2";
                break;
            case "ETH":
                network = "Ethereum(ERC-20)";
                confirmWait1 = "12";
                confirmWait2 = "12";
                break;
            case "XRP":
                network = "XRP(mainnet)";
                confirmWait1 = "12";
                confirmWait2 = "12";
                break;
            case "LTC":
                network = "LTC(mainnet)";
                confirmWait1 = "6";
                confirmWait2 = "3";
                break;
            case "EOS":
                network = "EOS(mainnet)";
                confirmWait1 = "12";
                confirmWait2 = "12";
                break;
            case "USDT-TRC20":
                network = "USDT-TRC20";
                confirmWait1 = "12";
                confirmWait2 = "12";
                break;
            case "USDT-ERC20":
                network = "USDT-ERC20";
                confirmWait1 = "12";
                confirmWait2 = "12";
                break;
            default:
                break;
        }

        // 远程配置中的确认数优先，缺失时使用默认值
        String cfm1 = null;
        String cfm2 = null;
        // Any failure leaves the remaining values null. A missing code or key raises
        // JSONException, and a null depositConfig (before the config loads) lands in the generic
        // catch. If cfm1 is read but cfm2 fails, only cfm2 stays null.
        try {
            cfm1 = depositConfig.getJSONObject(code).getString("cfm1");
            cfm2 = depositConfig.getJSONObject(code).getString("cfm2");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        // cfm1, or its fallback confirmWait2, fills the second format argument; cfm2, or
        // confirmWait1, fills the third. An empty string counts as missing. Example: BTC with no
        // config gives "BTC(mainnet)", "2", "6"; with cfm1 "3" and cfm2 "" it gives
        // "BTC(mainnet)", "3", "6".
        return getString(R.string.recommendedContent, network,
                cfm1 != null && !"".equals(cfm1) ? cfm1 : confirmWait2,
                cfm2 != null && !"".equals(cfm2) ? cfm2 : confirmWait1);
    }

    /**
     * 充值配置加载成功事件
     */
    private void onConfigLoaded(ApiResult result) throws Exception {
        // Only a successful result replaces depositConfig, and the Gson object is converted to
        // org.json through its string form. Texts already on screen are not rebuilt, so the new
        // counts show up on the next coin or network change.
        if (result.isSuccess()) {
            JsonElement config = (JsonObject) result.getOrElse(PageDepositActivity::createEmptyConfig);
            depositConfig = new JSONObject(config.toString());
        }
    }

    private void onConfigError(Throwable throwable) throws Exception {
        ToastUtils.show(ErrorMessages.getExceptionMessageWithDefault(throwable, getString(R.string.network_error)));
    }

    /**
     * 充值配置加载
     */
    public final void loadDepositConfig() {
        // Uses the same subscribe-then-execute pattern as loadAddress.
        ApiRequest<ApiResult<JsonObject>> request = viewModel.loadJsonConfig("deposit_config");
        autoDisposeObservable(request).subscribe(this::onConfigLoaded);
        autoDisposeErrors(request).subscribe(this::onConfigError);
        request.execute(null);
    }

    /**
     * The supplier passed to getOrElse; it yields null.
     */
    public static JsonObject createEmptyConfig() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // selectedTab is cleared so an address reply that arrives after destruction is dropped by
        // onAddressLoaded's null check.
        selectedTab = null;
        // The QR bitmap is recycled, and the field is nulled even if recycling throws.
        if (qrBitmap != null) {
            try {
                qrBitmap.recycle();
            } catch (Exception e) {

            } finally {
                qrBitmap = null;
            }
        }
    }
}
