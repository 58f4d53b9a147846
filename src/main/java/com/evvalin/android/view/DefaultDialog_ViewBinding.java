/*
 * Fills DefaultDialog's four view fields by id and forwards close and confirm taps to the dialog's
 * onClick; unbind undoes this once. The one-argument constructor searches the dialog window's
 * decor view, so the content view must already be added. Each lookup throws, naming the field, if
 * its id is missing or the view has the wrong type.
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

public class DefaultDialog_ViewBinding implements Unbinder {
    public DefaultDialog target;

    /**
     * These views are kept so that unbind can remove the listeners set here.
     */
    public View closeView;

    public View confirmView;

    @UiThread
    public DefaultDialog_ViewBinding(DefaultDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DefaultDialog_ViewBinding(final DefaultDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_hbar_percent, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fingerprint_error, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, R.id.fingerprint_error, "field 'ibtClose'", ImageButton.class);
        closeView = view;
        // The debouncing listener ignores repeated taps until the main thread re-enables it, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The body text id comes from a library's R class rather than the app's.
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
        DefaultDialog target = this.target;
        // Clearing target first makes a second unbind call throw here instead of touching nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ibtClose = null;
        target.tvContent = null;
        target.btnOk = null;

        // Listeners are removed through the stored views, because the target's fields were already
        // nulled above.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
