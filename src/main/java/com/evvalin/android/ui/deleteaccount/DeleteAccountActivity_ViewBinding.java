/*
 * Binds DeleteAccountActivity's annotated fields to views found by id and routes clicks on the two
 * clickable views to its onClick; unbind undoes all of this. The one-argument constructor uses the
 * window's decor view as the root. The two-argument constructor fails if a required view is
 * missing or has the wrong type. The two clickable views are kept in fields so unbind can remove
 * their listeners. unbind may run only once.
 */
package com.evvalin.android.ui.deleteaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

public class DeleteAccountActivity_ViewBinding implements Unbinder {
    /**
     * This becomes null in unbind and serves as the marker that the bindings are already cleared.
     */
    public DeleteAccountActivity target;

    /**
     * These are kept only so unbind can detach the click listeners set in the constructor.
     */
    public View topBarRightView;
    public View submitView;

    @UiThread
    public DeleteAccountActivity_ViewBinding(DeleteAccountActivity target) {
        // The activity's content view must already be set, because every lookup starts from the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteAccountActivity_ViewBinding(final DeleteAccountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.rl_btc, "field 'statusBarView'", StatusBarView.class);
        target.ivTopBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'ivTopBarLeft'", ImageView.class);
        target.flTopBarLeftView = Utils.findRequiredViewAsType(source, R.id.edit_set_2, "field 'flTopBarLeftView'", FrameLayout.class);
        target.tvTopBarCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_imx_price, "field 'tvTopBarCenterTitle'", TextView.class);
        target.ivTopBarRight = Utils.findRequiredViewAsType(source, R.id.iv_delete_account_password, "field 'ivTopBarRight'", ImageView.class);
        // Clickable views are fetched once and then cast, so the same View is stored in the field,
        // kept here and given the listener.
        view = Utils.findRequiredView(source, R.id.edit_set_3, "field 'flTopBarRightView' and method 'onClick'");
        target.flTopBarRightView = Utils.castView(view, R.id.edit_set_3, "field 'flTopBarRightView'", FrameLayout.class);
        topBarRightView = view;
        // ButterKnife's debouncing listener drops repeat clicks in quick succession before
        // forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.textview, "field 'tvPasswordTitle'", TextView.class);
        target.ivPassword = Utils.findRequiredViewAsType(source, R.id.image_view_state_aspect_ratio, "field 'ivPassword'", ImageView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.deposit_chain_layout, "field 'etPassword'", EditText.class);
        target.viewPasswordLine = Utils.findRequiredView(source, R.id.tv_paxg_price, "field 'viewPasswordLine'");
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_save, "field 'btnSubmit'", Button.class);
        submitView = view;
        // Debouncing here keeps a fast double tap on submit from calling submitPassword twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteAccountActivity target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the check above.
        this.target = null;

        target.statusBarView = null;
        target.ivTopBarLeft = null;
        target.flTopBarLeftView = null;
        target.tvTopBarCenterTitle = null;
        target.ivTopBarRight = null;
        target.flTopBarRightView = null;
        target.tvPasswordTitle = null;
        target.ivPassword = null;
        target.etPassword = null;
        target.viewPasswordLine = null;
        target.btnSubmit = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listener classes.
        topBarRightView.setOnClickListener(null);
        topBarRightView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
