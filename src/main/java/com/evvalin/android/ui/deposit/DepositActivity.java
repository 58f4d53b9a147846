/*
 * Shows a deposit address, with its QR code, for the coin chosen in a row of tabs; USDT adds a
 * chain choice and XRP and EOS add a tag row. BTC uses the wallet address from the signed-in
 * user's info. Other coins request an address through loadAddress, and showAddress drops any
 * response whose symbol no longer matches pendingSymbol. The confirmation tip comes from
 * buildChainLabel, which uses hard-coded counts unless depositConfig, requested once in initView,
 * supplies non-empty cfm1 or cfm2 values. selectedTabId and selectedChainId hold the current
 * choices, and qrBitmap is replaced on each address change and recycled in onDestroy.
 */
package com.evvalin.android.ui.deposit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.view.StatusBarView;
import com.evvalin.android.view.TagTipsDialog;
import com.valvovik.android.R;

import core.ErrorMessages;
import core.UserManager;

import helpers.DimenUtils;
import helpers.MessageUtils;

import java.util.Map;

import javax.inject.Inject;

import model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestTask;

import response.Resource;

import utils.AppUtils;
import utils.DialogHelper;
import utils.QrCodeUtils;
import utils.ShareUtils;
import utils.ToastHelper;

import viewmodel.ViewModelFactory;

/**
 * 充币
 */
@Route(path = "/user/deposit")
public class DepositActivity extends BaseActivity {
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


    @BindView(R.id.title_bar_line)
    TextView tvDepositBtc;
    @BindView(R.id.tv_profit_rate_title)
    View viewLine;

    @BindView(R.id.iv_btc)
    ImageView ivQrCode;
    @BindView(R.id.tag_on_apply_window_listener)
    TextView tvBtcAddressTitle;
    @BindView(R.id.tag_name_5)
    TextView tvBtcAddress;
    @BindView(R.id.textStart)
    TextView tvCopy;
    @BindView(R.id.bt_reset)
    Button btSaveQrCode;

    @BindView(R.id.cl_withdraw_status)
    TextView tvDepositTip;

    // Select Chain
    @BindView(R.id.cl_withdraw_status_line)
    RadioGroup selectChainGroup;

    // Deposit Tag
    @BindView(R.id.cl_xlm)
    LinearLayout depositTagLayout;
    @BindView(R.id.cl_wld)
    TextView depositTagLabel;
    @BindView(R.id.toast_root)
    TextView depositTag;
    @BindView(R.id.cl_withdrawal_records)
    TextView depositTagDescription;

    @BindView(R.id.cl_vet)
    LinearLayout depositChainLayout;

    /**
     * This is the view id of the selected tab. onClick and selectTabOnClick look it up and read
     * its text, so it must always name a TextView. showBtcDefault sets its first value.
     */
    public int selectedTabId;
    /**
     * This is the id of the checked chain RadioButton; it stays 0 until the first check.
     */
    public int selectedChainId;
    /**
     * It stays null until the config request succeeds, and it is null again if the response
     * carries no data. buildChainLabel falls back to its defaults while it is null.
     */
    public JSONObject depositConfig;
    /**
     * This holds the symbol of the latest address request. selectTabOnClick clears it so responses
     * still in flight are dropped.
     */
    private String pendingSymbol;

    public Bitmap qrBitmap;

    @Inject
    public ViewModelFactory viewModelFactory;
    public DepositViewModel viewModel;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deposit);
        super.initView(savedInstanceState);

        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DepositViewModel.class);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The address and QR code are filled only when user info exists and its wallet address is
        // non-empty; otherwise they stay blank.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getWallet().address)) {
            String address = userInfo.getWallet().address;
            // The QR code is square, with both sides taken from the dp_140 dimension.
            int size = DimenUtils.dpToPx(this, getResources().getDimension(R.dimen.dp_140));
            qrBitmap = QrCodeUtils.createQrCode(address, size, size);
            ivQrCode.setImageBitmap(qrBitmap);
            tvBtcAddress.setText(address);
        }
        setPriceTextString(getString(R.string.depositTagDescription, "BTC"));
        // These requests run alongside showBtcDefault, which may build the BTC tip before
        // depositConfig arrives; in that case the hard-coded counts are used.
        loadDepositConfig();
        loadMinCharge();
        showBtcDefault();

        // The listener is attached after the initial state is set up. Later check() calls from
        // selectTabOnClick reach onChainSelected through it.
        selectChainGroup.setOnCheckedChangeListener((group, checkedId) -> onChainSelected(group, checkedId));
    }

    public final void loadDepositConfig() {
        RequestTask<JSONObject> request = viewModel.getDepositConfig("deposit_config");
        bindFlowable(request).subscribe(this::onDepositConfigResult);
        bindErrors(request).subscribe(this::onDepositConfigError);
        request.execute(null);
    }

    private void onDepositConfigResult(Resource<JSONObject> result) throws Exception {
        if (result.isSuccess()) {
            // The default supplier returns null, so a success with no data leaves depositConfig
            // null.
            depositConfig = result.getDataOrDefault(DepositActivity::emptyDepositConfig);
        }
    }

    private void onDepositConfigError(Throwable throwable) throws Exception {
        String errMsg = ErrorMessages.getMessage(throwable, getString(com.dhh.websocket.R.string.mtrl_picker_toggle_to_year_selection));
        MessageUtils.showMessage(errMsg);
    }

    public final void loadMinCharge() {
        RequestTask<Double> request = viewModel.getMinCharge("btc_charge_money_least");
        // Of the requests here, only this one drives the loading dialog.
        bindBooleans(request).subscribe(this::onConfirmResult);
        bindFlowable(request).subscribe(DepositActivity::onMinChargeResult);
        bindErrors(request).subscribe(this::onMinChargeError);
        request.execute(null);
    }

    private void onConfirmResult(Boolean show) throws Exception {
        if (show) {
            DialogHelper.getInstance().show(this, false, false);
        } else {
            DialogHelper.getInstance().dismiss();
        }
    }

    public static void onMinChargeResult(Resource<Double> result) throws Exception {
        if (result.isSuccess()) {
            Double minCharge = result.getDataOrDefault(DepositActivity::emptyMinCharge);
            if (minCharge != null) {
                minCharge.doubleValue();
            }
        }
    }

    private void onMinChargeError(Throwable throwable) throws Exception {
        String errMsg = ErrorMessages.getMessage(throwable, getString(com.dhh.websocket.R.string.mtrl_picker_toggle_to_year_selection));
        ToastHelper.showToastText(activityContext, errMsg);
    }

    private void onChainSelected(RadioGroup group, int checkedId) {
        // selectTabOnClick treats R.id.cl_wif as the ERC20 chain, so checking it makes the button
        // text form "USDT-ERC20" for the request and the tip.
        RadioButton button = findViewById(checkedId);
        selectedChainId = checkedId;
        // This assumes the group holds just R.id.cl_wif and R.id.cl_xrp: the other button is
        // greyed, and the checked one is then set to black.
        if (checkedId == R.id.cl_wif) {
            RadioButton unselectButton = findViewById(R.id.cl_xrp);
            unselectButton.setTextColor(Color.parseColor("#697288"));
        } else {
            RadioButton unselectButton = findViewById(R.id.cl_wif);
            unselectButton.setTextColor(Color.parseColor("#697288"));
        }
        button.setTextColor(Color.BLACK);
        loadAddress("USDT-" + button.getText());
        tvDepositTip.setText(buildChainLabel("USDT-" + button.getText()));
    }

    public final String buildChainLabel(String symbol) {
        String chain = "";
        String min = "", max = "";
        // An unknown symbol matches no case and leaves chain, min and max as empty strings.
        switch (symbol) {
            case "BTC":
                chain = "BTC(mainnet)";
                min = "2";
                max = "6";
                break;
            case "ETH":
                chain = "ETH(mainnet)";
                min = "12";
                max = "12";
                break;
            case "XRP":
                chain = "XRP(mainnet)";
                min = "12";
                max = "12";
                break;
            case "LTC":
                chain = "LTC(mainnet)";
                min = "3";
                max = "6";
                break;
            case "EOS":
                chain = "EOS(mainnet)";
                min = "12";
                max = "12";
                break;
            case "USDT-TRC20":
                chain = "USDT-TRC20";
                min = "12";
                max = "12";
                break;
            case "USDT-ERC20":
                chain = "USDT-ERC20";
                min = "12";
                max = "12";
                break;
        }

        String cfm1 = null;
        String cfm2 = null;
        // A null depositConfig or a missing symbol or key throws. This is caught, and whatever was
        // read before the throw is kept. If cfm1 reads but cfm2 fails, only min is overridden.
        try {
            cfm1 = depositConfig.getJSONObject(symbol).getString("cfm1");
            cfm2 = depositConfig.getJSONObject(symbol).getString("cfm2");
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        } catch (Exception ignored) {
        }
        // For example, "LTC" with config {"LTC":{"cfm1":"5","cfm2":""}} gives min "5", while max
        // keeps its default "6".
        if (cfm1 != null && !"".equals(cfm1)) {
            min = cfm1;
        }
        if (cfm2 != null && !"".equals(cfm2)) {
            max = cfm2;
        }
        return getString(R.string.quick_buy_crypto_2_5, chain, min, max);
    }

    /**
     * These suppliers are the defaults for getDataOrDefault; both return null, so absent data
     * stays absent.
     */
    public static JSONObject emptyDepositConfig() {
        return null;
    }

    public static Double emptyMinCharge() {
        return null;
    }

    @SuppressLint("StringFormatInvalid")
    public final void loadAddress(String symbol) {
        // The symbol is recorded before the request, so only the latest request's response is
        // applied.
        pendingSymbol = symbol;
        RequestTask<Map<String, String>> request = viewModel.getAddress(symbol);
        // The lambda captures this request's symbol, which showAddress compares with
        // pendingSymbol.
        bindFlowable(request).subscribe((result) -> showAddress(symbol, result));
        bindErrors(request).subscribe(this::onAddressError);
        request.execute(null);
    }

    /**
     * The tag row text is updated only when a tag is returned; a tab change clears it first. The
     * QR code is always rebuilt from the new address. A response for a coin no longer selected
     * is ignored.
     */
    private void showAddress(String symbol, Map<String, String> result) throws Exception {
        if (!symbol.equals(pendingSymbol)) {
            return;
        }
        // A missing key yields null. A null tag leaves the tag row as it was, and selectTabOnClick
        // has already emptied it.
        String address = result.get("address");
        String tag = result.get("tag");
        tvBtcAddress.setText(address);
        // For chain symbols the coin name is resolved through getCoinName, so "USDT-ERC20" gives
        // "Tether".
        tvBtcAddressTitle.setText(getString(R.string.default_error_msg, getCoinName(symbol)));
        if (tag != null) {
            depositTagLabel.setText(getString(R.string.delete_account, symbol));
            depositTag.setText(tag);
        }
        int size = DimenUtils.dpToPx(this, getResources().getDimension(R.dimen.dp_140));
        qrBitmap = QrCodeUtils.createQrCode(address, size, size);
        ivQrCode.setImageBitmap(qrBitmap);
    }

    private void onAddressError(Throwable throwable) throws Exception {
        String errMsg = ErrorMessages.getMessage(throwable, getString(com.dhh.websocket.R.string.mtrl_picker_toggle_to_year_selection));
        MessageUtils.showMessage(errMsg);
    }

    /**
     * This sets the initial BTC state: chain and tag rows hidden, BTC tab highlighted, and
     * selectedTabId set so the click handlers can read the tab text.
     */
    public void showBtcDefault() {
        depositChainLayout.setVisibility(View.GONE);
        depositTagLayout.setVisibility(View.GONE);
        depositTagDescription.setVisibility(View.GONE);
        selectedTabId = R.id.title_bar_line;
        tvBtcAddressTitle.setText(getString(R.string.default_error_msg, getCoinName("BTC")));
        tvDepositTip.setText(buildChainLabel("BTC"));
        tvDepositBtc.setTextColor(Color.parseColor("#FFBD01"));
        tvDepositBtc.setBackground(getDrawable(com.dhh.websocket.R.drawable.material_ic_clear_black_24dp));
    }

    @OnClick({R.id.bt_reset, R.id.cl_w, R.id.textStart})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_reset: // 保存二维码
                // The file name joins the selected tab's trimmed text and the shown address; for
                // example, tab "ETH" with address "0xabc" gives "ETH_0xabc.jpg".
                TextView tvName = findViewById(selectedTabId);
                String name = tvName.getText().toString().trim();
                ShareUtils.saveBitmap(this, qrBitmap, name + "_" + tvBtcAddress.getText().toString() + ".jpg");
                break;
            case R.id.textStart: // 复制地址
                // Copying happens only when an address is shown.
                if (tvBtcAddress.getText().toString().length() > 0) {
                    AppUtils.copyToClipboard(tvBtcAddress.getText().toString(), activityContext);
                    MessageUtils.showMessage(getString(R.string.confirm_password));
                }
                break;
            case R.id.cl_w:  // 复制标签
                // The tag is copied only if one is shown; each tab change empties it.
                if (depositTag.getText().toString().length() > 0) {
                    AppUtils.copyToClipboard(depositTag.getText().toString(), activityContext);
                    MessageUtils.showMessage(getString(R.string.consent));
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from recycle is ignored, and the field is nulled either way.
        if (qrBitmap != null) {
            try {
                qrBitmap.recycle();
            } catch (Exception ignored) {
            } finally {
                qrBitmap = null;
            }
        }
    }

    /**
     * Symbols with no case are returned unchanged, so "DOGE" gives "DOGE".
     */
    public final String getCoinName(String symbol) {
        switch (symbol) {
            case "USDT":
                return "Tether";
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
            case "USDT-ERC20":
                return "Tether";
            case "USDT-TRC20":
                return "Tether";
        }
        return symbol;
    }

    /**
     * These views are bound by raw id values. The handler casts each one to TextView and uses its
     * text as the coin symbol.
     */
    @OnClick({2131297435, 2131297439, 2131297436, 2131297440})
    public void selectTabOnClick(View v) {
        TextView tvName = (TextView) v;
        // Tapping the tab that is already selected does nothing.
        if (v.getId() == selectedTabId) {
            return;
        }

        TextView prevSelectedTabName = findViewById(selectedTabId);
        prevSelectedTabName.setTextColor(Color.parseColor("#B8C8CE"));
        prevSelectedTabName.setBackground(null);

        selectedTabId = v.getId();
        tvName.setTextColor(Color.parseColor("#FFBD01"));
        tvName.setBackground(getDrawable(com.dhh.websocket.R.drawable.material_ic_clear_black_24dp));

        // This resets the screen for the new coin: optional rows hidden, tag emptied and
        // pendingSymbol cleared, so a late response for the previous coin is dropped.
        depositChainLayout.setVisibility(View.GONE);
        depositTagLayout.setVisibility(View.GONE);
        depositTagDescription.setVisibility(View.GONE);
        depositTag.setText("");
        pendingSymbol = null;

        String symbol = tvName.getText().toString().trim();
        // Only the title uses the upper-cased symbol. The comparisons below use the trimmed tab
        // text as is, so it must read exactly "BTC", "USDT", "XRP" or "EOS".
        setPriceTextString(getString(R.string.depositTagDescription, symbol.toUpperCase()));
        tvBtcAddressTitle.setText(getString(R.string.default_error_msg, getCoinName(symbol)));
        // BTC makes no request and uses the user's wallet address. The QR code, address and tip
        // change only when that address is present.
        if ("BTC".equals(symbol)) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getWallet().address)) {
                String address = userInfo.getWallet().address;
                int size = DimenUtils.dpToPx(this, getResources().getDimension(R.dimen.dp_140));
                qrBitmap = QrCodeUtils.createQrCode(address, size, size);
                ivQrCode.setImageBitmap(qrBitmap);
                tvBtcAddress.setText(address);
                tvDepositTip.setText(buildChainLabel(symbol));
            }
            return;
        }
        // 点击USDT时显示链选择
        if ("USDT".equals(symbol)) {
            depositChainLayout.setVisibility(View.VISIBLE);
            // If ERC20 is already checked, check() would not fire the listener again, so the
            // address is loaded directly; otherwise check() triggers onChainSelected, which loads
            // it.
            if (selectedChainId == R.id.cl_wif) {
                loadAddress("USDT-ERC20");
            } else {
                selectChainGroup.check(R.id.cl_wif);
            }
            // check() calls the listener synchronously, so selectedChainId already names the
            // checked button here.
            RadioButton rb = findViewById(selectedChainId);
            tvDepositTip.setText(buildChainLabel("USDT-" + rb.getText()));
            return;
        }

        // XRP and EOS show the tag row and a tips dialog that ignores outside taps, then fall
        // through to load the address.
        if ("XRP".equals(symbol) || "EOS".equals(symbol)) {
            depositTagLayout.setVisibility(View.VISIBLE);
            depositTagDescription.setVisibility(View.VISIBLE);
            depositTagLabel.setText(getString(R.string.delete_account, symbol));
            Dialog dialog = new TagTipsDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        // The tip is built right away from whatever depositConfig holds now, before the address
        // response arrives.
        loadAddress(symbol);
        tvDepositTip.setText(buildChainLabel(symbol));
    }
}
