/*
 * Signs a user in with a mobile number and password, then hands off to the main screen. onCreate
 * goes straight to MainActivity when SessionStore already reports a login. Otherwise it wires the
 * form, the signup and forgot-password links, and a hidden server-address dialog. login checks the
 * two fields locally, then performLogin sends the request. When the error looks like a session
 * held elsewhere, it retries once through loginWithForce. Both successful paths wipe stored user
 * data, save the auth response to SessionStore and start MainActivity in a fresh task, while
 * setLoading tracks the request on the button.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;

public class LoginActivity extends BaseActivity {

    private TextInputEditText mobileInput;
    private TextInputEditText passwordInput;
    private TextView errorTextView;
    private MaterialButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a signed-in user never sees the form; the
        // return keeps the view lookups below from running on a finishing activity.
        if (SessionStore.get(this).isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        mobileInput = findViewById(R.id.mobileInput);
        passwordInput = findViewById(R.id.passwordInput);
        errorTextView = findViewById(R.id.errorText);
        loginButton = findViewById(R.id.loginButton);

        findViewById(R.id.signupLink).setOnClickListener(
            v -> startActivity(new Intent(this, SignupActivity.class)));

        // Only this link is null-checked, so a layout without it still works; every other view
        // looked up here must exist in the layout.
        View forgotLink = findViewById(R.id.forgotPasswordLink);
        if (forgotLink != null) {
            forgotLink.setOnClickListener(v ->
                startActivity(new Intent(this, ForgotPasswordActivity.class)));
        }

        loginButton.setOnClickListener(v -> login());
        // Server Settings (long-press logo): the address that every call goes to.
        findViewById(R.id.logoRow).setOnLongClickListener(v -> { showServerSettings(); return true; });
        // The keyboard's Done action on the password field submits like the button; returning
        // false for any other action keeps the default handling.
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) { login(); return true; }
            return false;
        });
    }

    /**
     * Both values are trimmed first, so " 9876543210 " passes the 10-character check; only lengths
     * are checked here, and the first failing rule shows its message and stops.
     */
    private void login() {
        String mobile   = text(mobileInput);
        String password = text(passwordInput);

        if (mobile.length() != 10) { showError("Enter a valid 10-digit mobile number"); return; }
        if (password.length() < 6) { showError("Password must be at least 6 characters"); return; }

        hideError();
        // The button stays disabled and shows the progress label until one of the callbacks calls
        // setLoading(false).
        setLoading(true);

        performLogin(mobile, password);
    }

    private void performLogin(String mobile, String password) {
        // The request carries the trimmed credentials, the label built by deviceName(), and the
        // boolean argument true.
        Models.LoginRequest request = new Models.LoginRequest(mobile, password, deviceName(), true);

        // Plain call — session conflict detection done by inspecting the error code/status/message
        Api.call(ApiClient.get(this).login(request), new Api.Result<Models.AuthResponse>() {
            @Override
            public void onSuccess(Models.AuthResponse body) {
                setLoading(false);
                // A response body without a token counts as a failure even though the call
                // succeeded, so the form stays open with a generic message.
                if (body != null && body.token != null) {
                    // Wipe any leftover state from a previous account on this device.
                    SessionStore.get(LoginActivity.this).clearAllUserData(LoginActivity.this);
                    SessionStore.get(LoginActivity.this).save(body);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the main
                    // screen leaves the app instead of returning to this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showError("Invalid server response. Please try again.");
                }
            }

            @Override
            public void onError(Models.ApiError error) {
                // Any of these codes, statuses or message hints mean a session already exists elsewhere.
                boolean isSessionConflict =
                    error.is("ALREADY_LOGGED_IN") ||
                    error.is("SESSION_EXISTS") ||
                    error.is("FORCE_REQUIRED") ||
                    error.is("CONFLICT") ||
                    error.status == 409 || error.status == 403 ||
                    (error.message != null && (
                        error.message.toLowerCase().contains("already") ||
                        error.message.toLowerCase().contains("signed in") ||
                        error.message.toLowerCase().contains("logged in") ||
                        error.message.toLowerCase().contains("session") ||
                        error.message.toLowerCase().contains("active")));

                // There is only one retry: errors from the forced call are shown directly and
                // never go back through this conflict check.
                if (isSessionConflict) {
                    // Retry as a forced login that takes over the existing session
                    Models.LoginRequest forceReq =
                        new Models.LoginRequest(mobile, password, deviceName(), true);
                    Api.call(ApiClient.get(LoginActivity.this).loginWithForce(forceReq, true, true),
                        new Api.Result<Models.AuthResponse>() {
                            @Override public void onSuccess(Models.AuthResponse forcedAuth) {
                                setLoading(false);
                                if (forcedAuth != null && forcedAuth.token != null) {
                                    // The same wipe as the plain path, before the new session is saved.
                                    SessionStore.get(LoginActivity.this).clearAllUserData(LoginActivity.this);
                                    SessionStore.get(LoginActivity.this).save(forcedAuth);
                                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    finish();
                                } else {
                                    showError("Invalid server response. Please try again.");
                                }
                            }
                            @Override public void onError(Models.ApiError forcedError) {
                                setLoading(false);
                                // Network failures are handled by BaseActivity. Anything else
                                // shows the server message or, when it is empty, the generic
                                // credentials text.
                                if (!handleNetworkError(forcedError))
                                    showError(forcedError.message != null && !forcedError.message.isEmpty() ? forcedError.message : "Invalid mobile number or password");
                            }
                        });
                } else {
                    // The loading state is reset before the message is shown, so the button is
                    // usable again for another attempt.
                    setLoading(false);
                    if (!handleNetworkError(error)) {
                        String msg = (error.message != null && !error.message.isEmpty())
                            ? error.message : "Invalid mobile number or password";
                        showError(msg);
                    }
                }
            }
        });
    }

    /**
     * Shows the stored server address for editing. SessionStore.baseUrl() still drops an address
     * whose host it does not know.
     */
    private void showServerSettings() {
        // The field is prefilled with the current baseUrl(); Save hands the untrimmed text to
        // saveBaseUrl, and Cancel leaves the stored value as it was.
        EditText input = new EditText(this);
        input.setText(SessionStore.get(this).baseUrl());
        new MaterialAlertDialogBuilder(this)
            .setTitle("Server Settings")
            .setView(input)
            .setPositiveButton("Save", (d, w) -> SessionStore.get(this).saveBaseUrl(input.getText().toString()))
            .setNegativeButton("Cancel", null)
            .show();
    }

    /**
     * Returns "" for a null Editable, so callers can use length() and isEmpty() without null
     * checks; surrounding whitespace is removed.
     */
    private String text(TextInputEditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /**
     * Example: maker "ABC", model "Z9" gives "ABC Z9"; model "abc Z9" already starts with the
     * maker (case ignored) and is used alone. An empty maker also returns the model alone, and an
     * empty model gives the fixed fallback text.
     */
    private String deviceName() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        if (model.isEmpty()) return "an Android phone";
        return model.toLowerCase().startsWith(maker.toLowerCase()) ? model : (maker + " " + model).trim();
    }

    /**
     * Enabled and label always change together, so the button is never disabled while still
     * showing "Log in".
     */
    private void setLoading(boolean loading) {
        loginButton.setEnabled(!loading);
        loginButton.setText(loading ? "Logging in…" : "Log in");
    }

    /**
     * The same TextView serves validation errors and server errors; each call replaces the
     * previous text.
     */
    private void showError(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden error takes no space in the layout.
     */
    private void hideError() { errorTextView.setVisibility(View.GONE); }
}
