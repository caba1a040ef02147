/*
 * Shows the shop's subscription state and plan prices, and takes the user through buying a plan.
 * load() first pushes the shop profile, then always fetches the subscription status. render() then
 * fills the cards and calls selectPlan(), which clears any applied coupon. A coupon is validated
 * for the selected plan and stored in two fields that startCheckout() sends with the order
 * request. After Razorpay reports success on this activity, the payment is verified using
 * pendingOrderId and pendingPlan, which startCheckout() stored before opening the sheet. The
 * screen then reloads.
 */
package com.alvoza.app.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.data.SubscriptionStore;
import com.alvoza.app.util.Money;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscription screen. Shows the trial / expired state card, the offer banner,
 * the yearly / monthly plan picker and a discount-coupon box.
 *
 * Checkout runs the Razorpay flow: {@code createOrder} → the native Razorpay
 * checkout sheet → {@code verifyPayment} on success. {@link #onPaymentSuccess}
 * reloads the screen after verification; {@link #onPaymentError} just surfaces
 * the failure without disturbing the plan state.
 */
public class SubscriptionActivity extends BaseActivity implements PaymentResultWithDataListener {

    /**
     * Null until the first status fetch succeeds; render() and updateCheckoutButtonText() return
     * early while it is null.
     */
    private Models.SubscriptionDto subscription;

    /**
     * Holds "YEARLY" or "MONTHLY"; planLabel() treats any value other than "YEARLY" as Monthly.
     */
    private String selectedPlan = "YEARLY";
    /**
     * Set only by a valid coupon response and cleared by selectPlan() or any failed validation;
     * null means no coupon is sent with the order.
     */
    private String appliedCouponCode = null;
    /**
     * Holds the response's finalAmount, which is the price to pay after the discount and not the
     * size of the discount; zero means no coupon is applied.
     */
    private long appliedDiscountAmount = 0;

    private LinearLayout trialCard;
    private TextView trialDaysText;
    private TextView trialLabelText;
    private View lockedBanner;
    private View offerBanner;
    private TextView offerText;

    private LinearLayout yearlyPlanCard;
    private ImageView yearlyRadioIcon;
    private TextView yearlyWasText;
    private TextView yearlyPriceText;
    private TextView yearlyNoteText;
    private LinearLayout monthlyPlanCard;
    private ImageView monthlyRadioIcon;
    private TextView monthlyWasText;
    private TextView monthlyPriceText;

    private TextInputEditText couponInput;
    private MaterialButton applyCouponButton;
    private TextView couponStatusText;

    private MaterialButton checkoutButton;
    private TextView errorText;

    // Tracked across the Razorpay round-trip so onPaymentSuccess can verify.
    private String pendingOrderId;
    /**
     * Taken from the plan argument of startCheckout(), so later changes to selectedPlan do not
     * change the plan that is verified.
     */
    private String pendingPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_subscription);

        // Warm the Razorpay SDK so the checkout sheet opens fast.
        Checkout.preload(getApplicationContext());

        trialCard = findViewById(R.id.trialCard);
        trialDaysText = findViewById(R.id.trialDaysText);
        trialLabelText = findViewById(R.id.trialLabelText);
        lockedBanner = findViewById(R.id.lockedBanner);
        offerBanner = findViewById(R.id.offerBanner);
        offerText = findViewById(R.id.offerText);
        yearlyPlanCard = findViewById(R.id.yearlyPlanCard);
        yearlyRadioIcon = findViewById(R.id.yearlyRadioIcon);
        yearlyWasText = findViewById(R.id.yearlyWasText);
        yearlyPriceText = findViewById(R.id.yearlyPriceText);
        yearlyNoteText = findViewById(R.id.yearlyNoteText);
        monthlyPlanCard = findViewById(R.id.monthlyPlanCard);
        monthlyRadioIcon = findViewById(R.id.monthlyRadioIcon);
        monthlyWasText = findViewById(R.id.monthlyWasText);
        monthlyPriceText = findViewById(R.id.monthlyPriceText);
        couponInput = findViewById(R.id.couponInput);
        applyCouponButton = findViewById(R.id.applyCouponButton);
        couponStatusText = findViewById(R.id.couponStatusText);
        checkoutButton = findViewById(R.id.checkoutButton);
        errorText = findViewById(R.id.errorText);

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        yearlyPlanCard.setOnClickListener(v -> selectPlan("YEARLY"));
        monthlyPlanCard.setOnClickListener(v -> selectPlan("MONTHLY"));
        applyCouponButton.setOnClickListener(v -> applyCoupon());
        // Reads selectedPlan at click time, so the order is created for whichever card is checked
        // then.
        checkoutButton.setOnClickListener(v -> startCheckout(selectedPlan));

        load();
    }

    /** Push the current shop profile, then fetch the latest subscription state from the server. */
    private void load() {
        // Hidden again in both callbacks of fetchSubscriptionStatus(), which runs whether or not
        // the profile update succeeds.
        showLoading("Loading subscription plans...");
        final SessionStore session = SessionStore.get(this);
        // Built from the locally stored session values, so the server sees the current shop mode
        // before it reports plan prices.
        Models.ShopProfileRequest req = new Models.ShopProfileRequest();
        req.shopName = session.shopName();
        req.name = session.name();
        req.operatingMode = session.shopMode();

        Api.call(ApiClient.get(this).updateShopProfile(req), new Api.Result<Models.ShopProfileDto>() {
            @Override
            public void onSuccess(Models.ShopProfileDto profile) {
                // After propagating shop mode, fetch latest subscription plan status
                fetchSubscriptionStatus();
            }

            @Override
            public void onError(Models.ApiError error) {
                // Even if propagating shop mode fails, still proceed to fetch subscription status
                fetchSubscriptionStatus();
            }
        });
    }

    private void fetchSubscriptionStatus() {
        Api.call(ApiClient.get(this).subscriptionStatus(), new Api.Result<Models.SubscriptionDto>() {
            @Override
            public void onSuccess(Models.SubscriptionDto body) {
                hideLoading();
                // hideLoading() runs before this check, so the loading indicator is dismissed even
                // when the activity is going away and nothing else is touched.
                if (isFinishing() || isDestroyed()) return;
                subscription = body;
                // The fetched state is persisted through SubscriptionStore before render() draws
                // it.
                SubscriptionStore.get(SubscriptionActivity.this).save(body);
                render();
            }

            @Override
            public void onError(Models.ApiError error) {
                hideLoading();
                if (isFinishing() || isDestroyed()) return;
                showApiError(error);
            }
        });
    }

    /** Render the state card, offer banner and both plan cards from {@link #subscription}. */
    private void render() {
        if (subscription == null) return;

        boolean isLargeShop = SessionStore.get(this).isLargeShopMode();
        // The offer price wins when it is non-zero, otherwise the base price is used; for example,
        // monthlyPriceWithOffer 0 and monthlyPrice 249 give 249.
        long mPrice = subscription.monthlyPriceWithOffer != 0 ? subscription.monthlyPriceWithOffer : subscription.monthlyPrice;
        long yPrice = subscription.yearlyPriceWithOffer != 0 ? subscription.yearlyPriceWithOffer : subscription.yearlyPrice;
        // Fallback to default constants if not positive
        if (mPrice <= 0) mPrice = isLargeShop ? 299 : 199;
        if (yPrice <= 0) yPrice = isLargeShop ? 2999 : 1999;

        // Compared as a string, so a null status counts as not expired.
        boolean expired = "EXPIRED".equals(subscription.status);
        // Expired → the locked banner replaces the trial card.
        trialCard.setVisibility(expired ? View.GONE : View.VISIBLE);
        lockedBanner.setVisibility(expired ? View.VISIBLE : View.GONE);

        if (!expired) {
            trialDaysText.setText(String.valueOf(subscription.daysLeft));
            // A non-trial, non-expired status shows the plan name; plan "YEARLY" gives "days left
            // on your yearly plan".
            trialLabelText.setText("TRIAL".equals(subscription.status)
                    ? "days left in your free trial"
                    : "days left on your " + planLabel(subscription.plan).toLowerCase() + " plan");
        }

        // First-time offer banner + the struck-through "was" prices.
        if (subscription.firstTimeOfferEligible) {
            offerBanner.setVisibility(View.VISIBLE);
            offerText.setText("🎉 First-time offer: Special discount applied!");
            
            yearlyWasText.setVisibility(View.VISIBLE);
            yearlyWasText.setText(Money.format(yPrice));
            // OR-ing the flag keeps the view's existing paint flags and only adds the
            // strike-through.
            yearlyWasText.setPaintFlags(yearlyWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            
            monthlyWasText.setVisibility(View.VISIBLE);
            monthlyWasText.setText(Money.format(mPrice));
            monthlyWasText.setPaintFlags(monthlyWasText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            offerBanner.setVisibility(View.GONE);
            yearlyWasText.setVisibility(View.GONE);
            monthlyWasText.setVisibility(View.GONE);
        }

        yearlyPriceText.setText(Money.format(yPrice));
        monthlyPriceText.setText(Money.format(mPrice));
        // Uses long arithmetic; with 199 monthly and 1999 yearly this is 199*12 - 1999 = 389,
        // shown as a saving. A zero or negative result shows "Billed once a year".
        long savedVsMonthly = mPrice * 12L - yPrice;
        yearlyNoteText.setText(savedVsMonthly > 0
                ? "You save " + Money.format(savedVsMonthly) + " vs. monthly" : "Billed once a year");

        // Because selectPlan() clears the coupon, every render, including the one after a payment
        // reload, leaves no coupon applied.
        selectPlan(selectedPlan);   // re-render the checked state on both cards
    }

    /**
     * Picks a plan, resets any previously applied coupon, and updates the
     * checkout button text so it displays the plan's base expected price.
     */
    private void selectPlan(String plan) {
        // Called both from the card clicks and from render(), so it must cope with being called
        // before or after a subscription is loaded.
        selectedPlan = plan;
        // Reset coupon whenever plan selection changes
        appliedCouponCode = null;
        appliedDiscountAmount = 0;
        // Null-guarded although onCreate assigns it before any call.
        if (couponStatusText != null) {
            couponStatusText.setVisibility(View.GONE);
        }

        boolean yearly = "YEARLY".equals(plan);
        // The chosen card gets the bg_tint background and a brand-coloured radio icon; the other
        // card gets bg_card and the mute colour.
        yearlyPlanCard.setBackgroundResource(yearly ? R.drawable.bg_tint : R.drawable.bg_card);
        yearlyRadioIcon.setColorFilter(getColor(yearly ? R.color.brand : R.color.mute));
        monthlyPlanCard.setBackgroundResource(yearly ? R.drawable.bg_card : R.drawable.bg_tint);
        monthlyRadioIcon.setColorFilter(getColor(yearly ? R.color.mute : R.color.brand));
        
        // Update checkout button text showing selected plan and its current price
        updateCheckoutButtonText();
    }

    private void updateCheckoutButtonText() {
        if (subscription == null) return;
        long displayPrice;
        // A coupon's finalAmount is shown as the price as it stands. Without one, the raw
        // ...WithOffer field for the plan is read directly, without render()'s fallbacks.
        if (appliedDiscountAmount > 0) {
            displayPrice = appliedDiscountAmount;
        } else {
            displayPrice = "YEARLY".equals(selectedPlan)
                    ? subscription.yearlyPriceWithOffer : subscription.monthlyPriceWithOffer;
        }
        checkoutButton.setText("Subscribe to " + planLabel(selectedPlan) + " Pro — " + Money.format(displayPrice));
    }

    /** Validates the entered discount code against the backend for the selected plan. */
    private void applyCoupon() {
        // Trimmed and upper-cased before sending, so " save10 " and "SAVE10" are validated alike;
        // null text becomes the empty string and triggers the prompt below.
        String code = couponInput.getText() == null ? "" : couponInput.getText().toString().trim().toUpperCase();
        if (code.isEmpty()) {
            couponStatusText.setText("Please enter a coupon code");
            couponStatusText.setTextColor(getColor(R.color.bad));
            couponStatusText.setVisibility(View.VISIBLE);
            return;
        }

        // Disabled while the request is in flight so the code cannot be submitted twice. Every
        // callback path re-enables it and restores the "Apply" label.
        applyCouponButton.setEnabled(false);
        applyCouponButton.setText("Checking…");

        // The coupon is checked against the plan selected now; switching plans afterwards clears
        // it through selectPlan(), so a coupon never carries over to the other plan.
        Models.ValidateCouponRequest request = new Models.ValidateCouponRequest(code, selectedPlan);
        Api.call(ApiClient.get(this).validateCoupon(request), new Api.Result<Models.ValidateCouponResponse>() {
            @Override
            public void onSuccess(Models.ValidateCouponResponse res) {
                applyCouponButton.setEnabled(true);
                applyCouponButton.setText("Apply");

                if (res != null && res.valid) {
                    // Falls back to the code the user typed when the response does not echo one
                    // back.
                    appliedCouponCode = (res.couponCode != null) ? res.couponCode : code;
                    appliedDiscountAmount = res.finalAmount;

                    couponStatusText.setText("🎉 Coupon " + appliedCouponCode + " applied! " + 
                            (res.message != null ? res.message : "Discount unlocked!"));
                    couponStatusText.setTextColor(getColor(R.color.cash));
                    couponStatusText.setVisibility(View.VISIBLE);
                    
                    updateCheckoutButtonText();
                    toast("Coupon applied successfully!");
                } else {
                    // A rejected code also drops any coupon applied earlier, so the button returns
                    // to the plan price.
                    appliedCouponCode = null;
                    appliedDiscountAmount = 0;
                    String msg = (res != null && res.message != null) ? res.message : "Invalid or expired coupon code";
                    couponStatusText.setText(msg);
                    couponStatusText.setTextColor(getColor(R.color.bad));
                    couponStatusText.setVisibility(View.VISIBLE);
                    updateCheckoutButtonText();
                }
            }

            @Override
            public void onError(Models.ApiError error) {
                applyCouponButton.setEnabled(true);
                applyCouponButton.setText("Apply");
                // A failed request clears the coupon the same way a rejected code does, and shows
                // the server's message or a generic one.
                appliedCouponCode = null;
                appliedDiscountAmount = 0;
                couponStatusText.setText(error.message != null ? error.message : "Failed to validate coupon code");
                couponStatusText.setTextColor(getColor(R.color.bad));
                couponStatusText.setVisibility(View.VISIBLE);
                updateCheckoutButtonText();
            }
        });
    }

    /**
     * First leg of the Razorpay flow: ask the backend to price + create an order
     * for this plan, applying a validated discount coupon if provided, then open
     * the native checkout sheet.
     */
    private void startCheckout(final String plan) {
        hideError();
        setCheckoutLoading(true);

        // appliedCouponCode is null when no coupon is applied; the backend prices the order, and
        // its response supplies the amount charged.
        Models.CreateOrderRequest request = new Models.CreateOrderRequest(plan, appliedCouponCode);
        Api.call(ApiClient.get(this).createOrder(request), new Api.Result<Models.CreateOrderResponse>() {
            @Override
            public void onSuccess(Models.CreateOrderResponse order) {
                setCheckoutLoading(false);
                // Saved before the sheet opens because the success callback only receives the
                // payment id and signature, not the order or plan.
                pendingPlan = plan;
                pendingOrderId = order.orderId;
                openRazorpay(order);
            }

            @Override
            public void onError(Models.ApiError error) {
                setCheckoutLoading(false);
                // Session and network handlers get first chance at the error; anything else is
                // shown inline.
                if (handleSessionError(error) || handleNetworkError(error)) return;
                showError(error.message);
            }
        });
    }

    /** Opens the Razorpay checkout sheet for the freshly-created order, with
        its key id, amount, branding and buyer prefill. */
    private void openRazorpay(Models.CreateOrderResponse order) {
        Checkout checkout = new Checkout();
        // The key id comes from the order response rather than from the app itself.
        checkout.setKeyID(order.razorpayKeyId);
        try {
            JSONObject options = new JSONObject();
            options.put("name", order.shopName);
            options.put("description", planLabel(order.plan) + " Pro Subscription — DukanKhata™");
            options.put("order_id", order.orderId);
            options.put("currency", order.currency);
            // The charged amount is the server's amountPaise; the prices shown on the cards are
            // not used here.
            options.put("amount", order.amountPaise);
            JSONObject prefill = new JSONObject();
            prefill.put("contact", order.contactMobile);
            options.put("prefill", prefill);
            // The outcome arrives later through onPaymentSuccess or onPaymentError on this
            // activity, which implements the Razorpay listener.
            checkout.open(this, options);
        } catch (JSONException e) {
            showError("Could not open the payment screen. Please try again.");
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData data) {
        // Backend must confirm the signature before trusting the payment.
        showLoading("Verifying payment...");
        // An empty signature is sent when Razorpay passes no PaymentData, leaving the decision to
        // the backend.
        final String signature = (data != null) ? data.getSignature() : "";
        Models.VerifyPaymentRequest req =
                new Models.VerifyPaymentRequest(pendingOrderId, razorpayPaymentId, signature, pendingPlan);
        Api.call(ApiClient.get(this).verifyPayment(req), new Api.Result<Models.SubscriptionDto>() {
            @Override
            public void onSuccess(Models.SubscriptionDto active) {
                hideLoading();
                if (isFinishing() || isDestroyed()) return;
                subscription = active;
                SubscriptionStore.get(SubscriptionActivity.this).save(active);
                toast("Subscribed! Thank you for supporting DukanKhata™.");
                // load() repeats the profile push and status fetch, so the cards are redrawn from
                // server state and any applied coupon is cleared.
                load();   // refresh the state card
            }

            @Override
            public void onError(Models.ApiError error) {
                hideLoading();
                if (isFinishing() || isDestroyed()) return;
                showApiError(error);
            }
        });
    }

    @Override
    public void onPaymentError(int code, String description, PaymentData data) {
        // Code 0 is ignored without showing an error.
        if (code == 0) return;
        // Any other failure: show it, leave the plan state untouched.
        showError("Payment did not go through: " + description);
    }

    /**
     * Maps any value other than "YEARLY", including null, to "Monthly".
     */
    private String planLabel(String plan) {
        return "YEARLY".equals(plan) ? "Yearly" : "Monthly";
    }

    private void setCheckoutLoading(boolean loading) {
        checkoutButton.setEnabled(!loading);
        if (loading) {
            checkoutButton.setText("Preparing Checkout…");
        } else {
            // Restores the plan-and-price label; if no subscription is loaded yet,
            // updateCheckoutButtonText() returns early and the button keeps the "Preparing
            // Checkout…" text.
            updateCheckoutButtonText();
        }
    }

    /**
     * One shared error line serves both checkout and payment failures; hideError() clears it at
     * the start of each checkout.
     */
    private void showError(String message) { errorText.setText(message); errorText.setVisibility(View.VISIBLE); }
    private void hideError()                { errorText.setVisibility(View.GONE); }
}
