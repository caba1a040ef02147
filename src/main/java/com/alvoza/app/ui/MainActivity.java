/*
 * Hosts the signed-in home screen: a shop title, a bottom bar and a container that holds either
 * the history or the menu fragment. onCreate sends the user to LoginActivity when SessionStore has
 * no login, otherwise it wires the tabs and picks the first fragment. Each onResume refreshes the
 * title and rebuilds the bar from FeatureToggleStore and the stored shop mode. It then reloads
 * whichever fragment sits in the container and asks the server for subscription status. That reply
 * can store a new shop mode, which rebuilds the bar again, and an expired plan hands off to
 * SubscriptionActivity.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;

public class MainActivity extends BaseActivity {

    /**
     * Each fragment is created once per activity instance, and every tab switch puts that same
     * object back into the container.
     */
    private final HistoryFragment historyFragment = new HistoryFragment();
    private final MenuFragment menuFragment = new MenuFragment();

    private TextView shopTitle;
    private ImageView tabHistoryIcon;
    private TextView tabHistoryLabel;
    private ImageView tabMenuIcon;
    private TextView tabMenuLabel;
    private View trialBanner;
    private TextView trialBannerText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This mirrors the guard in LoginActivity; the return skips view setup on an activity that
        // is finishing.
        if (!SessionStore.get(this).isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        shopTitle = findViewById(R.id.shopTitle);
        tabHistoryIcon = findViewById(R.id.tabHistoryIcon);
        tabHistoryLabel = findViewById(R.id.tabHistoryLabel);
        tabMenuIcon = findViewById(R.id.tabMenuIcon);
        tabMenuLabel = findViewById(R.id.tabMenuLabel);
        trialBanner = findViewById(R.id.trialBanner);
        trialBannerText = findViewById(R.id.trialBannerText);
        trialBanner.setOnClickListener(v ->
            startActivity(new Intent(this, SubscriptionActivity.class)));

        // Set again in onResume, so a name stored while another screen was open shows on return.
        shopTitle.setText(SessionStore.get(this).shopName());

        findViewById(R.id.profileButton).setOnClickListener(
            v -> startActivity(new Intent(this, ProfileActivity.class)));
        findViewById(R.id.tabHistory).setOnClickListener(v -> showHistory());
        findViewById(R.id.tabMenu).setOnClickListener(v -> showMenu());
        findViewById(R.id.tabCredit).setOnClickListener(
            v -> startActivity(new Intent(this, CustomersActivity.class)));
        findViewById(R.id.tabSeller).setOnClickListener(
            v -> startActivity(new Intent(this, SellersActivity.class)));

        // Only on a fresh start. After recreation the fragment manager restores whichever fragment
        // was showing, and the bar highlights its tab.
        if (savedInstanceState == null) showHistory();
        else setSelected(!(getSupportFragmentManager().findFragmentById(R.id.container) instanceof MenuFragment));
    }

    @Override
    protected void onResume() {
        super.onResume();
        shopTitle.setText(SessionStore.get(this).shopName());
        updateBottomBarToggles();

        // Only the fragment now in the container is reloaded; the other one is left alone until it
        // is shown again.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof HistoryFragment) ((HistoryFragment) current).reload();
        else if (current instanceof MenuFragment) ((MenuFragment) current).reload();

        checkSubscription();
    }

    /**
     * Runs on every resume and after each subscription reply, and each run reassigns the slot-2
     * click listener, so a tap always follows the latest stored shop mode. The null checks let
     * layouts that omit these tabs still work.
     */
    private void updateBottomBarToggles() {
        FeatureToggleStore toggles =
            FeatureToggleStore.get(this);
        View tabCredit = findViewById(R.id.tabCredit);
        View tabSeller = findViewById(R.id.tabSeller);
        if (tabCredit != null) tabCredit.setVisibility(
            toggles.isCreditLedgerEnabled() ? View.VISIBLE : View.GONE);
        if (tabSeller != null) tabSeller.setVisibility(
            toggles.isSellerLedgerEnabled() ? View.VISIBLE : View.GONE);

        // Slot 2: large shops → POS Billing (QuickPosActivity); others → "Add day".
        View tabAdd = findViewById(R.id.tabAdd);
        ImageView tabAddIcon = findViewById(R.id.tabAddIcon);
        TextView tabAddLabel = findViewById(R.id.tabAddLabel);
        boolean largeShop = SessionStore.get(this).isLargeShopMode();
        if (largeShop) {
            if (tabAddIcon != null) tabAddIcon.setImageResource(R.drawable.ic_credit);
            if (tabAddLabel != null) tabAddLabel.setText("POS Billing");
            if (tabAdd != null) tabAdd.setOnClickListener(
                v -> startActivity(new Intent(this, QuickPosActivity.class)));
        } else {
            if (tabAddIcon != null) tabAddIcon.setImageResource(R.drawable.ic_add_day);
            if (tabAddLabel != null) tabAddLabel.setText("Add day");
            if (tabAdd != null) tabAdd.setOnClickListener(
                v -> startActivity(AddDayActivity.forNewDay(this)));
        }
    }

    private void checkSubscription() {
        Api.call(ApiClient.get(this).subscriptionStatus(), new Api.Result<Models.SubscriptionDto>() {
            @Override public void onSuccess(Models.SubscriptionDto body) {
                // The server keeps the shop mode, which a login wipes on this device.
                if (body.shopMode != null) {
                    SessionStore.get(MainActivity.this).setShopMode(body.shopMode);
                    updateBottomBarToggles();
                }
                // finish() drops the home screen once the subscription screen starts, and the
                // return skips the banner update for that finishing activity.
                if ("EXPIRED".equals(body.status)) {
                    startActivity(new Intent(MainActivity.this, SubscriptionActivity.class));
                    finish();
                    return;
                }
                // The banner shows only for a trial with seven or fewer days left: daysLeft 1
                // gives the singular text, 5 gives "5 days left", and 10 hides it.
                if ("TRIAL".equals(body.status) && body.daysLeft <= 7) {
                    trialBanner.setVisibility(View.VISIBLE);
                    trialBannerText.setText(body.daysLeft == 1
                        ? "Free trial — 1 day left. Subscribe to keep using DukanKhata™."
                        : "Free trial — " + body.daysLeft + " days left. Subscribe to keep using DukanKhata™.");
                } else {
                    trialBanner.setVisibility(View.GONE);
                }
            }
            @Override public void onError(Models.ApiError error) {
                // Subscription errors are tried first, then network errors; any other error is not
                // shown here.
                if (!handleSubscriptionError(error)) handleNetworkError(error);
            }
        });
    }

    private void showHistory() { swap(historyFragment); setSelected(true); }
    private void showMenu() { swap(menuFragment); setSelected(false); }

    /**
     * replace removes whatever the container held; the transaction is not added to the back stack,
     * so Back leaves the activity instead of stepping through earlier tabs.
     */
    private void swap(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * true colors the history tab as selected and false the menu tab; the two tabs always get
     * opposite colors.
     */
    private void setSelected(boolean historySelected) {
        int selected = getColor(R.color.deep);
        int normal = getColor(R.color.mute);
        tabHistoryIcon.setColorFilter(historySelected ? selected : normal);
        tabHistoryLabel.setTextColor(historySelected ? selected : normal);
        tabMenuIcon.setColorFilter(historySelected ? normal : selected);
        tabMenuLabel.setTextColor(historySelected ? normal : selected);
    }
}
