/*
 * Fills the profile screen from SessionStore when it opens, then fires three server calls: the
 * subscription and referral cards fill in as replies arrive, and a failed call only hides the
 * referral card. Saving the profile and logging out also go through ApiClient and Api.call, and
 * their callbacks touch views directly, which relies on ApiClient posting Retrofit callbacks to
 * the main looper. A successful profile save writes the returned user into SessionStore before the
 * display is re-read from it, so SessionStore is what the name and shop shown come from. The
 * ledger switches write straight to FeatureToggleStore, and logout ends by clearing the task and
 * opening the login screen.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.AppWorkingGuideDialog;
import com.alvoza.app.util.ShopModeSelectionDialog;

/**
 * Profile & Settings: the user's name and shop, the shop mode, the two ledger switches, the
 * subscription and referral cards, support, the app guide and logout.
 */
public class ProfileActivity extends BaseActivity {

    /**
     * View references looked up once in onCreate; every bind and load method below assumes they
     * are already set.
     */
    private TextView avatarText, userNameDisplay, shopNameDisplay, mobileText, errorText;
    private View profileDisplayContainer, profileEditContainer;
    private TextInputEditText nameInput, shopInput;
    private TextView currentShopModeTitle, currentShopModeDesc, currentShopModeBadge;
    private TextView subStatusTitle, subStatusBadge, subDaysLeftText;
    private View referralSectionCard;
    private TextView referralCodeText, referralDescText;
    /**
     * Text for the share sheet; stays null until the referral reply gives a code, so sharing does
     * nothing before that or after a failed load.
     */
    private String shareText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        avatarText = findViewById(R.id.avatarText);
        userNameDisplay = findViewById(R.id.userNameDisplay);
        shopNameDisplay = findViewById(R.id.shopNameDisplay);
        mobileText = findViewById(R.id.mobileText);
        errorText = findViewById(R.id.errorText);
        profileDisplayContainer = findViewById(R.id.profileDisplayContainer);
        profileEditContainer = findViewById(R.id.profileEditContainer);
        nameInput = findViewById(R.id.nameInput);
        shopInput = findViewById(R.id.shopInput);
        currentShopModeTitle = findViewById(R.id.currentShopModeTitle);
        currentShopModeDesc = findViewById(R.id.currentShopModeDesc);
        currentShopModeBadge = findViewById(R.id.currentShopModeBadge);
        subStatusTitle = findViewById(R.id.subStatusTitle);
        subStatusBadge = findViewById(R.id.subStatusBadge);
        subDaysLeftText = findViewById(R.id.subDaysLeftText);
        referralSectionCard = findViewById(R.id.referralSectionCard);
        referralCodeText = findViewById(R.id.referralCodeText);
        referralDescText = findViewById(R.id.referralDescText);

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.editProfileButton).setOnClickListener(v -> setEditing(true));
        findViewById(R.id.cancelEditButton).setOnClickListener(v -> setEditing(false));
        findViewById(R.id.saveButton).setOnClickListener(v -> saveProfile());
        // bindShopMode is handed to the dialog as its callback, so the mode card is re-read from
        // SessionStore when the dialog calls back.
        findViewById(R.id.shopModeCard).setOnClickListener(
            v -> ShopModeSelectionDialog.show(this, this::bindShopMode));
        findViewById(R.id.upgradeNowButton).setOnClickListener(
            v -> startActivity(new Intent(this, SubscriptionActivity.class)));
        findViewById(R.id.shareReferralButton).setOnClickListener(v -> shareReferral());
        findViewById(R.id.supportButton).setOnClickListener(
            v -> startActivity(new Intent(this, SupportActivity.class)));
        findViewById(R.id.appGuideButton).setOnClickListener(v -> AppWorkingGuideDialog.show(this));
        findViewById(R.id.logoutButton).setOnClickListener(v -> logout());

        FeatureToggleStore toggles = FeatureToggleStore.get(this);
        MaterialSwitch creditSwitch = findViewById(R.id.switchCreditLedger);
        MaterialSwitch sellerSwitch = findViewById(R.id.switchSellerLedger);
        // The saved states are applied before the listeners are attached, so setting them does not
        // write the same values back to the store.
        creditSwitch.setChecked(toggles.isCreditLedgerEnabled());
        sellerSwitch.setChecked(toggles.isSellerLedgerEnabled());
        creditSwitch.setOnCheckedChangeListener((b, on) -> toggles.setCreditLedgerEnabled(on));
        sellerSwitch.setOnCheckedChangeListener((b, on) -> toggles.setSellerLedgerEnabled(on));

        // Local values are bound first so the screen shows something at once; the two loads below
        // fill their cards only when the server answers.
        bindProfile();
        bindShopMode();
        loadSubscription();
        loadReferral();
    }

    private void bindProfile() {
        SessionStore session = SessionStore.get(this);
        String name = session.name();
        userNameDisplay.setText(name);
        shopNameDisplay.setText(session.shopName());
        // The country prefix is added only to a non-empty number, e.g. "9876500001" shows as "+91
        // 9876500001" and an empty mobile leaves the line blank.
        mobileText.setText(session.mobile().isEmpty() ? "" : "+91 " + session.mobile());
        // The avatar is the first letter upper-cased, e.g. "meena" gives "M"; an empty name shows
        // "?".
        avatarText.setText(name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase());
    }

    /**
     * Switches between the display and edit panes and always hides the error line; on entering
     * edit mode the inputs are refilled from SessionStore, so an earlier cancelled edit is
     * discarded.
     */
    private void setEditing(boolean editing) {
        errorText.setVisibility(View.GONE);
        if (editing) {
            nameInput.setText(SessionStore.get(this).name());
            shopInput.setText(SessionStore.get(this).shopName());
        }
        profileEditContainer.setVisibility(editing ? View.VISIBLE : View.GONE);
        profileDisplayContainer.setVisibility(editing ? View.GONE : View.VISIBLE);
    }

    private void saveProfile() {
        // Input is trimmed before the checks below, so a name of only spaces counts as empty and
        // is rejected.
        String name = nameInput.getText() == null ? "" : nameInput.getText().toString().trim();
        String shop = shopInput.getText() == null ? "" : shopInput.getText().toString().trim();
        // The same messages as signup's first step.
        if (name.isEmpty()) { showError("Your name is required"); return; }
        if (shop.isEmpty()) { showError("Shop name is required"); return; }

        showLoading("Saving profile...");
        Api.call(ApiClient.get(this).updateProfile(new Models.UpdateProfileRequest(name, shop)),
            new Api.Result<Models.UserResponse>() {
                @Override public void onSuccess(Models.UserResponse user) {
                    hideLoading();
                    // The session is updated from the server's reply, not from the typed values,
                    // and bindProfile then reads it back, so the display matches what the server
                    // stored.
                    SessionStore.get(ProfileActivity.this).updateUser(user);
                    bindProfile();
                    setEditing(false);
                    toast("Profile updated");
                }
                @Override public void onError(Models.ApiError error) {
                    hideLoading();
                    // Only when neither the session check nor the subscription check takes the
                    // error is its message shown inline on the edit form.
                    if (!handleSessionError(error) && !handleSubscriptionError(error)) {
                        showError(error.getDisplayMessage());
                    }
                }
            });
    }

    private void bindShopMode() {
        // The card follows the stored mode alone: the large mode gets the large title, text and
        // badge, and any other value is shown as the small mode.
        boolean large = SessionStore.get(this).isLargeShopMode();
        currentShopModeTitle.setText(large ? "Large Shop Mode" : "Small Shop Mode");
        currentShopModeDesc.setText(large
            ? "POS billing for every sale, with customer credit and expenses."
            : "Daily closing: menu quantities, PhonePe, cash and expenses.");
        currentShopModeBadge.setText(large ? "LARGE" : "SMALL");
    }

    private void loadSubscription() {
        Api.call(ApiClient.get(this).subscriptionStatus(), new Api.Result<Models.SubscriptionDto>() {
            @Override public void onSuccess(Models.SubscriptionDto body) {
                // A null body leaves the card with whatever the layout shows.
                if (body == null) return;
                boolean expired = "EXPIRED".equals(body.status);
                // "TRIAL" shows the free-trial title and "EXPIRED" the expired one; any other
                // status gets the paid title, and the badge shows the raw status text.
                subStatusTitle.setText("TRIAL".equals(body.status) ? "Free trial"
                    : expired ? "Subscription expired" : "AlvoZa Pro");
                subStatusBadge.setText(body.status);
                subStatusBadge.setBackgroundResource(expired ? R.drawable.bg_badge_bad : R.drawable.bg_badge_ok);
                // An expired plan replaces the day count with a prompt; otherwise daysLeft 1 reads
                // "1 day left" and 5 reads "5 days left".
                subDaysLeftText.setText(expired ? "Subscribe to continue"
                    : body.daysLeft == 1 ? "1 day left" : body.daysLeft + " days left");
            }
            @Override public void onError(Models.ApiError error) {
                // Unlike saving, a failed status load shows nothing inline; it goes to the session
                // handler first and to the network handler only if that one returns false.
                if (!handleSessionError(error)) handleNetworkError(error);
            }
        });
    }

    private void loadReferral() {
        Api.call(ApiClient.get(this).getReferralInfo(), new Api.Result<Models.ReferralInfoResponse>() {
            @Override public void onSuccess(Models.ReferralInfoResponse body) {
                // Without a code there is nothing to share, so the card stays hidden, as it does
                // on any error below.
                if (body == null || body.referralCode == null) {
                    referralSectionCard.setVisibility(View.GONE);
                    return;
                }
                referralSectionCard.setVisibility(View.VISIBLE);
                referralCodeText.setText(body.referralCode);
                referralDescText.setText(body.totalReferred + " shops referred · "
                    + body.rewardDaysEarned + " free days earned");
                // When the server sends no share text, the bare referral code is shared instead.
                shareText = body.shareText != null ? body.shareText : body.referralCode;
            }
            @Override public void onError(Models.ApiError error) {
                referralSectionCard.setVisibility(View.GONE);
            }
        });
    }

    private void shareReferral() {
        if (shareText == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, shareText);
        // The chooser lets the user pick the app that sends the plain-text message.
        startActivity(Intent.createChooser(send, "Share referral code"));
    }

    /**
     * The device's data is wiped whatever the server answers, so a failed call still logs out.
     */
    private void logout() {
        showLoading("Logging out...");
        Api.call(ApiClient.get(this).logout(), new Api.Result<Void>() {
            @Override public void onSuccess(Void body) { finishLogout(); }
            @Override public void onError(Models.ApiError error) { finishLogout(); }
        });
    }

    /**
     * Runs after either reply: user data is cleared before the login screen starts, and the
     * new-task and clear-task flags drop every screen behind it, so Back cannot return to the
     * signed-out profile.
     */
    private void finishLogout() {
        hideLoading();
        SessionStore.get(this).clearAllUserData(this);
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * The message stays visible until setEditing is called again.
     */
    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
