/*
 * Settings screen that shows the cache size, the app version, the stored language name and which
 * of the two color buttons (red-up or green-up) is selected, and handles taps on them. The color
 * buttons save the new choice to the "RedRiseGreenFall" preference and then call
 * App.scheduleSplash. Cache clearing deletes two cache directories off the main thread and then
 * refreshes the size label. Clearing the cache and logging out both use one shared confirmation
 * dialog, whose confirm listener is replaced on each tap. Logout is a chain: fetchConfig, then the
 * isLoggedIn request whatever the first outcome, then UserSession logout and a fresh main task,
 * either on success or on a request error.
 */
package com.valvovik.android.page.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valvovik.android.App;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;
import com.valvovik.android.ui.login.LoginViewModel;
import com.valvovik.android.ui.login.LoginViewModelFactory;
import com.valvovik.android.ui.main.MainViewModel;
import com.valvovik.android.view.TwiceAffirmDialog;
import com.lingxi.common.util.utilCode.AppContextProvider;

import app.api.ErrorMessages;
import app.api.UserSession;
import app.common.AppUtils;
import app.common.CropImageUtils;
import app.common.HostUrls;
import app.common.LoadingDialogManager;
import app.common.PreferenceStore;
import app.common.SettingsPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import result.ApiResult;
import request.ApiRequest;
import util.AppExitHelper;
import util.LogUtils;
import util.ToastUtils;

/**
 * Route path under which ARouter opens this screen.
 */
@Route(path = "/page/setting")
public class SettingActivity extends BaseActivity {
    @Inject
    public LoginViewModelFactory factory;

    @BindView(R.id.btn_red_up)
    View btnRedUp;
    @BindView(R.id.btn_green_up)
    View btnGreenUp;
    /**
     * True when the red-up button is selected; setupViews loads it with a default of true, and
     * only the two color buttons change it.
     */
    public boolean redRise;

    /**
     * One dialog shared by clear-cache and logout; setupViews creates it, so setupViews must run
     * before any click reaches handleOnClick.
     */
    public TwiceAffirmDialog confirmDialog;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_lang)
    TextView tvLang;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Built in initViews from the injected factory; it issues the fetchConfig and isLoggedIn
     * requests of the logout chain.
     */
    public LoginViewModel viewModel;

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The content view comes before ButterKnife.bind and setupViews, since both look up views
        // from this layout.
        setContentView(R.layout.activity_page_setting);
        super.initViews(savedInstanceState);
        viewModel = ViewModelProviders.of(this, factory).get(LoginViewModel.class);
        ButterKnife.bind(this);

        setTopBarTitleRes(R.string.setting);


        // Called after bind because it writes to the bound text views and the button backgrounds.
        setupViews();
    }

    @OnClick({R.id.btn_red_up, R.id.btn_green_up, R.id.btn_lang, R.id.btn_logout,
            R.id.btn_clear_cache, R.id.btn_fee, R.id.btn_calculator})
    public void handleOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_calculator:
                ARouter.getInstance().build("/profile/calculator").navigation(context);
                break;
            case R.id.btn_fee:
                // The web view screen receives its URL and title as string extras keyed WebViewUrl
                // and WebViewTitle.
                ARouter.getInstance().build("/system/webview")
                        .withString("WebViewUrl", HostUrls.getServiceFeeUrl())
                        .withString("WebViewTitle", getString(R.string.fee))
                        .navigation(context);
                break;
            case R.id.btn_clear_cache:
                // The listener is replaced each time, so confirming runs the action for whichever
                // button opened the dialog last.
                confirmDialog.setConfirmListener(v -> onClearCacheConfirmed(v));
                confirmDialog.showTitleRes(R.string.clean_cache_tip);
                break;
            case R.id.btn_logout:
                confirmDialog.setConfirmListener(v -> onLogoutConfirmed(v));
                confirmDialog.showTitleRes(R.string.log_out_tip);
                break;
            case R.id.btn_red_up:
                // Returning early when this button is already selected avoids re-saving and
                // calling scheduleSplash when nothing changed.
                if (redRise){
                    return;
                }
                // Order: the in-memory flag first, then the button backgrounds, then the stored
                // preference, then scheduleSplash.
                redRise = true;
                updateThemeButtons();
                AppUtils.setRedRiseGreenFall(context, redRise);
                App.scheduleSplash(this);
                break;
            case R.id.btn_green_up:
                if (!redRise){
                    return;
                }
                redRise = false;
                updateThemeButtons();
                AppUtils.setRedRiseGreenFall(context, redRise);
                App.scheduleSplash(this);
                break;
            case R.id.btn_lang:
                ARouter.getInstance().build("/setting/language").navigation(context);
                break;
            default:
                break;
        }

    }

    /**
     * Picks backgrounds from two flags: redRise decides which button looks checked, and DarkMode
     * (default false) decides between plain and _white drawables. Example: redRise true with
     * DarkMode false gives red-up btn_theme_checked_white and green-up btn_theme_normal_white.
     */
    public final void updateThemeButtons() {
        boolean dark = PreferenceStore.from(context).getBoolean("DarkMode", false);
        if (redRise){
            if (dark){
                btnRedUp.setBackgroundResource(R.drawable.btn_theme_checked);
                btnGreenUp.setBackgroundResource(R.drawable.btn_theme_normal);
            }else {
                btnRedUp.setBackgroundResource(R.drawable.btn_theme_checked_white);
                btnGreenUp.setBackgroundResource(R.drawable.btn_theme_normal_white);
            }

        }else {
            if (dark){
                btnRedUp.setBackgroundResource(R.drawable.btn_theme_normal);
                btnGreenUp.setBackgroundResource(R.drawable.btn_theme_checked);
            }else {
                btnRedUp.setBackgroundResource(R.drawable.btn_theme_normal_white);
                btnGreenUp.setBackgroundResource(R.drawable.btn_theme_checked_white);
            }
        }
    }

    public final void clearCache() {
        // Two targets: the app cache dir and the crop-image cache dir. getCacheSize measures the
        // same two.
        File cropImage = new File(CropImageUtils.getCacheDirPath(this));
        // Deletion runs on the io scheduler and the result arrives on the main thread, because
        // onCacheCleaned writes tvCache; onDestroyScope scopes the subscription.
        Observable.just(new File[]{getCacheDir(), cropImage}).map(SettingActivity::deleteFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(onDestroyScope())
                .subscribe(result -> onCacheCleaned(result));
    }

    /**
     * Deletes each file or directory and swallows per-item exceptions, so a failure on the first
     * does not skip the second. It then waits 500 ms and returns true; an interrupt during the
     * sleep is the only exception it passes on.
     */
    public static Boolean deleteFiles(File[] files) throws Exception {
        for (File file : files) {
            try {
                AppUtils.deleteRecursive(file);
            } catch (Exception ignore) {
            }
        }

        Thread.sleep(500);
        return true;
    }

    private void onCacheCleaned(Boolean result) throws Exception {
        ToastUtils.showToast(R.string.cleaned);
        // Recomputed after deletion, so the label shows whatever remains.
        tvCache.setText(getCacheSize());
    }

    /**
     * Adds the byte sizes of both cache directories and formats the combined total once.
     */
    public final String getCacheSize() {
        File cropImage = new File(CropImageUtils.getCacheDirPath(this));
        long length = AppUtils.getFolderSize(getCacheDir())
                + AppUtils.getFolderSize(cropImage);
        return AppUtils.formatFileSize(length);
    }

    /**
     * Maps a stored language code to its display string; "zh" and any unrecognized code both give
     * the zh string. lang must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public final String getLangName(String lang) {
        String name;
        switch (lang) {
            case "ar":
                name = getString(R.string.ar);
                break;
            case "de":
                name = getString(R.string.de);
                break;
            case "en":
                name = getString(R.string.en);
                break;
            case "es":
                name = getString(R.string.es);
                break;
            case "fr":
                name = getString(R.string.fr);
                break;
            // Indonesian is keyed as "in", the same code that LanguageActivity writes and checks.
            case "in":
                name = getString(R.string.in);
                break;
            case "it":
                name = getString(R.string.it);
                break;
            case "ja":
                name = getString(R.string.ja);
                break;
            case "ko":
                name = getString(R.string.ko);
                break;
            case "nl":
                name = getString(R.string.nl);
                break;
            case "pl":
                name = getString(R.string.pl);
                break;
            case "pt":
                name = getString(R.string.pt);
                break;
            case "ru":
                name = getString(R.string.ru);
                break;
            case "tr":
                name = getString(R.string.tr);
                break;
            case "zh":
            default:
                name = getString(R.string.zh);
                break;
        }
        return name;
    }

    public final void setupViews() {
        confirmDialog = new TwiceAffirmDialog(this);
        tvCache.setText(getCacheSize());
        // Shown as "V " followed by the version name.
        tvVersion.setText(String.format("V %s", AppExitHelper.getVersionName()));

        Context context = AppContextProvider.getContext();
        PreferenceStore p = PreferenceStore.from(context);
        // Read before updateThemeButtons, which depends on redRise; an absent key counts as red-up
        // selected.
        redRise = p.getBoolean("RedRiseGreenFall", true);
        updateThemeButtons();
        showLanguage();
    }

    public final void showLanguage() {
        String lang = SettingsPrefs.getLanguage();
        String name = getLangName(lang);
        tvLang.setText(name);
    }

    /**
     * Dismisses the dialog, then starts the logout chain.
     */
    private void onLogoutConfirmed(View view) {
        confirmDialog.dismiss();
        requestPushTags();
    }

    public final void requestPushTags() {
        // Both handlers are attached before send(null) starts the request. Success and failure
        // each go on to requestLogout, so logout does not depend on this call's result.
        ApiRequest<ApiResult<Object>> apiRequest = viewModel.fetchConfig();
        autoDisposeObservable(apiRequest)
                .subscribe(apiResult -> onPushTagsSuccess(apiResult));
        autoDisposeErrors(apiRequest)
                .subscribe(throwable -> onPushTagsFailure(throwable));
        apiRequest.send(null);
    }

    private void onPushTagsSuccess(ApiResult apiResult) throws Exception {
        requestLogout();
        // Resets the static default symbol on MainViewModel to "BTCUSDT".
        MainViewModel.defaultSymbol = "BTCUSDT";
        LogUtils.info("pushTagsIndex success: ");
    }

    private void onPushTagsFailure(Throwable throwable) throws Exception {
        requestLogout();
        LogUtils.info("pushTagsIndex failure: ");
    }

    public final void requestLogout() {
        // Three streams from one request: booleans that drive the loading dialog, the result, and
        // errors. All three are attached before send.
        ApiRequest<ApiResult<Boolean>> apiRequest = viewModel.isLoggedIn();

        autoDisposeBooleans(apiRequest)
                .subscribe(logout -> onLogoutChoice(logout));
        autoDisposeObservable(apiRequest)
                .subscribe(apiResult -> onLogoutResponse(apiResult));
        autoDisposeErrors(apiRequest)
                .subscribe(throwable -> onNetworkError(throwable));
        apiRequest.send(null);
    }

    private void onLogoutChoice(Boolean logout) throws Exception {
        // true shows the loading dialog and false dismisses it.
        if (logout) {
            LoadingDialogManager.getInstance().showLoading(this, false, false);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
        }
    }

    private void onLogoutResponse(ApiResult apiResult) throws Exception {
        // Only a successful result leaves the screen; any other result keeps the user here and
        // does not call UserSession logout.
        if (apiResult.isSuccess()) {
            returnToMain();
        }
    }

    private void onNetworkError(Throwable throwable) throws Exception {
        // The message falls back to the network_error string, and the local session is still
        // cleared through returnToMain.
        String msg = ErrorMessages.getExceptionMessageWithDefault(throwable, getString(R.string.network_error));
        ToastUtils.showErrorToast(msg);
        returnToMain();
    }

    /**
     * Logs out the local session, then opens the main route with NEW_TASK and CLEAR_TASK, which
     * replaces the whole task so Back cannot return to settings.
     */
    public final void returnToMain() {
        UserSession.getInstance().logout();
        ARouter.getInstance().build("/page/main")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    private void onClearCacheConfirmed(View v) {
        // Closes the dialog before the asynchronous clear starts.
        confirmDialog.dismiss();
        clearCache();
    }
}
