package com.alvoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * Starts the backend replacement from stubs/ on a free port for each test and points the app at
 * it through its own server setting, as the README's start does. The app's stores are process-wide
 * singletons, so they are dropped before each test.
 */
public abstract class AppTestSupport {
    protected BackendServer server;
    protected Context app;

    @Before
    public void startBackend() throws Exception {
        for (String store : new String[] {"SessionStore", "FeatureToggleStore", "SubscriptionStore",
                "PosStore", "CustomerStore", "ExpenseStore", "SellerStore"}) {
            Field f = Class.forName("com.alvoza.app.data." + store).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        ApiClient.reset();
        // FileProvider keeps its roots per authority for the whole JVM; each test has its own folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0, Path.of("stubs/coupons.json"));
        SessionStore.get(app).saveBaseUrl("http://api.shopledger.example:" + server.port() + "/api/v1/");
    }

    @After
    public void stopBackend() {
        if (server != null) server.stop();
    }

    /** Signs up through the app's own API client and stores the session, as SignupActivity does. */
    protected Models.AuthResponse signedIn(String mobile, String shopMode) throws Exception {
        Models.AuthResponse auth = ApiClient.get(app).signup(new Models.SignupRequest(
                "Asha", "Asha Tea Stall", mobile, "secret1", "Robolectric", shopMode)).execute().body();
        SessionStore.get(app).save(auth);
        SessionStore.get(app).setShopMode(shopMode);
        return auth;
    }

    /** Adds a customer to the signed-in shop's book on the server. */
    protected Models.CustomerDto customer(String name, String mobile) throws Exception {
        return ApiClient.get(app).createCustomer(new Models.CustomerRequest(name, mobile, null, null, null, null, null, null, "")).execute().body();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds: server replies arrive on other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's HTTP client has no call in flight, then runs the replies' callbacks. */
    protected void repliesDelivered() {
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(ApiClient.get(app));
        Object retrofit = null;
        for (Field f : handler.getClass().getDeclaredFields()) {
            if (f.getType() == retrofit2.Retrofit.class) retrofit = ReflectionHelpers.getField(handler, f.getName());
        }
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit).callFactory()).dispatcher();
        waitUntil("replies", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class of the next activity the given one started, or null. */
    protected static String nextStarted(Activity from) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The alert dialog on top whose title or message holds the given text, once it shows. */
    protected static AlertDialog dialog(String containing) {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil("a dialog showing \"" + containing + "\"", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                Dialog d = shown.get(i);
                if (d instanceof AlertDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains(containing)) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    protected static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** The PDF file that the chooser started from the given activity shares through the FileProvider. */
    protected static File sharedPdf(Activity from) throws Exception {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString(), uri.toString().startsWith("content://com.alvoza.app.fileprovider/"));
        File file = new File(from.getCacheDir(), uri.getPath());
        assertTrue(file.exists());
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("%PDF", new String(head, StandardCharsets.US_ASCII));
        return file;
    }
}
