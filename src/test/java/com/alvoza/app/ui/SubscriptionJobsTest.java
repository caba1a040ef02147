/*
 * Drives the subscription screen end to end under Robolectric. Each test signs in a fresh mobile
 * number, opens the plans screen and waits until its checkout button is labelled, then checks what
 * the screen shows and what it passes on. The first test moves the shared server clock forward to
 * end the trial. The second sends coupons to the server and reads the price change back from the
 * button and from the checkout options. The third feeds a failed checkout result back to the
 * screen to show the error path.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.data.SubscriptionStore;
import com.razorpay.Checkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plans, coupon and subscribe jobs, through the real screen against the backend replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest extends AppTestSupport {

    /**
     * Returns only once the checkout button reads "Subscribe to …", which is the sign that the
     * plans have loaded; the prices asserted by the callers may not be on screen before that.
     */
    private SubscriptionActivity plans() {
        SubscriptionActivity a = launch(SubscriptionActivity.class);
        waitUntil("plans", () -> text(a, R.id.checkoutButton).startsWith("Subscribe to"));
        return a;
    }

    @Test
    public void plansShowTrialOrExpiredStateAndPricesByShopModeThenAPlanIsChosen() throws Exception {
        signedIn("9800000601", SessionStore.MODE_SMALL_SHOP);
        SubscriptionActivity trial = plans();
        assertEquals(View.VISIBLE, trial.findViewById(R.id.trialCard).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.lockedBanner).getVisibility());
        // A trial that has just started shows 14 days, the server's trial length, because the
        // part-day left is rounded up.
        assertEquals("14", text(trial, R.id.trialDaysText));
        assertEquals("days left in your free trial", text(trial, R.id.trialLabelText));
        assertEquals("₹1,999", text(trial, R.id.yearlyPriceText));
        assertEquals("₹199", text(trial, R.id.monthlyPriceText));
        // ₹389 is twelve monthly payments less the yearly price: 12 × 199 = 2,388, and 2,388 −
        // 1,999 = 389.
        assertEquals("You save ₹389 vs. monthly", text(trial, R.id.yearlyNoteText));
        // This server makes no first-time offer, so no banner and no struck-through prices.
        assertEquals(View.GONE, trial.findViewById(R.id.offerBanner).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.yearlyWasText).getVisibility());
        // Yearly is the plan chosen when the screen opens, and clicking the monthly card switches
        // both the label and the price.
        assertEquals("Subscribe to Yearly Pro — ₹1,999", text(trial, R.id.checkoutButton));
        click(trial, R.id.monthlyPlanCard);
        assertEquals("Subscribe to Monthly Pro — ₹199", text(trial, R.id.checkoutButton));

        // Fifteen days on is past the 14-day trial, so the server now answers EXPIRED for this
        // account. A new screen is launched so that it loads again.
        server.advanceDays(15);
        // Only the locally stored mode changes here, and the large-shop prices asserted below
        // follow from it.
        SessionStore.get(app).setShopMode(SessionStore.MODE_LARGE_SHOP);
        SubscriptionActivity expired = plans();
        assertEquals(View.GONE, expired.findViewById(R.id.trialCard).getVisibility());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.lockedBanner).getVisibility());
        assertEquals("₹2,999", text(expired, R.id.yearlyPriceText));
        assertEquals("₹299", text(expired, R.id.monthlyPriceText));
        // The screen's load also leaves the server's status in SubscriptionStore.
        assertEquals("EXPIRED", SubscriptionStore.get(app).status());
    }

    @Test
    public void aCouponFromTheServersFileChangesTheCheckoutPrice() throws Exception {
        signedIn("9800000602", SessionStore.MODE_SMALL_SHOP);
        SubscriptionActivity a = plans();

        click(a, R.id.applyCouponButton);
        // This is asserted right after the click with no wait, and the text lacks the server's
        // trailing full stop, so the screen itself refuses the blank code.
        assertEquals("Please enter a coupon code", text(a, R.id.couponStatusText));
        assertEquals(View.VISIBLE, a.findViewById(R.id.couponStatusText).getVisibility());

        type(a, R.id.couponInput, "NOSUCHCODE");
        click(a, R.id.applyCouponButton);
        waitUntil("coupon refused", () -> text(a, R.id.couponStatusText).equals("Invalid coupon code."));
        assertEquals("Subscribe to Yearly Pro — ₹1,999", text(a, R.id.checkoutButton));

        // Spaces and lower case are accepted: the server trims the code and matches it in upper
        // case, and the status line shows it in upper case.
        type(a, R.id.couponInput, " welcome10 ");
        click(a, R.id.applyCouponButton);
        waitUntil("coupon applied", () -> text(a, R.id.couponStatusText).startsWith("🎉 Coupon WELCOME10 applied!"));
        // The code takes ₹200 off: 1,999 − 200 = 1,799. Checkout sends the amount in paise, so
        // 1,799 × 100 = 179900.
        assertEquals("Subscribe to Yearly Pro — ₹1,799", text(a, R.id.checkoutButton));
        click(a, R.id.checkoutButton);
        waitUntil("Razorpay checkout", () -> nextStarted(a) != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("OPTIONS").contains("\"amount\":179900"));
    }

    @Test
    public void subscribingOpensRazorpayCheckoutAndAFailedPaymentLeavesTheTrial() throws Exception {
        signedIn("9800000603", SessionStore.MODE_SMALL_SHOP);
        SubscriptionActivity a = plans();
        click(a, R.id.checkoutButton);
        waitUntil("Razorpay checkout", () -> "com.razorpay.CheckoutActivity".equals(nextStarted(a)));
        // getNextStartedActivity takes the recorded intent off Robolectric's queue, so the same
        // intent is used to answer it below.
        Intent checkout = shadowOf(a).getNextStartedActivity();
        // With no coupon, the yearly ₹1,999 goes to checkout as 199900 paise.
        assertTrue(checkout.getStringExtra("OPTIONS").contains("\"amount\":199900"));

        // No gateway is reachable here: the checkout sheet reports a failed payment, as Razorpay does.
        String failure = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment failed\"}}";
        // Checkout.NETWORK_ERROR is the result code, and RESULT carries the raw error JSON, which
        // the screen appends unchanged to its message.
        shadowOf(a).receiveResult(checkout, Checkout.NETWORK_ERROR, new Intent().putExtra("RESULT", failure));
        waitUntil("payment error", () -> a.findViewById(R.id.errorText).getVisibility() == View.VISIBLE);
        assertEquals("Payment did not go through: " + failure, text(a, R.id.errorText));
        // The server is asked directly and synchronously, and the account is still on its trial
        // because no payment was confirmed.
        assertEquals("TRIAL", ApiClient.get(app).subscriptionStatus().execute().body().status);
    }
}
