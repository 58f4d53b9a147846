/*
 * Runs account closing as a fixed chain of screens in one container: step one, then step two, then
 * step three, then a final screen. Each screen's callback calls the next show method, which
 * replaces whatever fragment is in fl_content_container. Fragments are created lazily and cached
 * in fields, so going back to a step reuses the same instance and its listener. The final screen's
 * result shows a toast, logs the session out and closes every activity after a delay.
 */
package com.valvovik.android.page.account;

import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;

import app.activity.ActivityStack;
import app.api.ResultCallback;
import app.api.UserSession;

import common.ToastHelper;
@Route(path = "/account/delete-account")
public class CloseAccountActivity extends BaseActivity {
    /**
     * Each of these fields starts as null and is filled the first time its show method runs. Later
     * calls reuse the cached instance.
     */
    public CloseStepOneFragment stepOneFragment;
    public CloseStepTwoFragment stepTwoFragment;
    public CloseStepThreeFragment stepThreeFragment;
    public ValidatePasswordFragment successFragment;


    /**
     * The string passed by the step's callback is ignored here. Only the fact that the step was
     * confirmed moves the flow forward.
     */
    private void onStepOneConfirmed(String arg) {
        showStepTwo();
    }

    private void onStepTwoConfirmed(String arg) {
        showStepThree();
    }

    private void onStepThreeConfirmed(String arg) {
        showCloseSuccess();
    }

    /**
     * The callback is attached only when the fragment is first created, so reusing the fragment
     * keeps its original behaviour.
     */
    public final void showCloseSuccess() {
        if (successFragment == null) {
            successFragment = new ValidatePasswordFragment();
            successFragment.setCallback(new ResultCallback<String>() {
                @Override
                public void onResult(String data) {
                    ToastHelper.show(context, getString(R.string.close_account_close_success));
                    // Logout happens at once. Only the closing of all activities is delayed, by
                    // 800 ms, so the toast has time to appear first.
                    UserSession.getInstance().logout();
                    // The no-argument Handler binds to the current thread's Looper, so it must be
                    // created on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityStack.finishAll();
                        }
                    }, 800);
                }
            });
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content_container, successFragment)
                .commit();
    }

    public final void showStepOne() {
        if (stepOneFragment == null) {
            stepOneFragment = new CloseStepOneFragment();
            // The method reference routes step one's confirmation into showStepTwo.
            stepOneFragment.setConfirmListener(this::onStepOneConfirmed);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content_container, stepOneFragment)
                .commit();
    }

    public final void showStepThree() {
        if (stepThreeFragment == null) {
            stepThreeFragment = new CloseStepThreeFragment();
            stepThreeFragment.setConfirmListener(this::onStepThreeConfirmed);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content_container, stepThreeFragment)
                .commit();
    }

    public final void showStepTwo() {
        if (stepTwoFragment == null) {
            stepTwoFragment = new CloseStepTwoFragment();
            // Step two is wired through setCallback, unlike steps one and three, which use
            // setConfirmListener.
            stepTwoFragment.setCallback(this::onStepTwoConfirmed);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content_container, stepTwoFragment)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and before any replace into
        // fl_content_container, because that container lives in this layout.
        setContentView(R.layout.activity_close_account);
        ButterKnife.bind(this);
        // Each onCreate starts the flow again at step one.
        showStepOne();
    }

    /**
     * Returning false tells the base activity not to apply font scaling to this screen.
     */
    @Override
    public boolean shouldApplyFontScale() {
        return false;
    }
}
