/*
 * Fills FeedbackSuccessDialog's four view fields by id and sends close and confirm taps to its
 * onClick; unbind reverses this and may run only once. By default the views are searched in the
 * dialog window's decor view, so binding needs the content view added first. A missing id or a
 * wrong view type throws with the field name in the message.
 */
package com.evvalin.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class FeedbackSuccessDialog_ViewBinding implements Unbinder {
    public FeedbackSuccessDialog target;

    public View closeView;

    /**
     * This and closeView hold the clickable views so unbind can clear their listeners after the
     * target's fields are nulled.
     */
    public View confirmView;

    @UiThread
    public FeedbackSuccessDialog_ViewBinding(FeedbackSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackSuccessDialog_ViewBinding(final FeedbackSuccessDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hbar_percent, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fingerprint_error, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, R.id.fingerprint_error, "field 'ibtClose'", ImageButton.class);
        closeView = view;
        // The debouncing listener drops repeat taps until the main thread re-enables it, so a fast
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The body text id is taken from a library's R class, not the app's own.
        target.tvContent = Utils.findRequiredViewAsType(source, com.king.zxing.R.id.textSpacerNoTitle, "field 'tvContent'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view1, R.id.btn_confirm, "field 'btnOk'", Button.class);
        confirmView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackSuccessDialog target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of failing
        // on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ibtClose = null;
        target.tvContent = null;
        target.btnOk = null;

        // Listeners are removed via the stored views because the target's fields are already null.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
