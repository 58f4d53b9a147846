/*
 * Binds each view field of LoginActivity by id under a root view, and clears those fields again.
 */
package com.valvovik.android.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovik.android.R;
import com.valvovik.android.view.CommonButton;
import com.valvovik.android.view.HeaderView;
import com.valvovik.android.view.InputView;
import com.valvovik.android.view.PasswordView;
import com.valvovik.android.view.PhoneView;
import com.valvovik.android.view.TabButton;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view only contains the layout after setContentView, so binding must come after
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup passes the id, a field description for the error message and the expected
        // class, so a missing or wrongly typed view fails at bind time. Adding a @BindView field
        // needs a line here and a null assignment in unbind.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", HeaderView.class);
        target.tbEmail = Utils.findRequiredViewAsType(source, R.id.tb_email, "field 'tbEmail'", TabButton.class);
        target.tbPhone = Utils.findRequiredViewAsType(source, R.id.tb_phone, "field 'tbPhone'", TabButton.class);
        target.emailView = Utils.findRequiredViewAsType(source, R.id.email_view, "field 'emailView'", InputView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", PhoneView.class);
        target.passwordView = Utils.findRequiredViewAsType(source, R.id.password_view, "field 'passwordView'", PasswordView.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", CommonButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.tbEmail = null;
        target.tbPhone = null;
        target.emailView = null;
        target.phoneView = null;
        target.passwordView = null;
        target.tvRegister = null;
        target.tvForgetPassword = null;
        target.btnLogin = null;
    }
}
