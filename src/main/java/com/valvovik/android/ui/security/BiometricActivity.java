package com.valvovik.android.ui.security;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valvovik.android.R;
import com.valvovik.android.base.view.activity.BaseActivity;

import java.util.concurrent.Executor;

import util.ToastUtils;
/**
 * Asks for a weak biometric when opened and closes itself after a successful match, when the
 * prompt is cancelled or errors out, or at once when no usable biometric exists.
 */
@Route(path = "/profile/security_biometric")
public class BiometricActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_biometric);
        super.initView(savedInstanceState);
        ButterKnife.bind(this);
        setupBiometricPrompt();
    }

    public final void setupBiometricPrompt() {
        BiometricManager biometricManager = BiometricManager.from(this);
        // BIOMETRIC_WEAK accepts any enrolled biometric class. If nothing is enrolled or the
        // hardware is unavailable, a toast is shown and the screen closes without a prompt.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                ToastUtils.show(getString(R.string.touch_not_setup));
                finish();
                return;
            default:
                ToastUtils.show(getString(R.string.touch_not_support));
                finish();
                return;
        }

        // Handler() binds to the calling thread's looper, which is the main thread here, so the
        // callbacks below may touch the UI.
        Handler handler = new Handler();
        Executor executor = handler::post;

        // A negative button is required when device credentials are not allowed. Pressing it
        // arrives as onAuthenticationError, not as success.
        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Verify it is you?")
                .setSubtitle("Using your biometric credential")
                .setNegativeButtonText("Cancel")
                .build();

        BiometricPrompt dynamicPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(getApplicationContext(), "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                result.b();
                Toast.makeText(getApplicationContext(), "onAuthenticationSucceeded", Toast.LENGTH_SHORT).show();
                finish();
            }

            // Called for each unrecognised attempt while the prompt stays up, so it only informs.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
            }

        });
        dynamicPrompt.authenticate(promptInfo);
    }

    /**
     * Back is swallowed, so the screen closes only after a success, a cancelled prompt or one that
     * errors out, or a missing biometric.
     */
    @Override
    public void onBackPressed() {

    }
}
