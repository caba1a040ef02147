/*
 * Holds the logged-in identity (token, name, shop, mobile), the shop operating mode and the server
 * base URL in a private SharedPreferences file behind a lazily created singleton. save and
 * updateUser write only the non-null fields, so a partial response keeps earlier values. clear
 * drops just the identity keys. clearAllUserData wipes this whole file except the base URL, then
 * clears the other data stores and resets the API client. baseUrl checks the stored value on each
 * read and falls back to a default.
 */
package com.alvoza.app.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionStore {

    public static final String MODE_SMALL_SHOP = "SMALL_SHOP";
    public static final String MODE_LARGE_SHOP = "LARGE_SHOP";

    private static final String FILE = "alvoza_session";
    private static final String TOKEN = "token";
    private static final String NAME = "name";
    private static final String SHOP = "shop";
    private static final String MOBILE = "mobile";
    private static final String OPERATING_MODE = "operating_mode";
    private static final String BASE_URL = "base_url";

    private static SessionStore instance;
    private final SharedPreferences prefs;

    private SessionStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SessionStore get(Context context) {
        if (instance == null) {
            instance = new SessionStore(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        String t = token();
        // A blank or whitespace-only token counts as logged out.
        return t != null && !t.trim().isEmpty();
    }

    public String token() {
        String t = prefs.getString(TOKEN, null);
        // The token is returned trimmed, and blank values come back as null.
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    public String name() {
        return prefs.getString(NAME, "");
    }

    public String shopName() {
        return prefs.getString(SHOP, "");
    }

    public String mobile() {
        return prefs.getString(MOBILE, "");
    }

    /**
     * Fields that are null in the response leave the stored values alone, so a response without a
     * token keeps the old one.
     */
    public void save(Models.AuthResponse auth) {
        if (auth == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (auth.token != null) {
            editor.putString(TOKEN, auth.token);
        }
        if (auth.user != null) {
            if (auth.user.name != null) {
                editor.putString(NAME, auth.user.name);
            }
            if (auth.user.shopName != null) {
                editor.putString(SHOP, auth.user.shopName);
            }
            if (auth.user.mobile != null) {
                editor.putString(MOBILE, auth.user.mobile);
            }
        }
        editor.apply();
    }

    public String shopMode() {
        // When no mode has been stored, the shop is treated as small.
        return prefs.getString(OPERATING_MODE, MODE_SMALL_SHOP);
    }

    public boolean isLargeShopMode() {
        return MODE_LARGE_SHOP.equalsIgnoreCase(shopMode());
    }

    public void setShopMode(String mode) {
        // Null resets the mode to small shop; any other string is stored as-is, which is why
        // isLargeShopMode compares case-insensitively.
        prefs.edit().putString(OPERATING_MODE, mode != null ? mode : MODE_SMALL_SHOP).apply();
    }

    public void updateUser(Models.UserResponse user) {
        if (user == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        if (user.name != null) editor.putString(NAME, user.name);
        if (user.shopName != null) editor.putString(SHOP, user.shopName);
        if (user.mobile != null) editor.putString(MOBILE, user.mobile);
        editor.apply();
    }

    public void clear() {
        // Mode and base URL are kept; only the identity keys are removed.
        prefs.edit().remove(TOKEN).remove(NAME).remove(SHOP).remove(MOBILE).apply();
    }

    public void clearAllUserData(Context context) {
        if (context == null) return;
        // Every other store is fetched with the application context, as their singletons expect.
        Context appCtx = context.getApplicationContext();

        // 1. Preserve base URL so the server config survives the wipe
        String savedBaseUrl = prefs.getString(BASE_URL, null);

        // 2. Wipe all session state keys
        prefs.edit().clear().apply();

        // 3. Restore the saved base URL
        if (savedBaseUrl != null) {
            prefs.edit().putString(BASE_URL, savedBaseUrl).apply();
        }

        // 4. Wipe all other data stores
        PosStore.get(appCtx).clear();
        CustomerStore.get(appCtx).clear();
        ExpenseStore.get(appCtx).clear();
        SellerStore.get(appCtx).clear();

        // 5. Reset the API client
        ApiClient.reset();
    }

    /**
     * Reading has a side effect: a stored value that fails the check is removed, so later reads
     * also return the default. An accepted value is returned trimmed.
     */
    public String baseUrl() {
        String url = prefs.getString(BASE_URL, null);
        // Only known servers are accepted; anything else is dropped in favour of the default
        if (url != null && !url.trim().isEmpty() && (url.contains("api.shopledger.example") || url.contains("10.243.125.88"))) {
            return url.trim();
        }
        prefs.edit().remove(BASE_URL).apply();
        return "https://api.shopledger.example/api/v1/";
    }

    public void saveBaseUrl(String url) {
        if (url != null && !url.trim().isEmpty()) {
            prefs.edit().putString(BASE_URL, url.trim()).apply();
        } else {
            prefs.edit().remove(BASE_URL).apply();
        }
        // The client is reset after every change, including a removal, so the next request picks
        // up the new base URL.
        ApiClient.reset();
    }
}
