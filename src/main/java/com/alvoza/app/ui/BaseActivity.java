package com.alvoza.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.alvoza.app.R;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.NetworkUtils;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Global network check on every resume
        checkInternetConnection();
    }

    /**
     * Check network state and redirect to NoInternetActivity if needed.
     * Returns true if connected.
     */
    protected boolean checkInternetConnection() {
        if (!NetworkUtils.isConnected(this) &&
            !(this instanceof NoInternetActivity)) {
            // The current activity is not finished, so returning from the offline screen lands
            // back here.
            startActivity(new Intent(this, NoInternetActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Call this if server returned SESSION_EXPIRED, SESSION_REPLACED, SESSION_ENDED or 401.
     * Clears session and kicks user back to Login.
     */
    protected boolean handleSessionError(Models.ApiError err) {
        if (err == null) return false;
        if (err.is("SESSION_REPLACED") || err.is("SESSION_EXPIRED")
                || err.is("SESSION_ENDED") || err.status == 401) {
            SessionStore.get(this).clear();
            Toast.makeText(this, err.message != null ? err.message : "Session expired",
                Toast.LENGTH_LONG).show();
            Intent i = new Intent(this, LoginActivity.class);
            // Clearing the task stops Back from returning to screens opened under the cleared
            // session.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Redirect to subscription screen for payment-related errors.
     */
    protected boolean handleSubscriptionError(Models.ApiError err) {
        if (err == null) return false;
        if (err.is("SUBSCRIPTION_EXPIRED") || err.status == 402) {
            Intent i = new Intent(this, SubscriptionActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Generic network failure → redirect to NoInternetActivity when the device is offline.
     */
    protected boolean handleNetworkError(Models.ApiError err) {
        if (err == null) return false;
        if (err.is("NETWORK")) {
            if (!NetworkUtils.isConnected(this) &&
                !(this instanceof NoInternetActivity)) {
                startActivity(new Intent(this, NoInternetActivity.class));
                return true;
            }
        }
        return false;
    }

    /**
     * Convenience handler: runs through all error types and auto-navigates.
     * Returns true if the error was handled.
     */
    public boolean showApiError(Models.ApiError err, View anchor) {
        if (err == null) return false;
        // Order matters: session errors are checked first, so a 401 that also carries another code
        // always clears the session and goes to Login before any subscription or network handling.
        if (handleSessionError(err)) return true;
        if (handleSubscriptionError(err)) return true;
        if (handleNetworkError(err)) return true;

        // Reached for every non-null error no handler took, including NETWORK while the device is
        // still connected, so this overload returns true whenever err is non-null.
        String msg = err.getDisplayMessage();
        if (anchor != null) snack(anchor, msg);
        else toast(msg);
        return true;
    }

    public boolean showApiError(Models.ApiError err) {
        return showApiError(err, null);
    }

    /**
     * Resolves text typed into a customer dropdown to a customer id. The exact label wins, then a
     * label equal to the text ignoring case, then the one label that contains it. Null when the
     * text is empty, matches nothing, or only partly matches several labels.
     */
    static String matchCustomerId(Map<String, String> labelToId, String typed) {
        String id = labelToId.get(typed);
        if (id != null || typed.isEmpty()) return id;
        String partialId = null;
        int partialCount = 0;
        for (Map.Entry<String, String> entry : labelToId.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(typed)) return entry.getValue();
            if (entry.getKey().toLowerCase().contains(typed.toLowerCase())) {
                partialId = entry.getValue();
                partialCount++;
            }
        }
        return partialCount == 1 ? partialId : null;
    }

    protected void toast(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }
    protected void snack(View v, String m) {
        if (v != null && m != null) Snackbar.make(v, m, Snackbar.LENGTH_LONG).show();
    }

    private Dialog loadingDialog;

    public void showLoading(String message) {
        // Showing a dialog on a finishing or destroyed activity would fail with a bad window
        // token, so this returns early.
        if (isFinishing() || isDestroyed()) return;
        // Only one dialog shows at a time; a later call's message is ignored while one is visible.
        if (loadingDialog != null && loadingDialog.isShowing()) return;
        
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_full_screen_loading, null);
        TextView tvMsg = dialogView.findViewById(R.id.loadingMessage);
        if (tvMsg != null && message != null) tvMsg.setText(message);
        
        loadingDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        loadingDialog.setContentView(dialogView);
        // Back cannot close it, so every showLoading needs a matching hideLoading.
        loadingDialog.setCancelable(false);
        try {
            loadingDialog.show();
        } catch (Exception ignore) {}
    }

    public void showLoading() {
        showLoading("Loading data, please wait...");
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignore) {}
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog window does not outlive the activity.
        hideLoading();
        super.onDestroy();
    }
}
