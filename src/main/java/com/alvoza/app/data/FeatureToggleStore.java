/*
 * Reads and writes two boolean flags in their own preference file through a lazily created
 * singleton; each read returns its default until that flag is first set.
 */
package com.alvoza.app.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-local feature switches kept in shared preferences. The credit ledger
 * defaults on, the seller ledger defaults off.
 */
public final class FeatureToggleStore {

    private static final String FILE = "alvoza_features";
    private static final String KEY_CREDIT_LEDGER = "credit_ledger_enabled";
    private static final String KEY_SELLER_LEDGER = "seller_ledger_enabled";

    private static FeatureToggleStore instance;
    private final SharedPreferences prefs;

    private FeatureToggleStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance; later context arguments are ignored.
     */
    public static synchronized FeatureToggleStore get(Context context) {
        if (instance == null) {
            instance = new FeatureToggleStore(context);
        }
        return instance;
    }

    public boolean isCreditLedgerEnabled() {
        return prefs.getBoolean(KEY_CREDIT_LEDGER, true);
    }

    /**
     * apply() makes the new value visible to reads at once and saves it to disk in the background.
     */
    public void setCreditLedgerEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_CREDIT_LEDGER, enabled).apply();
    }

    public boolean isSellerLedgerEnabled() {
        return prefs.getBoolean(KEY_SELLER_LEDGER, false);
    }

    public void setSellerLedgerEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SELLER_LEDGER, enabled).apply();
    }
}
