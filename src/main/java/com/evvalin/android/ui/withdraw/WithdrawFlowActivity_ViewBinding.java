/*
 * Assigns WithdrawFlowActivity's @BindView fields from the layout and clears them in unbind.
 * ButterKnife.bind(this) in the activity finds this class by its name and calls the one-argument
 * constructor. Each lookup throws if the view is missing or has the wrong type. No listeners are
 * attached here, so unbinding only nulls fields. It must happen once, and a second call throws.
 */
package com.evvalin.android.ui.withdraw;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

public class WithdrawFlowActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind tests it to detect a repeated call.
     */
    public WithdrawFlowActivity target;

    @UiThread
    public WithdrawFlowActivity_ViewBinding(WithdrawFlowActivity target) {
        // The decor view covers the whole window, so this works only after the activity has set
        // its content view, which initView does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawFlowActivity_ViewBinding(WithdrawFlowActivity target, View source) {
        // Each id and type below must match the @BindView annotation on the same activity field.
        // For example, ivStatusIn must be an ImageView at R.id.iv_crv, or castView throws.
        this.target = target;

        // The top-bar views use the same ids and types as WithdrawActivity_ViewBinding, so both
        // screens expect the same header structure in their layouts.
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.rl_btc, "field 'statusBarView'", StatusBarView.class);
        target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'ivTopBarLeft'", ImageView.class);
        target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.edit_set_2, "field 'flTopBarLeftView'", FrameLayout.class);
        target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
        target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_delete_account_password, "field 'ivTopBarRight'", ImageView.class);
        target.flTopBarRightView = Utils.findRequiredViewAsType(source, R.id.edit_set_3, "field 'flTopBarRightView'", FrameLayout.class);

        // The detail card views. tvWithdrawalAmount, tvWithdrawalTime, tvWithdrawAddress and the
        // two tag views are filled in initView, and the tag views start hidden there.
        target.ivAuditStatus = Utils.findRequiredViewAsType(source, com.gxz.R.id.home, "field 'ivAuditStatus'", ImageView.class);
        target.tvAuditStatus = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'tvAuditStatus'", TextView.class);
        target.tvWithdrawalAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_level, "field 'tvWithdrawalAmountTitle'", TextView.class);
        target.tvWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tv_mana_price, "field 'tvWithdrawalAmount'", TextView.class);
        target.tvDetailCenter = Utils.findRequiredViewAsType(source, R.id.token_logo, "field 'tvDetailCenter'", TextView.class);
        target.tvWithdrawalTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_margin_used, "field 'tvWithdrawalTimeTitle'", TextView.class);
        target.tvWithdrawalTime = Utils.findRequiredViewAsType(source, R.id.tv_margin_use_title, "field 'tvWithdrawalTime'", TextView.class);
        target.tvWithdrawAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tvWithdrawAddressTitle'", TextView.class);
        target.tvWithdrawAddress = Utils.findRequiredViewAsType(source, R.id.tv_liquidation_unit, "field 'tvWithdrawAddress'", TextView.class);
        target.tv_withdraw_address_tag_name = Utils.findRequiredViewAsType(source,R.id.tv_logo_and_name,"field 'tv_withdraw_address_tag_name'", TextView.class);
        target.tv_withdraw_tag = Utils.findRequiredViewAsType(source,R.id.tv_ltc_price,"field 'tv_withdraw_tag'", TextView.class);
        target.clWithdrawDetail = Utils.findRequiredViewAsType(source, R.id.cl_link, "field 'clWithdrawDetail'", ConstraintLayout.class);
        target.cvWithdrawalDetail = Utils.findRequiredViewAsType(source, R.id.cl_switch_account, "field 'cvWithdrawalDetail'", CardView.class);

        target.tvWithdrawStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_ltc_percent, "field 'tvWithdrawStatusTitle'", TextView.class);
        // ivStatusIn supplies the height that updateStepIndicator scales. ivStatusOut is the view
        // whose layout params that method replaces, so both must be bound before the 100 ms timer
        // fires.
        target.ivStatusIn = Utils.findRequiredViewAsType(source, R.id.iv_crv, "field 'ivStatusIn'", ImageView.class);
        target.ivStatusOut = Utils.findRequiredViewAsType(source, R.id.iv_current_img, "field 'ivStatusOut'", ImageView.class);
        target.rlStatusLineBg = Utils.findRequiredViewAsType(source, R.id.north, "field 'rlStatusLineBg'", FrameLayout.class);
        // tvStepTwo and tvStepThree are recoloured by status; tvStepOne is bound but not changed
        // by updateStepIndicator.
        target.tvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_gala_percent, "field 'tvStepOne'", TextView.class);
        target.tvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_gno_percent, "field 'tvStepTwo'", TextView.class);
        target.tvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_gala_price, "field 'tvStepThree'", TextView.class);

        target.clWithdrawStatusLine = Utils.findRequiredViewAsType(source, R.id.cl_ltc, "field 'clWithdrawStatusLine'", ConstraintLayout.class);
        target.clWithdrawStatus = Utils.findRequiredViewAsType(source, R.id.cl_ll, "field 'clWithdrawStatus'", ConstraintLayout.class);
        target.cvStatus = Utils.findRequiredViewAsType(source, R.id.cl_sun, "field 'cvStatus'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields are nulled, so a repeated unbind fails the check
        // above instead of nulling an already-cleared activity.
        WithdrawFlowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this, the activity's view fields are null. Any callback still running against the
        // activity, such as the status timer, would hit a NullPointerException, which is why that
        // timer is tied to the destroy scope.
        target.statusBarView = null;
        target.ivTopBarLeft = null;
        target.flTopBarLeftView = null;
        target.tvTopBarCenterTitle = null;
        target.ivTopBarRight = null;
        target.flTopBarRightView = null;

        target.ivAuditStatus = null;
        target.tvAuditStatus = null;
        target.tvWithdrawalAmountTitle = null;
        target.tvWithdrawalAmount = null;
        target.tvDetailCenter = null;
        target.tvWithdrawalTimeTitle = null;
        target.tvWithdrawalTime = null;
        target.tvWithdrawAddressTitle = null;
        target.tvWithdrawAddress = null;
        target.tv_withdraw_address_tag_name = null;
        target.tv_withdraw_tag = null;
        target.clWithdrawDetail = null;
        target.cvWithdrawalDetail = null;

        target.tvWithdrawStatusTitle = null;
        target.ivStatusIn = null;
        target.ivStatusOut = null;
        target.rlStatusLineBg = null;
        target.tvStepOne = null;
        target.tvStepTwo = null;
        target.tvStepThree = null;
        target.clWithdrawStatusLine = null;
        target.clWithdrawStatus = null;
        target.cvStatus = null;
    }
}
