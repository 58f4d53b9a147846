/*
 * Connects ShareDialog to its layout. Seven views are looked up into the dialog's fields, and the
 * ll_copy and ll_save rows get click listeners that forward to onViewClick. ll_save has no field
 * in the dialog, so only this class keeps it. unbind clears the fields and detaches both
 * listeners.
 */
package com.valvovik.android.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valvovik.android.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareDialog_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public ShareDialog target;

    /**
     * Kept so unbind can remove the click listener set on this view.
     */
    public View viewCopy;

    public View viewSave;

    @UiThread

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {

        this.target = target;


        View view;

        target.llPic = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic'");

        target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);

        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);

        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);

        target.tvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);

        target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);

        target.imgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'imgQrCode'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClick'");

        target.llCopy = view;

        viewCopy = view;

        // ButterKnife's debouncing listener ignores a click that arrives before its shared enabled
        // flag is reset on the main thread, so a quick double tap runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onViewClick(p0);

            }

        });

        // The lookup message names only the method, because this view is used for its click and is
        // not stored in the dialog.
        view = Utils.findRequiredView(source, R.id.ll_save, "method 'onViewClick'");

        viewSave = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View p0) {


                target.onViewClick(p0);

            }

        });

    }


    @CallSuper

    @Override

    public void unbind() {

        ShareDialog target = this.target;

        // Throws if unbind already ran; target is cleared before the fields, so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.llPic = null;

        target.tvShareTime = null;

        target.tvSymbol = null;

        target.tvProfit = null;

        target.tvOpenPrice = null;

        target.tvMarketPrice = null;

        target.imgQrCode = null;

        target.llCopy = null;


        // Removing the listeners lets the views drop their anonymous listeners, which hold the
        // dialog.
        viewCopy.setOnClickListener(null);

        viewCopy = null;

        viewSave.setOnClickListener(null);

        viewSave = null;


    }


}
