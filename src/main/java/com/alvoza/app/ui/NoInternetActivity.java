package com.alvoza.app.ui;

import android.os.Bundle;

import com.alvoza.app.R;
import com.alvoza.app.util.NetworkUtils;

/**
 * Shown over any screen that finds the device offline. Retry returns to that screen once a
 * network is connected again.
 */
public class NoInternetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        findViewById(R.id.retryButton).setOnClickListener(v -> {
            if (NetworkUtils.isConnected(this)) {
                finish();
            } else {
                toast("Still offline. Check your internet connection.");
            }
        });
    }
}
