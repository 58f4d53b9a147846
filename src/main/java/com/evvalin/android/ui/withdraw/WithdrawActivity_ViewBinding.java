/*
 * Binds the withdrawal-entry screen's views into WithdrawActivity's fields, attaches click
 * handlers to six of them, and undoes all of it in unbind. The constructor looks up each view by
 * resource id under a source view and assigns it straight into the activity. ButterKnife's Utils
 * throws if a required view is absent or has the wrong type, so a layout change breaks binding at
 * once rather than leaving a null field. Each clickable view is also kept in a field of this
 * binding so that unbind can detach its listener. unbind may run only once, after construction; a
 * second call throws.
 */
package com.evvalin.android.ui.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first thing in unbind, so null here is the marker that
     * bindings are already cleared.
     */
    public WithdrawActivity target;

    /**
     * Second references to the six clickable views. unbind nulls the activity's fields before it
     * removes listeners, so after that point these are the only handles left for calling
     * setOnClickListener(null).
     */
    public View ibQrScanView;
    public View tvAllView;
    public View tvWithBtcView;
    public View tvWithUsdtView;
    public View tvWithEthView;
    public View tvWithXrpView;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole activity
     * hierarchy. setContentView must already have run, or every required lookup throws.
     */
    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below is scoped to source, and every result is written into target's fields.
     */
    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;
        // Scratch variable reused for each clickable view. The view is found untyped, cast for the
        // activity field, then stored here, so the activity, this binding and the listener all
        // refer to the same instance.
        View view;

        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.rl_btc, "field 'statusBarView'", StatusBarView.class);
        target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'ivTopBarLeft'", ImageView.class);
        target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.edit_set_2, "field 'flTopBarLeftView'", FrameLayout.class);
        target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
        target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_delete_account_password, "field 'ivTopBarRight'", ImageView.class);
        target.flTopBarRightView = Utils.findRequiredViewAsType(source, R.id.edit_set_3, "field 'flTopBarRightView'", FrameLayout.class);

        target.tvYourBitcoinAddress = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvYourBitcoinAddress'", TextView.class);
        target.ivQrAddress = Utils.findRequiredViewAsType(source, R.id.iv_bnsol, "field 'ivQrAddress'", ImageView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, com.gxz.R.id.decor_content_parent, "field 'etAddress'", EditText.class);
        // The description string names both the field and the handler, so a failed lookup reports
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.fingerprint_description, "field 'ibQrScan' and method 'onClick'");
        target.ibQrScan = Utils.castView(view, R.id.fingerprint_description, "field 'ibQrScan'", ImageButton.class);
        ibQrScanView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.viewAddressLine = Utils.findRequiredView(source, R.id.tv_notice_un_read, "field 'viewAddressLine'");

        target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tv_mana_price, "field 'tvWithdrawalAmount'", TextView.class);
        target.ivAmount = Utils.findRequiredViewAsType(source, R.id.hidden, "field 'ivAmount'", ImageView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, com.gxz.R.id.default_activity_button, "field 'etAmount'", EditText.class);
        // Shares target.onClick with the scan button, so that handler is called with either view
        // and receives the view that was tapped.
        view = Utils.findRequiredView(source, R.id.srl_classics_title, "field 'tvALL' and method 'onClick'");
        target.tvALL = Utils.castView(view, R.id.srl_classics_title, "field 'tvALL'", TextView.class);
        tvAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.viewAmountLine = Utils.findRequiredView(source, R.id.tv_om_price, "field 'viewAmountLine'");

        target.tvActualReceived = Utils.findRequiredViewAsType(source, zendesk.messaging.R.id.startToEnd, "field 'tvActualReceived'", TextView.class);
        target.tvActualReceivedValue = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.startVertical, "field 'tvActualReceivedValue'", TextView.class);
        target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tvAvailableBalance'", TextView.class);
        target.tvAvailableBalanceValue = Utils.findRequiredViewAsType(source, com.gxz.R.id.tabMode, "field 'tvAvailableBalanceValue'", TextView.class);
        target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_flux_price, "field 'tvServiceCharge'", TextView.class);
        target.tvServiceChargeValue = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvServiceChargeValue'", TextView.class);
        target.clAmount = Utils.findRequiredViewAsType(source, R.id.cl_ada, "field 'clAmount'", ConstraintLayout.class);

        target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_jto_percent, "field 'tvVerificationCode'", TextView.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, com.gxz.R.id.disableHome, "field 'etVerificationCode'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_floating_title, "field 'tvSend'", TextView.class);
        target.viewVerificationLine = Utils.findRequiredView(source, R.id.tv_sand_percent, "field 'viewVerificationLine'");

        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'tvEmail'", TextView.class);
        target.tvEmailTip = Utils.findRequiredViewAsType(source, com.dhh.websocket.R.id.touch_outside, "field 'tvEmailTip'", TextView.class);

        target.btWithdrawalNow = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btWithdrawalNow'", Button.class);
        target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tv_mana_percent, "field 'tvWithdrawTip'", TextView.class);
        // The four tab views all route to target.selectTabOnClick, each passing its own view; this
        // one and the three after it repeat the same find, cast, store and listen steps.
        view = Utils.findRequiredView(source, R.id.tv_limit, "field 'tvWithBtc' and method 'selectTabOnClick'");
        target.tvWithBtc = Utils.castView(view, R.id.tv_limit, "field 'tvWithBtc'", TextView.class);
        tvWithBtcView =  view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.selectTabOnClick(view);
            }
        });
        view = Utils.findRequiredView(source,R.id.tv_link_price,"field 'tv_with_usdt' and method 'selectTabOnClick'");
        target.tv_with_usdt = Utils.castView(view,R.id.tv_link_price,"field 'tv_with_usdt'",TextView.class);
        tvWithUsdtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectTabOnClick(view);
            }
        });
        view = Utils.findRequiredView(source,R.id.tv_link_percent,"field 'tv_with_eth' and method 'selectTabOnClick'");
        target.tv_with_eth = Utils.castView(view,R.id.tv_link_percent,"field 'tv_with_eth'",TextView.class);
        tvWithEthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectTabOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_liquidation_price, "field 'tv_with_xrp' and method 'selectTabOnClick'");
        target.tv_with_xrp = Utils.castView(view,R.id.tv_liquidation_price,"field 'tv_with_xrp'",TextView.class);
        tvWithXrpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectTabOnClick(view);
            }
        });
        // The remaining views are plain lookups with no listener, so they need no binding-side
        // reference.
        target.withdraw_chain = Utils.findRequiredViewAsType(source,R.id.tv_start_value_5,"field 'withdraw_chain'", LinearLayout.class);
        target.tag_lay = Utils.findRequiredViewAsType(source,R.id.rl_terms_of_service, "field 'tag_lay'",LinearLayout.class);
        target.selectChainGroup = Utils.findRequiredViewAsType(source,R.id.tv_step_two,"field 'selectChainGroup'", RadioGroup.class);
        target.address_tag = Utils.findRequiredViewAsType(source,R.id.bt_withdrawal_now,"field 'address_tag'",EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before any view is touched. A
        // second unbind therefore fails the null check and throws instead of working on a
        // half-cleared activity.
        WithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field leaves the activity holding no view references after unbind.
        target.statusBarView = null;
        target.ivTopBarLeft = null;
        target.flTopBarLeftView = null;
        target.tvTopBarCenterTitle = null;
        target.ivTopBarRight = null;
        target.flTopBarRightView = null;

        target.tvYourBitcoinAddress = null;
        target.ivQrAddress = null;
        target.etAddress = null;
        target.ibQrScan = null;
        target.viewAddressLine = null;

        target.tvWithdrawalAmount = null;
        target.ivAmount = null;
        target.etAmount = null;
        target.tvALL = null;
        target.viewAmountLine = null;

        target.tvActualReceived = null;
        target.tvActualReceivedValue = null;
        target.tvAvailableBalance = null;
        target.tvAvailableBalanceValue = null;
        target.tvServiceCharge = null;
        target.tvServiceChargeValue = null;
        target.clAmount = null;

        target.tvVerificationCode = null;
        target.etVerificationCode = null;
        target.tvSend = null;
        target.viewVerificationLine = null;

        target.tvEmail = null;
        target.tvEmailTip = null;

        target.btWithdrawalNow = null;
        target.tvWithdrawTip = null;
        target.tvWithBtc = null;
        target.tv_with_usdt = null;
        target.tv_with_eth = null;
        target.tv_with_xrp = null;
        target.withdraw_chain = null;
        target.tag_lay = null;
        target.selectChainGroup = null;
        target.address_tag = null;

        // Removing each listener drops the anonymous instance that captured target, so the views
        // no longer keep the activity reachable. These six fields are non-null only between
        // construction and this point.
        ibQrScanView.setOnClickListener(null);
        ibQrScanView = null;
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvWithBtcView.setOnClickListener(null);
        tvWithBtcView = null;
        tvWithUsdtView.setOnClickListener(null);
        tvWithUsdtView = null;
        tvWithEthView.setOnClickListener(null);
        tvWithEthView = null;
        tvWithXrpView.setOnClickListener(null);
        tvWithXrpView = null;
    }
}
