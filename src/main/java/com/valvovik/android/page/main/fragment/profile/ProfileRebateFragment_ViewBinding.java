/*
 * Connects a ProfileRebateFragment to its inflated layout. The constructor looks up each required
 * view by id, stores the typed ones in the fragment's fields and attaches listeners that forward
 * to onCheckedChanged or onViewClick. The plain View fields keep every view that got a listener so
 * unbind can detach them. unbind nulls the fragment's view fields and those listeners; after that
 * the binding is spent and a second unbind throws. The fragment keeps this object as the Unbinder
 * returned by ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.valvovik.android.page.main.fragment.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class ProfileRebateFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public ProfileRebateFragment target;

    public View viewPasswordSee;
    /**
     * These five button views have no fragment field and are kept here only so unbind can remove
     * their listeners.
     */
    public View viewEarnRecord;
    public View viewGetRecord;
    public View viewGet;
    public View viewTradeRecord;
    public View viewUserManage;
    public View viewInvite;

    @UiThread
    public ProfileRebateFragment_ViewBinding(final ProfileRebateFragment target, View source) {
        this.target = target;

        // findRequiredView fails if the id is missing from the layout, and the description string
        // names the field or method the view was for, so that failure says what was expected.
        View view;
        view = Utils.findRequiredView(source, R.id.cb_password_seed, "field 'cbPwdSee' and method 'onCheckedChanged'");
        target.cbPwdSee = Utils.castView(view, R.id.cb_password_seed, "field 'cbPwdSee'", CheckBox.class);
        viewPasswordSee = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        target.tvCurrentBalance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tvCurrentBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_trade_record, "field 'ivTradeRecord' and method 'onViewClick'");
        target.ivTradeRecord = Utils.castView(view, R.id.iv_trade_record, "field 'ivTradeRecord'", ImageView.class);
        viewTradeRecord = view;
        // DebouncingOnClickListener ignores clicks that come too soon after a handled one, so a
        // rapid double tap runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tvProfileRmb = Utils.findRequiredViewAsType(source, R.id.tv_profit_rmb, "field 'tvProfileRmb'", TextView.class);
        target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
        target.tvDirectNum = Utils.findRequiredViewAsType(source, R.id.tv_direct_num, "field 'tvDirectNum'", TextView.class);
        target.tvSecondaryNum = Utils.findRequiredViewAsType(source, R.id.tv_secondary_num, "field 'tvSecondaryNum'", TextView.class);
        target.tvSumEarn = Utils.findRequiredViewAsType(source, R.id.tv_sum_earn, "field 'tvSumEarn'", TextView.class);
        target.tvEarnCharge = Utils.findRequiredViewAsType(source, R.id.tv_earn_charge, "field 'tvEarnCharge'", TextView.class);
        target.tvEarnInvite = Utils.findRequiredViewAsType(source, R.id.tv_earn_invite, "field 'tvEarnInvite'", TextView.class);
        // Views without a field are looked up only to attach the shared onViewClick handler.
        view = Utils.findRequiredView(source, R.id.btn_user_manage, "method 'onViewClick'");
        viewUserManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_earn_record, "method 'onViewClick'");
        viewEarnRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_record, "method 'onViewClick'");
        viewGetRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get, "method 'onViewClick'");
        viewGet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClick'");
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileRebateFragment target = this.target;
        // Guards against a double unbind; the fragment avoids one by nulling its Unbinder after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what lets updateBalance and updateOverview detect an unbound
        // view and skip their writes.
        target.cbPwdSee = null;
        target.tvCurrentBalance = null;
        target.ivTradeRecord = null;
        target.tvProfileRmb = null;
        target.tvAllNum = null;
        target.tvDirectNum = null;
        target.tvSecondaryNum = null;
        target.tvSumEarn = null;
        target.tvEarnCharge = null;
        target.tvEarnInvite = null;

        ((CompoundButton) viewPasswordSee).setOnCheckedChangeListener(null);
        viewPasswordSee = null;
        viewTradeRecord.setOnClickListener(null);
        viewTradeRecord = null;
        viewUserManage.setOnClickListener(null);
        viewUserManage = null;
        viewEarnRecord.setOnClickListener(null);
        viewEarnRecord = null;
        viewGetRecord.setOnClickListener(null);
        viewGetRecord = null;
        viewGet.setOnClickListener(null);
        viewGet = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
    }
}
