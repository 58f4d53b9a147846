/*
 * Connects InputDialog's annotated fields to the views in the dialog's content and sends clicks on
 * the close and OK buttons to its onClick. The one-argument constructor searches the window's
 * decor view, so the content must already be added, and a required view that is missing makes the
 * lookup throw. unbind reverses the binding exactly once: it nulls the dialog's view fields and
 * detaches both click listeners, and a second call throws IllegalStateException.
 */
package com.valvovik.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovik.android.R;

public class InputDialog_ViewBinding implements Unbinder {
    public InputDialog target;

    public View ibtCloseView;
    public View btnOkView;

    @UiThread
    public InputDialog_ViewBinding(InputDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDialog_ViewBinding(final InputDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibt_close, "field 'ibtClose' and method 'onClick'");
        target.ibtClose = Utils.castView(view, R.id.ibt_close, "field 'ibtClose'", ImageButton.class);
        // Kept here so unbind can still remove the listener after the dialog's own field has been
        // nulled.
        ibtCloseView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, and
        // then forwards the view to the dialog's shared onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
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
        InputDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means any later unbind call hits the guard above.
        this.target = null;

        target.tvTitle = null;
        target.ibtClose = null;
        target.etInput = null;
        target.btnOk = null;

        ibtCloseView.setOnClickListener(null);
        ibtCloseView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
