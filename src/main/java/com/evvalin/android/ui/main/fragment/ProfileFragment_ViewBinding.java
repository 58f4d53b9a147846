/*
 * Attaches the fragment's views, found by id, to its fields, and wires click and check listeners
 * that forward to the fragment's onClick and onCheckedChanged. The constructor fails at once if a
 * required view is missing or of the wrong type. Views that carry listeners are kept in fields so
 * unbind can detach them, then clear every reference back to the fragment.
 */
package com.evvalin.android.ui.main.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment target;

    /**
     * Held only so unbind can remove the listeners set on these views.
     */
    public View headView;
    public View depositView;
    public View withdrawalView;
    public View googleAuthView;
    public View balanceView;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View view) {
        this.target = target;
        target.tvProfileHello = Utils.findRequiredViewAsType(view, R.id.tv_egld_price, "field 'tvProfileHello'",
                TextView.class);
        target.tvProfileEmail = Utils.findRequiredViewAsType(view, R.id.tv_dydx_price, "field 'tvProfileEmail'",
                TextView.class);
        // Lookup and cast are separate steps because the raw view also gets a click listener; its
        // description names both the field and the method it serves.
        View view2 = Utils.findRequiredView(view, R.id.tv_egld_percent,
                "field 'tvProfileHead' and method 'onClick'");
        target.tvProfileHead = Utils.castView(view2, R.id.tv_egld_percent, "field 'tvProfileHead'",
                ImageView.class);
        headView = view2;
        // The debouncing listener drops rapid repeated clicks before they reach target.onClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mainGuideline = Utils.findRequiredViewAsType(view, R.id.iv_s, "field 'mainGuideline'",
                Guideline.class);
        target.tvCurrentBalanceTitle = Utils.findRequiredViewAsType(view, R.id.text_input_start_icon,
                "field 'tvCurrentBalanceTitle'", TextView.class);
        target.tvCurrentBalance = Utils.findRequiredViewAsType(view, R.id.text_input_error_icon,
                "field 'tvCurrentBalance'", TextView.class);
        target.tvCurrentBalanceUnit = Utils.findRequiredViewAsType(view, R.id.text_view_crop,
                "field 'tvCurrentBalanceUnit'", TextView.class);
        // The deposit row is bound the same way as the head image: a field plus a forwarding click
        // listener.
        View view3 = Utils.findRequiredView(view, R.id.music_seek_bar,
                "field 'rlDeposit' and method 'onClick'");
        target.rlDeposit = Utils.castView(view3, R.id.music_seek_bar,
                "field 'rlDeposit'", RelativeLayout.class);
        depositView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Clicking the withdrawal row reaches onClick, which runs requestWithdraw.
        View view4 = Utils.findRequiredView(view, R.id.order_book_view,
                "field 'rlWithdrawal' and method 'onClick'");
        target.rlWithdrawal = Utils.castView(view4,
                R.id.order_book_view, "field 'rlWithdrawal'", RelativeLayout.class);
        withdrawalView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.profileRecyclerView = Utils.findRequiredViewAsType(view, R.id.mask,
                "field 'profileRecyclerView'", RecyclerView.class);
        // Only a method is bound here, with no field; the cast assumes the view is a
        // CompoundButton and would throw ClassCastException otherwise.
        View view5 = Utils.findRequiredView(view, R.id.cb_google_auth,
                "method 'onCheckedChanged'");
        googleAuthView = view5;
        ((CompoundButton) view5).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        target.onCheckedChanged(buttonView, isChecked);
                    }
                });
        // Bound only for clicks; onClick routes this id to the balance screen.
        View view6 = Utils.findRequiredView(view, R.id.circle_center,
                "method 'onClick'");
        balanceView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so any further unbind fails fast; then the view fields are
        // released and the listeners, which capture target, are detached.
        this.target = null;
        target.tvProfileHello = null;
        target.tvProfileEmail = null;
        target.tvProfileHead = null;
        target.mainGuideline = null;
        target.tvCurrentBalanceTitle = null;
        target.tvCurrentBalance = null;
        target.tvCurrentBalanceUnit = null;
        target.rlDeposit = null;
        target.rlWithdrawal = null;
        target.profileRecyclerView = null;

        headView.setOnClickListener(null);
        headView = null;
        depositView.setOnClickListener(null);
        depositView = null;
        withdrawalView.setOnClickListener(null);
        withdrawalView = null;
        ((CompoundButton) googleAuthView).setOnCheckedChangeListener(null);
        googleAuthView = null;
        balanceView.setOnClickListener(null);
        balanceView = null;
    }
}
