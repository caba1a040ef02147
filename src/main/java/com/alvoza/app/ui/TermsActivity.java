package com.alvoza.app.ui;

import android.os.Bundle;

import com.alvoza.app.R;

/**
 * Terms and conditions, opened from the signup screen. The text is part of the layout.
 */
public class TermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
    }
}
