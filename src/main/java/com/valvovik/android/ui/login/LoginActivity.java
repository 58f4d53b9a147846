/*
 * Runs the login screen. It applies the saved language first, binds the views, gets a
 * LoginViewModel from the injected factory, and then wires the tab, link and button listeners. A
 * login tap clears the view model's session code, checks the email and password, hashes the
 * password and starts a request; its loading, result and error streams each feed their own
 * handler. On success it stores the session, publishes the result through the view model's
 * subject, registers the messaging token as push tags, submits the token check and opens the main
 * page, finishing once that page is reached. The loginType field decides which input a tap reads,
 * and canBack decides whether leaving opens the main page or only finishes.
 */
package com.valvovik.android.ui.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.valvovik.android.data.model.LoginResultMo;
import com.valvovik.android.view.CommonButton;
import com.valvovik.android.view.HeaderView;
import com.valvovik.android.view.InputView;
import com.valvovik.android.view.PasswordView;
import com.valvovik.android.view.PhoneView;
import com.valvovik.android.view.TabButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import request.ApiRequest;
import app.activity.ActivityStack;
import app.api.ApiException;
import app.api.ErrorMessages;
import app.api.UserSession;
import app.common.AppUtils;
import app.common.AppCachePrefs;
import app.common.HostUrls;
import app.common.LoadingDialogManager;
import app.common.SettingsPrefs;
import app.common.StringUtils;
import common.ToastHelper;
import app.common.ValueUtils;
import app.verify.VerifyType;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.ListUtils;
import util.LogUtils;
import util.ToastUtils;
import result.ApiResult;
/**
 * Callers reach this screen through the router path shown. They may add a boolean "can_back"
 * extra, which onCreate reads once.
 */
@Route(path = "/user/login")
public class LoginActivity extends BaseActivity {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they can't be used before binding or after unbinding.
     */
    @BindView(R.id.header)
    HeaderView headerView;
    @BindView(R.id.tb_email)
    TabButton tbEmail;
    @BindView(R.id.tb_phone)
    TabButton tbPhone;
    @BindView(R.id.email_view)
    InputView emailView;
    @BindView(R.id.phone_view)
    PhoneView phoneView;
    @BindView(R.id.password_view)
    PasswordView passwordView;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_login)
    CommonButton btnLogin;

    /**
     * The members injector sets this field, and it must be set before onCreate asks
     * ViewModelProviders for the view model.
     */
    @Inject
    public LoginViewModelFactory viewModelFactory;
    /**
     * ViewModelProviders keeps one instance for each activity scope, so the same view model is
     * returned across configuration changes.
     */
    public LoginViewModel viewModel;

    /**
     * This is the selected tab. It starts as EMAIL and only switchLoginType changes it.
     */
    public VerifyType loginType = VerifyType.EMAIL;
    /**
     * When false, the header hides its back button, and both header back and system back only
     * finish the activity.
     */
    public boolean canBack = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the language settings are applied
        // before the layout is inflated.
        applyLanguage();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(LoginViewModel.class);

        // If the extra is missing, the default of true is used.
        canBack = getIntent().getBooleanExtra("can_back", true);
        initViews();
    }

    public final void initViews() {
        ActivityStack.finishOthers(this);
        if (!canBack) {
            headerView.hideBackButton();
        }
        // On creation loginType is still EMAIL, so the email tab starts selected and the phone
        // input starts hidden.
        switchLoginType(loginType == VerifyType.EMAIL);
        setupRegisterText();

        // This pre-fills the email saved by the last successful login (see onLoginResult). When
        // StringUtils reports it empty, the field is left as it is.
        String savedEmail = UserSession.getSavedEmail();
        if (!StringUtils.isEmpty(savedEmail)) {
            emailView.setValue(savedEmail);
        }
        setupListeners();
    }

    public final void setupListeners() {
        // Tab and link taps act at once. Login taps go through throttleFirst over one second: taps
        // at 0.0s and 0.4s start one login, and a tap at 1.2s starts another. That subscription is
        // tied to the destroy scope.
        headerView.setBackListener(this::onBackClick);
        tbEmail.setOnClickListener(this::onEmailTabClick);
        tbPhone.setOnClickListener(this::onPhoneTabClick);
        // Unlike the other listeners, the login button goes through this RxView chain, which ends in
        // onLoginClick.
        RxView.clicks(btnLogin)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(onDestroyScope())
                .subscribe(this::onLoginClick);
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password and register links open their pages without finishing this
                // screen, so back returns here.
                ARouter.getInstance().build("/user/forget_password").navigation(context);
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/register").navigation(context);
            }
        });
    }

    /**
     * Builds one text from the no-account prompt followed by the register label, with the colours
     * picked by the dark-mode flag. Each span runs from length minus the appended text's length up
     * to length, taken right after that append. For example, a 10-character prompt gets 0..10, and
     * an 8-character label after it gets 10..18.
     */
    public final void setupRegisterText() {
        boolean isDark = AppCachePrefs.isDarkMode(this);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String text = getString(R.string.page_login_no_account);
        spannable.append(text);
        int color = getColor(isDark ? R.color.n_text_hint : R.color.n_text_hint_white);
        spannable.setSpan(new ForegroundColorSpan(color), spannable.length() - text.length()
                , spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String registerText = getString(R.string.page_login_register);
        spannable.append(registerText);
        int registerColor = getColor(isDark ? R.color.n_text_black : R.color.n_text_black_white);
        spannable.setSpan(new ForegroundColorSpan(registerColor)
                , spannable.length() - registerText.length()
                , spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour, underline and bold spans share one range, so all three stack on the register
        // label only. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside them.
        spannable.setSpan(new UnderlineSpan()
                , spannable.length() - registerText.length()
                , spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD)
                , spannable.length() - registerText.length()
                , spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegister.setText(spannable);
    }

    /**
     * Header back and system back both lead to navigateToMain.
     */
    private void onBackClick(View v) {
        navigateToMain();
    }

    private void onEmailTabClick(View v) {
        switchLoginType(true);
    }

    private void onPhoneTabClick(View v) {
        switchLoginType(false);
    }

    /**
     * Selects one tab and shows its input, setting the other to GONE so it takes no space. The
     * password view stays visible in both modes, and typed values are not cleared.
     */
    public final void switchLoginType(boolean isEmail) {
        if (isEmail) {
            loginType = VerifyType.EMAIL;
            tbEmail.setSelected(true);
            tbPhone.setSelected(false);
            emailView.setVisibility(View.VISIBLE);
            phoneView.setVisibility(View.GONE);
        } else {
            loginType = VerifyType.PHONE;
            tbEmail.setSelected(false);
            tbPhone.setSelected(true);
            emailView.setVisibility(View.GONE);
            phoneView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument is the click event from RxView and is not used. resetSession runs before any
     * checks, so even a tap that fails validation clears the session code.
     */
    private void onLoginClick(Object ignored) throws Exception {
        viewModel.resetSession();

        if (loginType == VerifyType.EMAIL) {
            loginByEmail();
        } else {
            loginByPhone();
        }
    }

    /**
     * Checks run in order: email format, empty password, then password format. The first check
     * that fails shows its toast and returns before any request. Only when all pass is the
     * password salted and hashed, and it is sent with a null third argument.
     */
    public final void loginByEmail() {
        String email = emailView.getValue();
        String password = passwordView.getValue();

        if (!ValueUtils.isValidEmail(email)) {
            ToastUtils.show(getString(R.string.email_format_error_tips));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.empty_password_tips));
            return;
        }
        if (!ValueUtils.isValidPassword(password)) {
            ToastUtils.show(getString(R.string.password_format_error_tips));
            return;
        }

        String passwordHash = AppUtils.hashWithSalt(password);
        login(email, passwordHash, null);
    }

    public final void loginByPhone() {
    }

    /**
     * The third argument reaches LoginViewModel.login as otpType. All three streams are subscribed
     * before execute(null) starts the request.
     */
    public final void login(String userId, String password, String countryCode) {
        ApiRequest<ApiResult<LoginResultMo>> loginRequest =
                viewModel.login(userId, password, countryCode);

        autoDisposeBooleans(loginRequest)
                .subscribe(this::onLoadingChanged);

        autoDisposeObservable(loginRequest)
                .subscribe(this::onLoginResult);

        autoDisposeErrors(loginRequest)
                .subscribe(this::onLoginError);

        loginRequest.execute(null);
    }

    /**
     * True shows the loading dialog and false dismisses it, so every request started by login
     * shows the dialog only while it runs.
     */
    private void onLoadingChanged(Boolean isLoading) throws Exception {
        if (isLoading) {
            LoadingDialogManager.getInstance().showLoading(this, false, false);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
        }
    }

    /**
     * Only a successful result whose value is non-null moves on. A failed result, or one that
     * orElse turns into null through emptyLoginResult, leaves the screen unchanged.
     */
    private void onLoginResult(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            LoginResultMo loginResult = (LoginResultMo) result.orElse(this::emptyLoginResult);
            if (ListUtils.isNotNull(loginResult)) {
                // This value is read before saveUserInfo replaces the session, so it still holds
                // the value from before this login. verifyToken sends it as previousToken.
                String previousToken = UserSession.getRealName();
                UserSession.getInstance().saveUserInfo(loginResult);
                UserSession.isRealEnvironment = false;
                UserSession.saveEmail(loginResult.user_info.bu_email);
                AppCachePrefs.clearUnreadCache();
                // Publishes the new result on the UserRepository's subject, so anything subscribed
                // to it sees this login.
                viewModel.observeLoginResult().onNext(loginResult);

                // Fetching the token is asynchronous. verifyToken and the navigation below run
                // without waiting for it, and any exception thrown while setting up either call is
                // dropped here.
                try {
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    // If the token fetch fails, only push registration is skipped;
                                    // the login has already been stored.
                                    if (!task.isSuccessful()) {
                                        Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                        return;
                                    }

                                    String token = task.getResult();

                                    // The user id goes in as accessToken and the messaging token
                                    // as tagValue.
                                    ApiRequest<ApiResult<Object>> pushRequest = viewModel.pushTags(loginResult.user_info.id, token, 1, 3);
                                    autoDisposeObservable(pushRequest)
                                            .subscribe(pushResult -> onPushTagsResult(pushResult));
                                    autoDisposeErrors(pushRequest)
                                            .subscribe(error -> onPushTagsError(error));
                                    pushRequest.execute(null);
                                }

                                // Push-tag results are only logged, so they never change the
                                // screen or the session.
                                private void onPushTagsResult(ApiResult pushResult) throws Exception {
                                    if (pushResult.isSuccess()) {
                                        LogUtils.info("pushTagsIndex success: ");
                                    }
                                }

                                private void onPushTagsError(Throwable error) throws Exception {
                                    LogUtils.info("pushTagsIndex failure: ");
                                }
                            });

                    verifyToken(loginResult, previousToken);
                } catch (Exception ignored) {
                }

                // Main opens with type 0, and this screen finishes only when the router reports
                // arrival.
                ARouter.getInstance().build("/page/main")
                        .withInt("type", 0)
                        .navigation(context, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }
                        });
            }
        }
    }

    /**
     * Sends the new jwt together with the earlier value through checkToken. All three streams end
     * in the ignore handlers, so the outcome shows no dialog and no message.
     */
    public final void verifyToken(LoginResultMo loginResult, String previousToken) {
        ApiRequest<ApiResult<Boolean>> tokenRequest =
                viewModel.checkToken(loginResult.user_info.jwt, previousToken);

        autoDisposeBooleans(tokenRequest)
                .subscribe(ignored -> ignoreBoolean(ignored));

        autoDisposeObservable(tokenRequest)
                .subscribe(ignored -> ignoreResult(ignored));

        autoDisposeErrors(tokenRequest)
                .subscribe(ignored -> ignoreError(ignored));

        tokenRequest.execute(null);
    }

    /**
     * Error code 201 passes the current email and password field values, not the hash, with
     * CLEAR_TOP, and finishes on arrival. Any other error shows its message, or the network_error
     * text as the default.
     */
    private void onLoginError(Throwable error) throws Exception {
        // Error code 201 sends the user on to the Google Authenticator page
        if (error instanceof ApiException && ((ApiException) error).errorCode == 201) {
            ARouter.getInstance().build("/profile/google_auth")
                    .withString("Email", emailView.getValue())
                    .withString("Password", passwordView.getValue())
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else {
            String message = ErrorMessages.getExceptionMessageWithDefault(
                    error, getString(R.string.network_error));
            ToastHelper.show(context, message);
        }
    }

    /**
     * Reads the language and country from the settings, gives the language to HostUrls, and builds
     * a localized context from both.
     */
    public final void applyLanguage() {
        String language = SettingsPrefs.getLanguage();
        String country = SettingsPrefs.getLangCountry();
        HostUrls.setLanguage(language);
        App.createLocalizedContext(this, language, country);
    }

    /**
     * With canBack, opens main with type 0 and finishes on arrival; otherwise it only finishes.
     */
    public final void navigateToMain() {
        if (canBack) {
            ARouter.getInstance().build("/page/main")
                    .withInt("type", 0)
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Used as the supplier for orElse, so an empty result reaches the isNotNull check as null.
     */
    private LoginResultMo emptyLoginResult() {
        return null;
    }

    /**
     * super is not called, so the default back behaviour is replaced entirely by navigateToMain.
     */
    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    /**
     * The three ignore handlers take the token-check emissions and discard them. ignoreError
     * builds the message and throws it away.
     */
    private static void ignoreResult(ApiResult ignored) throws Exception {
        ignored.isSuccess();
    }

    private static void ignoreBoolean(Boolean ignored) throws Exception {
        ignored.booleanValue();
    }

    private void ignoreError(Throwable ignored) throws Exception {
        ErrorMessages.getExceptionMessageWithDefault(ignored, getString(R.string.network_error));
    }
}
