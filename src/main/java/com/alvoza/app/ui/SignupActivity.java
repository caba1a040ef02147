/*
 * Runs a two-step sign-up. Step 1 collects name, shop, mobile and password. Step 2 picks a small-
 * or large-shop mode and requires accepting the terms. currentStep decides which container is
 * visible, what the back button does and how updateProgress scores the form, and
 * validateAndGoToStep2 and goToStep1 switch it and refresh the bar. signup clears stored user data
 * and sends the request through Api.call. On success it saves the session and chosen mode and
 * opens MainActivity in a fresh task; on failure the message appears under step 2.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;

public class SignupActivity extends BaseActivity {

    private TextInputEditText nameInput;
    private TextInputEditText shopInput;
    private TextInputEditText mobileInput;
    private TextInputEditText passwordInput;
    private TextInputEditText confirmPasswordInput;
    private MaterialCheckBox termsCheckBox;
    private MaterialButton createAccountButton;
    private MaterialButton btnNextStep;
    private MaterialButton btnBackStep;
    private TextView errorText;

    // Guided setup elements
    private LinearLayout step1Container, step2Container;
    private TextView stepIndicatorText, stepPercentText, errorText2;
    private ProgressBar stepProgressBar;

    // Mode Selector elements
    private View cardSmallShop, cardLargeShop;
    private View circleSmallShop, circleLargeShop;
    private ImageView iconSmallShop, iconLargeShop;
    private ImageView checkSmallShop, checkLargeShop;

    /**
     * Holds only 1 or 2; it chooses the visible container, the back-button action and which
     * formula updateProgress uses.
     */
    private int currentStep = 1;
    /**
     * False means small-shop mode, so a mode counts as chosen even if neither card is ever tapped.
     */
    private boolean isLargeShopSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Bind guided setup views
        stepIndicatorText = findViewById(R.id.stepIndicatorText);
        stepPercentText = findViewById(R.id.stepPercentText);
        stepProgressBar = findViewById(R.id.stepProgressBar);

        // Step 1 views
        step1Container = findViewById(R.id.step1Container);
        nameInput = findViewById(R.id.nameInput);
        shopInput = findViewById(R.id.shopInput);
        mobileInput = findViewById(R.id.mobileInput);
        passwordInput = findViewById(R.id.passwordInput);
        confirmPasswordInput = findViewById(R.id.confirmPasswordInput);
        errorText = findViewById(R.id.errorText);
        btnNextStep = findViewById(R.id.btnNextStep);

        // Step 2 views
        step2Container = findViewById(R.id.step2Container);
        cardSmallShop = findViewById(R.id.cardSmallShop);
        cardLargeShop = findViewById(R.id.cardLargeShop);
        circleSmallShop = findViewById(R.id.circleSmallShop);
        circleLargeShop = findViewById(R.id.circleLargeShop);
        iconSmallShop = findViewById(R.id.iconSmallShop);
        iconLargeShop = findViewById(R.id.iconLargeShop);
        checkSmallShop = findViewById(R.id.checkSmallShop);
        checkLargeShop = findViewById(R.id.checkLargeShop);
        termsCheckBox = findViewById(R.id.termsCheckBox);
        errorText2 = findViewById(R.id.errorText2);
        createAccountButton = findViewById(R.id.createAccountButton);
        btnBackStep = findViewById(R.id.btnBackStep);

        // Fill logic: update progress bar live on typing
        TextWatcher progressWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { updateProgress(); }
            @Override public void afterTextChanged(Editable s) { }
        };
        nameInput.addTextChangedListener(progressWatcher);
        shopInput.addTextChangedListener(progressWatcher);
        mobileInput.addTextChangedListener(progressWatcher);
        passwordInput.addTextChangedListener(progressWatcher);
        confirmPasswordInput.addTextChangedListener(progressWatcher);
        
        // The null checks here and on the cards below let the layout omit these views without a
        // crash.
        if (termsCheckBox != null) {
            termsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateProgress());
        }

        // Toggle cards on click
        if (cardSmallShop != null) {
            cardSmallShop.setOnClickListener(v -> selectShopMode(false));
        }
        if (cardLargeShop != null) {
            cardLargeShop.setOnClickListener(v -> selectShopMode(true));
        }

        // Make clickable styled Terms & Conditions text
        TextView termsText = findViewById(R.id.termsText);
        if (termsText != null) {
            String textStr = "I accept the Terms & Conditions and Privacy Policy";
            SpannableString spannable = new SpannableString(textStr);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(SignupActivity.this, TermsActivity.class));
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                    ds.setColor(getColor(R.color.brand));
                }
            };
            // The span runs from "Terms & Conditions" to the end of the string, so "and Privacy
            // Policy" is part of the same link and also opens TermsActivity. The startIndex check
            // keeps setSpan from getting a negative start if the sentence is reworded.
            int startIndex = textStr.indexOf("Terms & Conditions");
            int endIndex = textStr.length();
            if (startIndex >= 0) {
                spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            termsText.setText(spannable);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // On step 2 the back button returns to step 1 instead of closing the screen.
        findViewById(R.id.backButton).setOnClickListener(v -> {
            if (currentStep == 2) {
                goToStep1();
            } else {
                finish();
            }
        });
        findViewById(R.id.loginLink).setOnClickListener(v -> finish());
        
        btnNextStep.setOnClickListener(v -> validateAndGoToStep2());
        btnBackStep.setOnClickListener(v -> goToStep1());
        createAccountButton.setOnClickListener(v -> signup());

        // The first call shows 0% and "STEP 1 OF 2" before anything is typed.
        updateProgress();
    }

    /**
     * Step 1 gives 10 points for each rule that validateAndGoToStep2 enforces, up to 50. For
     * example, name, shop and a 10-character mobile with a 4-character password give 30%. Step 2
     * starts from 80, as explained below, and reaches 100 once terms are checked.
     */
    private void updateProgress() {
        if (currentStep == 1) {
            int p = 0;
            String n = text(nameInput);
            String s = text(shopInput);
            String m = text(mobileInput);
            String p1 = text(passwordInput);
            String p2 = text(confirmPasswordInput);
            if (!n.isEmpty()) p += 10;
            if (!s.isEmpty()) p += 10;
            // Only the exact length is tested, so 9 or 11 characters score nothing here.
            if (m.length() == 10) p += 10;
            if (p1.length() >= 6) p += 10;
            // The non-empty test keeps two empty password fields from scoring as a match.
            if (!p2.isEmpty() && p2.equals(p1)) p += 10;
            
            if (stepProgressBar != null) stepProgressBar.setProgress(p);
            if (stepPercentText != null) stepPercentText.setText(p + "% Complete");
            if (stepIndicatorText != null) stepIndicatorText.setText("STEP 1 OF 2");
        } else if (currentStep == 2) {
            // 50 stands for a finished step 1 and 30 for the mode, which always has a value
            // through isLargeShopSelected, so step 2 reads 80% unchecked and 100% checked.
            int p = 50; // Step 1 complete
            p += 30; // Mode selected by default
            if (termsCheckBox != null && termsCheckBox.isChecked()) p += 20;
            
            if (stepProgressBar != null) stepProgressBar.setProgress(p);
            if (stepPercentText != null) stepPercentText.setText(p + "% Complete");
            if (stepIndicatorText != null) stepIndicatorText.setText("STEP 2 OF 2");
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message shows at a time; the
     * step changes only when all five pass.
     */
    private void validateAndGoToStep2() {
        hideStepErrors();
        String n = text(nameInput);
        String s = text(shopInput);
        String m = text(mobileInput);
        String p1 = text(passwordInput);
        String p2 = text(confirmPasswordInput);

        if (n.isEmpty()) { showStep1Error("Your name is required"); return; }
        if (s.isEmpty()) { showStep1Error("Shop name is required"); return; }
        if (m.length() != 10) { showStep1Error("Enter a valid 10-digit mobile number"); return; }
        if (p1.length() < 6) { showStep1Error("Password must be at least 6 characters"); return; }
        if (!p1.equals(p2)) { showStep1Error("Passwords do not match"); return; }

        currentStep = 2;
        step1Container.setVisibility(View.GONE);
        step2Container.setVisibility(View.VISIBLE);
        updateProgress();
    }

    private void goToStep1() {
        hideStepErrors();
        currentStep = 1;
        step2Container.setVisibility(View.GONE);
        step1Container.setVisibility(View.VISIBLE);
        updateProgress();
    }

    /**
     * Sets the flag that signup reads, then swaps backgrounds, icon tints and check marks so the
     * two cards always show opposite states.
     */
    private void selectShopMode(boolean isLarge) {
        isLargeShopSelected = isLarge;
        
        if (cardSmallShop != null && cardLargeShop != null) {
            cardSmallShop.setBackgroundResource(isLarge ? R.drawable.bg_mode_card_unselected : R.drawable.bg_mode_card_selected);
            cardLargeShop.setBackgroundResource(isLarge ? R.drawable.bg_mode_card_selected : R.drawable.bg_mode_card_unselected);
        }
        
        if (circleSmallShop != null) {
            circleSmallShop.setBackgroundResource(isLarge ? R.drawable.bg_badge_void : R.drawable.bg_circle_brand);
        }
        if (circleLargeShop != null) {
            circleLargeShop.setBackgroundResource(isLarge ? R.drawable.bg_circle_brand : R.drawable.bg_badge_void);
        }
        
        if (iconSmallShop != null) {
            iconSmallShop.setColorFilter(getColor(isLarge ? R.color.mute : R.color.white));
        }
        if (iconLargeShop != null) {
            iconLargeShop.setColorFilter(getColor(isLarge ? R.color.white : R.color.mute));
        }
        
        if (checkSmallShop != null) {
            checkSmallShop.setVisibility(isLarge ? View.INVISIBLE : View.VISIBLE);
        }
        if (checkLargeShop != null) {
            checkLargeShop.setVisibility(isLarge ? View.VISIBLE : View.INVISIBLE);
        }
        
        updateProgress();
    }

    /**
     * Terms are checked again here because the progress bar does not block the create button.
     */
    private void signup() {
        hideStepErrors();
        if (termsCheckBox != null && !termsCheckBox.isChecked()) {
            showStep2Error("Please accept the Terms & Conditions to create an account");
            return;
        }

        String n = text(nameInput);
        String s = text(shopInput);
        String m = text(mobileInput);
        String p = text(passwordInput);
        // Captured as final so the callback stores exactly the mode that was sent, even if the
        // user taps the other card while the request is in flight.
        final String chosenMode = isLargeShopSelected ? SessionStore.MODE_LARGE_SHOP : SessionStore.MODE_SMALL_SHOP;

        showLoading("Creating your shop account...");
        // The confirm-password value is not sent; it is only compared on step 1, and the other
        // values are re-read from the fields at this moment.
        Models.SignupRequest req = new Models.SignupRequest(n, s, m, p, deviceName(), chosenMode);

        // Wipe old cache before signup
        SessionStore.get(this).clearAllUserData(this);

        Api.call(ApiClient.get(this).signup(req), new Api.Result<Models.AuthResponse>() {
            @Override public void onSuccess(Models.AuthResponse result) {
                hideLoading();
                // Stores the returned auth data first, then the mode picked on step 2.
                SessionStore.get(SignupActivity.this).save(result);
                SessionStore.get(SignupActivity.this).setShopMode(chosenMode);
                toast("Welcome to DukanKhata™! Account created.");
                Intent intent = new Intent(SignupActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task, so pressing back in MainActivity does
                // not return to sign-up or login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            @Override public void onError(Models.ApiError error) {
                hideLoading();
                // The server's message is shown under step 2 only when handleNetworkError returns
                // false.
                if (!handleNetworkError(error)) {
                    showStep2Error(error.message);
                }
            }
        });
    }

    private void showStep1Error(String msg) {
        if (errorText != null) {
            errorText.setText(msg);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void showStep2Error(String msg) {
        if (errorText2 != null) {
            errorText2.setText(msg);
            errorText2.setVisibility(View.VISIBLE);
        }
    }

    private void hideStepErrors() {
        if (errorText != null) errorText.setVisibility(View.GONE);
        if (errorText2 != null) errorText2.setVisibility(View.GONE);
    }

    /**
     * A null field or null text yields "". Trimming means spaces-only input counts as empty, and a
     * password's leading or trailing spaces are dropped before the length check and before
     * sending.
     */
    private String text(TextInputEditText field) {
        return field == null || field.getText() == null ? "" : field.getText().toString().trim();
    }

    /**
     * Produces the manufacturer and model joined by a space, sent with the sign-up request.
     */
    private String deviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
