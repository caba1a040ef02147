/*
 * Caches the last subscription status, plan, expiry and days left in a private SharedPreferences
 * file, stamping each save with the current time. isAccessGranted uses the status and that stamp
 * to decide whether the app may be used.
 */
package com.alvoza.app.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class SubscriptionStore {

    private static final String FILE = "alvoza_subscription";
    private static final String STATUS = "sub_status";
    private static final String PLAN = "sub_plan";
    private static final String EXPIRES_AT = "sub_expires_at";
    private static final String DAYS_LEFT = "sub_days_left";

    private static SubscriptionStore instance;
    private final SharedPreferences prefs;

    private SubscriptionStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SubscriptionStore get(Context context) {
        if (instance == null) {
            instance = new SubscriptionStore(context);
        }
        return instance;
    }

    public void save(Models.SubscriptionDto sub) {
        if (sub == null) return;
        // Android treats putString with null as a removal, so a null status falls back to the
        // "TRIAL" default on read. The timestamp is written in the same edit, and the grace period
        // counts from it.
        prefs.edit()
                .putString(STATUS, sub.status)
                .putString(PLAN, sub.plan)
                .putString(EXPIRES_AT, sub.expiresAt)
                .putLong(DAYS_LEFT, sub.daysLeft)
                .putLong("saved_time_ms", System.currentTimeMillis())
                .apply();
    }

    public boolean isAccessGranted() {
        // With no stored status, access is granted as a trial.
        String status = prefs.getString(STATUS, "TRIAL");
        if ("ACTIVE".equalsIgnoreCase(status) || "TRIAL".equalsIgnoreCase(status)) {
            return true;
        }
        // Otherwise allow a 7-day grace period from the last save
        long savedTime = prefs.getLong("saved_time_ms", 0);
        // Seven days is 604,800,000 ms: with an inactive status saved 3 days ago access is
        // granted, and 8 days ago it is refused.
        long gracePeriodMs = 7 * 24 * 60 * 60 * 1000L;
        return System.currentTimeMillis() - savedTime < gracePeriodMs;
    }

    public String status() {
        return prefs.getString(STATUS, "TRIAL");
    }

    public long daysLeft() {
        // Returns the value from the last save; it does not count down as time passes.
        return prefs.getLong(DAYS_LEFT, 0);
    }
}
