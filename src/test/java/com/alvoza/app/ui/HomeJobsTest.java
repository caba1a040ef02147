/*
 * Checks the home screen's tabs and bottom bar under Robolectric for small and large shop modes,
 * plus the trial banner. Each test signs in with its own number and mode, launches MainActivity,
 * and asserts which fragment fills the container, which tabs are visible, or which activity a tap
 * starts. The trial test moves the server clock forward to compare the banner before and after.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 of issue 4: the home screen, through the real screen against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {

    private static Fragment shown(MainActivity home) {
        // The fragment currently in R.id.container, which is what the tab buttons replace.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper for a little while, so replies in flight are handled. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of running queued main-looper work with a 10 ms sleep between them, about
        // half a second, so replies that post back to the main thread get handled.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void historyAndMenuTabsSwap() throws Exception {
        signedIn("9810000001", SessionStore.MODE_SMALL_SHOP);
        MainActivity home = launch(MainActivity.class);
        assertTrue(shown(home) instanceof HistoryFragment);
        click(home, R.id.tabMenu);
        assertTrue(shown(home) instanceof MenuFragment);
        click(home, R.id.tabHistory);
        assertTrue(shown(home) instanceof HistoryFragment);
    }

    @Test
    public void smallShopBottomBarAddsADay() throws Exception {
        // The ledger switches' part of the bottom bar: ProfileActivityTest.
        signedIn("9810000002", SessionStore.MODE_SMALL_SHOP);
        MainActivity home = launch(MainActivity.class);
        assertEquals("Add day", text(home, R.id.tabAddLabel));
        click(home, R.id.tabAdd);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddDayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void largeShopBottomBarOpensPosBilling() throws Exception {
        signedIn("9810000003", SessionStore.MODE_LARGE_SHOP);
        MainActivity home = launch(MainActivity.class);
        // Large-shop mode shows the credit tab, hides the seller tab and relabels the add tab as
        // POS Billing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tabCredit).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tabSeller).getVisibility());
        assertEquals("POS Billing", text(home, R.id.tabAddLabel));
        click(home, R.id.tabAdd);
        assertEquals(QuickPosActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void trialBannerShowsOnlyInTheLastSevenDaysAndOpensThePlans() throws Exception {
        signedIn("9810000004", SessionStore.MODE_SMALL_SHOP);
        MainActivity early = launch(MainActivity.class);
        waitUntil("history loaded", () -> text(early, R.id.dayCountsText).contains("days entered"));
        // The banner depends on a separate subscription reply, so waiting for the summary alone is
        // not enough before asserting it stays hidden.
        settle(); // the subscription reply comes alongside the summary's
        assertEquals(View.GONE, early.findViewById(R.id.trialBanner).getVisibility());

        // Eight days later on the server's clock the trial is within its last seven days, so the
        // banner appears, reading 6 days left.
        server.advanceDays(8);
        MainActivity late = launch(MainActivity.class);
        waitUntil("trial banner", () -> late.findViewById(R.id.trialBanner).getVisibility() == View.VISIBLE);
        // The banner text is passed as the failure message, so a wrong day count shows what was
        // displayed.
        assertTrue(text(late, R.id.trialBannerText), text(late, R.id.trialBannerText).contains("6 days left"));
        click(late, R.id.trialBanner);
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(late));
    }
}
