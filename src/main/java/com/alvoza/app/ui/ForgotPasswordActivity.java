package com.alvoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;

/**
 * Three-step password reset: mobile number, then OTP, then new password. Each request reuses
 * values from earlier steps: the mobile number, and for the reset, the token returned by OTP
 * verification.
 */
public class ForgotPasswordActivity extends BaseActivity {

    private TextView stepIndicatorText, stepPercentText;
    private ProgressBar stepProgressBar;

    // Step 1 Components
    private LinearLayout step1MobileContainer;
    private TextInputEditText mobileInput;
    private MaterialButton btnSendOtp;
    private TextView errorText1;

    // Step 2 (OTP) Components
    private LinearLayout step2OtpContainer;
    private TextView otpSentSubText, resendTimerText;
    private TextInputEditText otpInput;
    private MaterialButton btnResendOtp, btnVerifyOtp, btnBackToMobile;
    private TextView errorText2;

    // Step 3 (New Password) Components
    private LinearLayout step3PasswordContainer;
    private TextInputEditText newPasswordInput, confirmPasswordInput;
    private MaterialButton btnResetPassword;
    private TextView errorText3;

    /**
     * Always 1, 2 or 3. Written only by updateStepUi and read by back navigation.
     */
    private int currentStep = 1;
    /**
     * Empty until a 10-digit number passes the check in requestOtp. Verify and reset send this
     * value, not the current input text.
     */
    private String validatedMobile = "";
    /**
     * Null until OTP verification returns a non-empty token. Cleared after a successful reset and
     * in onDestroy.
     */
    private String resetToken = null; // Set on successful OTP verification
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        // Bind views
        stepIndicatorText = findViewById(R.id.stepIndicatorText);
        stepPercentText = findViewById(R.id.stepPercentText);
        stepProgressBar = findViewById(R.id.stepProgressBar);

        step1MobileContainer = findViewById(R.id.step1MobileContainer);
        mobileInput = findViewById(R.id.mobileInput);
        errorText1 = findViewById(R.id.errorText1);
        btnSendOtp = findViewById(R.id.btnSendOtp);

        step2OtpContainer = findViewById(R.id.step2OtpContainer);
        otpSentSubText = findViewById(R.id.otpSentSubText);
        otpInput = findViewById(R.id.otpInput);
        resendTimerText = findViewById(R.id.resendTimerText);
        btnResendOtp = findViewById(R.id.btnResendOtp);
        errorText2 = findViewById(R.id.errorText2);
        btnVerifyOtp = findViewById(R.id.btnVerifyOtp);
        btnBackToMobile = findViewById(R.id.btnBackToMobile);

        step3PasswordContainer = findViewById(R.id.step3PasswordContainer);
        newPasswordInput = findViewById(R.id.newPasswordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        errorText3 = findViewById(R.id.errorText3);
        btnResetPassword = findViewById(R.id.btnResetPassword);

        // Navigation Buttons
        findViewById(R.id.backButton).setOnClickListener(v -> handleBackNavigation());
        findViewById(R.id.loginLink).setOnClickListener(v -> finish());

        // Actions
        btnSendOtp.setOnClickListener(v -> requestOtp());
        btnResendOtp.setOnClickListener(v -> requestOtp());
        btnVerifyOtp.setOnClickListener(v -> verifyOtp());
        btnBackToMobile.setOnClickListener(v -> goToStep1());
        btnResetPassword.setOnClickListener(v -> resetPassword());

        updateStepUi(1);
    }

    /**
     * Back moves one step backwards. Only from step 1 does it close the screen.
     */
    private void handleBackNavigation() {
        if (currentStep == 2) {
            goToStep1();
        } else if (currentStep == 3) {
            goToStep2();
        } else {
            finish();
        }
    }

    /**
     * All step switches go through here, so errors from the previous step are always hidden.
     */
    private void updateStepUi(int step) {
        currentStep = step;
        hideErrors();

        if (step == 1) {
            step1MobileContainer.setVisibility(View.VISIBLE);
            step2OtpContainer.setVisibility(View.GONE);
            step3PasswordContainer.setVisibility(View.GONE);

            stepIndicatorText.setText("STEP 1 OF 3");
            stepPercentText.setText("33% Complete");
            stepProgressBar.setProgress(33);
        } else if (step == 2) {
            step1MobileContainer.setVisibility(View.GONE);
            step2OtpContainer.setVisibility(View.VISIBLE);
            step3PasswordContainer.setVisibility(View.GONE);

            stepIndicatorText.setText("STEP 2 OF 3");
            stepPercentText.setText("66% Complete");
            stepProgressBar.setProgress(66);
            
            if (otpSentSubText != null) {
                otpSentSubText.setText("We sent a 6-digit OTP code to +91 " + validatedMobile);
            }
        } else if (step == 3) {
            step1MobileContainer.setVisibility(View.GONE);
            step2OtpContainer.setVisibility(View.GONE);
            step3PasswordContainer.setVisibility(View.VISIBLE);

            stepIndicatorText.setText("STEP 3 OF 3");
            stepPercentText.setText("100% Complete");
            stepProgressBar.setProgress(100);
        }
    }

    // ── Countdown Resend Timer ─────────────────────────────────────────────
    private void startResendTimer() {
        // Cancel any running timer first, so only one timer updates the label and re-enables the
        // resend button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        btnResendOtp.setEnabled(false);
        // Runs for 60 seconds and ticks once per second. Resend stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,999 ms remaining shows "59s".
                long seconds = millisUntilFinished / 1000;
                resendTimerText.setText("Resend OTP in " + seconds + "s");
            }

            @Override
            public void onFinish() {
                resendTimerText.setText("Didn't receive OTP?");
                btnResendOtp.setEnabled(true);
            }
        }.start();
    }

    // ── REST APIs ──────────────────────────────────────────────────────────

    private void requestOtp() {
        hideErrors();
        String mobile = text(mobileInput);
        // Only the length is checked, after trimming. Twelve characters fails, and ten spaces trim
        // to empty and fail.
        if (mobile.length() != 10) {
            showStep1Error("Enter a valid 10-digit mobile number");
            return;
        }
        // Stored before the call, so the step 2 text and later requests use the number that passed
        // this check.
        validatedMobile = mobile;
        showLoading("Sending OTP code...");
        Models.ForgotPasswordOtpRequest req = new Models.ForgotPasswordOtpRequest(mobile);
        Api.call(ApiClient.get(this).requestForgotPasswordOtp(req), new Api.Result<Models.GenericResponse>() {
            @Override public void onSuccess(Models.GenericResponse body) {
                // The response can arrive after the screen is closing. Returning here keeps the
                // callback from touching views or changing steps.
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                String serverMsg = (body != null && body.message != null) ? body.message : "OTP sent to your registered mobile number.";
                toast(serverMsg);
                updateStepUi(2);
                // The timer starts only after the server accepts the request, so a failed send
                // leaves resend unrestricted.
                startResendTimer();
            }
            @Override public void onError(Models.ApiError error) {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                showApiError(error);
            }
        });
    }

    private void verifyOtp() {
        hideErrors();
        String otp = text(otpInput);
        if (otp.length() != 6) {
            showStep2Error("Enter valid 6-digit OTP code");
            return;
        }
        showLoading("Verifying OTP code...");
        Models.VerifyOtpRequest req = new Models.VerifyOtpRequest(validatedMobile, otp);
        Api.call(ApiClient.get(this).verifyForgotPasswordOtp(req), new Api.Result<Models.VerifyOtpResponse>() {
            @Override public void onSuccess(Models.VerifyOtpResponse body) {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                // Only a non-empty token moves the flow to step 3. A successful response without
                // one keeps the user on the OTP step.
                if (body != null && body.resetToken != null && !body.resetToken.isEmpty()) {
                    resetToken = body.resetToken;
                    toast("OTP Verified! Set your new password.");
                    updateStepUi(3);
                } else {
                    showStep2Error("Invalid server response. Please try again.");
                }
            }
            @Override public void onError(Models.ApiError error) {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                showApiError(error);
            }
        });
    }

    private void resetPassword() {
        hideErrors();
        String newPass = text(newPasswordInput);
        String confirmPass = text(confirmPasswordInput);

        // Password rules are checked before the token, so a missing token is reported only for
        // otherwise acceptable input.
        if (newPass.length() < 6) {
            showStep3Error("New password must be at least 6 characters");
            return;
        }
        if (!newPass.equals(confirmPass)) {
            showStep3Error("Passwords do not match");
            return;
        }
        if (resetToken == null || resetToken.isEmpty()) {
            showStep3Error("Session expired. Please request a new OTP.");
            goToStep1();
            return;
        }

        showLoading("Resetting password...");
        Models.ResetPasswordRequest req = new Models.ResetPasswordRequest(validatedMobile, resetToken, newPass);
        Api.call(ApiClient.get(this).resetPassword(req), new Api.Result<Models.GenericResponse>() {
            @Override public void onSuccess(Models.GenericResponse body) {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                // The token is cleared after one successful use.
                resetToken = null;
                String msg = (body != null && body.message != null) ? body.message : "Password reset successfully! Please log in.";
                toast(msg);
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                // Clearing the task means Back from the login screen cannot return into this reset
                // flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
            @Override public void onError(Models.ApiError error) {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                showApiError(error);
            }
        });
    }

    // ── UI Helpers ──────────────────────────────────────────────────────────

    private void goToStep1() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clears the entered code so a code for the old number is not submitted after choosing a
        // number again.
        otpInput.setText("");
        updateStepUi(1);
    }

    private void goToStep2() {
        updateStepUi(2);
    }

    private void showStep1Error(String msg) {
        if (errorText1 != null) {
            errorText1.setText(msg);
            errorText1.setVisibility(View.VISIBLE);
        }
    }

    private void showStep2Error(String msg) {
        if (errorText2 != null) {
            errorText2.setText(msg);
            errorText2.setVisibility(View.VISIBLE);
        }
    }

    private void showStep3Error(String msg) {
        if (errorText3 != null) {
            errorText3.setText(msg);
            errorText3.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrors() {
        if (errorText1 != null) errorText1.setVisibility(View.GONE);
        if (errorText2 != null) errorText2.setVisibility(View.GONE);
        if (errorText3 != null) errorText3.setVisibility(View.GONE);
    }

    /**
     * Trims the text and returns "" for a missing field or text, so callers' length checks never
     * see null.
     */
    private String text(TextInputEditText field) {
        return field != null && field.getText() != null ? field.getText().toString().trim() : "";
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from updating views after the activity is
        // destroyed.
        resetToken = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
