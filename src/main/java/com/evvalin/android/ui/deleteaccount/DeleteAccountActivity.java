/*
 * Lets a signed-in user delete their account by entering their password, which is encrypted and
 * sent through the view model. On success the user is logged out and routed to the login screen.
 * initView inflates the layout, creates the view model and binds the views. Clicks, wired by the
 * binding class, go to onClick, which either toggles password visibility or calls submitPassword.
 * submitPassword attaches the loading-dialog, result and error handlers to one RequestTask and
 * then executes it.
 */
package com.evvalin.android.ui.deleteaccount;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.evvalin.android.base.view.activity.BaseActivity;
import com.evvalin.android.view.StatusBarView;
import com.valvovik.android.R;

import core.ErrorMessages;
import core.UserManager;

import helpers.MessageUtils;

import javax.inject.Inject;

import request.RequestTask;

import response.Resource;

import router.ARouterHelper;

import utils.AppUtils;
import utils.DialogHelper;
import utils.ToastHelper;

import viewmodel.ViewModelFactory;

/**
 * 删除账户（依赖密码）
 */
@Route(path = "/user/delete_account")
public class DeleteAccountActivity extends BaseActivity {
    @BindView(R.id.rl_btc)
    StatusBarView statusBarView;
    @BindView(R.id.iv_delete3)
    ImageView ivTopBarLeft;
    @BindView(R.id.edit_set_2)
    FrameLayout flTopBarLeftView;
    @BindView(R.id.tv_imx_price)
    TextView tvTopBarCenterTitle;
    @BindView(R.id.iv_delete_account_password)
    ImageView ivTopBarRight;
    @BindView(R.id.edit_set_3)
    FrameLayout flTopBarRightView;
    @BindView(R.id.textview)
    TextView tvPasswordTitle;
    @BindView(R.id.image_view_state_aspect_ratio)
    ImageView ivPassword;
    @BindView(R.id.deposit_chain_layout)
    EditText etPassword;
    @BindView(R.id.tv_paxg_price)
    View viewPasswordLine;
    @BindView(R.id.btn_save)
    Button btnSubmit;

    @Inject
    public ViewModelFactory viewModelFactory;
    public DeleteAccountViewModel viewModel;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout is set before super.initView and ButterKnife.bind, because binding looks its
        // views up in the inflated content.
        setContentView(R.layout.activity_delete_account);
        super.initView(savedInstanceState);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DeleteAccountViewModel.class);
        ButterKnife.bind(this);
        setPriceTextString(getString(R.string.dataError));

        // This must follow ButterKnife.bind, because it uses the bound top-bar fields.
        initPasswordToggle();
    }

    /**
     * The selected state of the right icon means the password is masked. onClick reads this flag
     * to decide which way to toggle, so the icon and the transformation method must stay in step.
     */
    public final void initPasswordToggle() {
        flTopBarRightView.setVisibility(View.VISIBLE);
        ivTopBarRight.setImageResource(R.drawable.svg_password_seeno_white);
        ivTopBarRight.setSelected(true);
    }

    public final void submitPassword() {
        String password = etPassword.getText().toString();

        // Only empty input is rejected here; text made only of spaces still goes on to the
        // request.
        if (password.length() == 0) {
            MessageUtils.showMessage(R.string.email_format_error_tips);
            return;
        }

        // Only the encrypted form of the password reaches the view model.
        String encryptedPassword = AppUtils.encryptPassword(password);
        RequestTask<Void> request = viewModel.deleteAccount(encryptedPassword);
        // All three handlers are attached before execute(null), so they are in place when the task
        // starts.
        bindBooleans(request).subscribe(this::onConfirmResult);
        bindFlowable(request).subscribe(this::onDeleteSuccess);
        bindErrors(request).subscribe(this::onDeleteError);
        request.execute(null);
    }

    /**
     * The flag comes from the request's boolean stream: true shows the shared DialogHelper dialog
     * and false dismisses it.
     */
    private void onConfirmResult(Boolean show) throws Exception {
        if (show) {
            DialogHelper.getInstance().show(this, false, false);
        } else {
            DialogHelper.getInstance().dismiss();
        }
    }

    private void onDeleteSuccess(Resource<Void> response) throws Exception {
        // A resource that is not a success is ignored here.
        if (response.isSuccess()) {
            ToastHelper.showToast(activityContext, R.string.srl_header_loading);
            // The session is cleared before navigating, so the login route opens with no user
            // signed in.
            UserManager.getInstance().logout();
            ARouterHelper.getInstance().build("/user/login").navigation(activityContext, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                    // finishAffinity runs only after the login screen has arrived. It closes this
                    // activity and those below it in the task, so Back cannot return to screens of
                    // the deleted account.
                    finishAffinity();
                }
            });
        }
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        // The displayed text is derived from the throwable, with a string from another module's
        // resources passed as the default.
        String errMsg = ErrorMessages.getMessage(throwable, getString(com.dhh.websocket.R.string.mtrl_picker_toggle_to_year_selection));
        ToastHelper.showToastText(activityContext, errMsg);
    }

    @OnClick({R.id.edit_set_3, R.id.btn_save})
    @Override
    public void onClick(View v) {
        // Base-class click handling runs before this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edit_set_3:
                // A selected icon means the text is masked, so this branch reveals it and clears
                // the flag. The else branch masks it again and sets the flag.
                if (ivTopBarRight.isSelected()) {
                    ivTopBarRight.setImageResource(R.drawable.svg_profile_about_us);
                    ivTopBarRight.setSelected(false);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivTopBarRight.setImageResource(R.drawable.svg_password_seeno_white);
                    ivTopBarRight.setSelected(true);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_save:
                submitPassword();
                break;
        }
    }
}
