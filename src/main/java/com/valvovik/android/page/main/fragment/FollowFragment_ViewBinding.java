/*
 * Binds FollowFragment's pager, radio group, tab buttons, slider and parent layout fields from the
 * inflated layout. It also gives the more button a debouncing click listener that calls the
 * fragment's onClick. unbind reverses this once, clearing the fields and the listener, and throws
 * if called again.
 */
package com.valvovik.android.page.main.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class FollowFragment_ViewBinding implements Unbinder {
    public FollowFragment target;

    /**
     * Kept only so unbind can detach the more button's listener; the fragment has no field for
     * this view.
     */
    public View followMoreView;

    @UiThread
    public FollowFragment_ViewBinding(final FollowFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_follow, "field 'viewPager'", ViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_labels, "field 'radioGroup'", RadioGroup.class);
        target.rbFollowMarket = Utils.findRequiredViewAsType(source, R.id.rb_follow_market, "field 'rbFollowMarket'", RadioButton.class);
        target.rbFollowMy = Utils.findRequiredViewAsType(source, R.id.rb_follow_my, "field 'rbFollowMy'", RadioButton.class);
        // viewSlider is a plain View, so no cast check is needed and findRequiredView is enough.
        target.viewSlider = Utils.findRequiredView(source, R.id.slider, "field 'viewSlider'");
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'relativeLayout'",RelativeLayout.class);

        // The more button must exist in the layout, or binding throws before any listener is set.
        View view = Utils.findRequiredView(source, R.id.iv_follow_more, "method 'onClick'");
        followMoreView = view;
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
        FollowFragment target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;


            target.viewPager = null;
            target.radioGroup = null;
            target.rbFollowMarket = null;
            target.rbFollowMy = null;
            target.viewSlider = null;
            target.relativeLayout = null;

            // Detaching the listener drops its reference to the fragment before the view reference
            // is cleared.
            followMoreView.setOnClickListener(null);
            followMoreView = null;

        }
    }
}
