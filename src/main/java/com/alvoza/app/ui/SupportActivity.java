/*
 * Help screen that lets a user reach support in two ways. One is a device email pre-filled with
 * shop and device details; the other is an in-app ticket sent to the backend. Both read from
 * SessionStore or Build and share no state. The screen also builds a tap-to-expand FAQ list from a
 * fixed array and opens the app guide dialog from either of two optional views.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.AppWorkingGuideDialog;

public class SupportActivity extends BaseActivity {

    /**
     * The sole recipient put into the email intent's EXTRA_EMAIL.
     */
    private static final String SUPPORT_EMAIL = "support@helpdesk.example";

    private TextInputEditText subjectInput;
    private TextInputEditText messageInput;
    private LinearLayout faqContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        subjectInput = findViewById(R.id.subjectInput);
        messageInput = findViewById(R.id.messageInput);
        faqContainer = findViewById(R.id.faqContainer);

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.emailButton).setOnClickListener(v -> openEmail());
        findViewById(R.id.sendMessageButton).setOnClickListener(v -> submitMessage());

        // The guide button and the guide card are looked up with null checks, so a layout without
        // them still works; both open the same dialog.
        View openGuideBtn = findViewById(R.id.openGuideButton);
        if (openGuideBtn != null) {
            openGuideBtn.setOnClickListener(v -> AppWorkingGuideDialog.show(this));
        }
        View appGuideCard = findViewById(R.id.appGuideCard);
        if (appGuideCard != null) {
            appGuideCard.setOnClickListener(v -> AppWorkingGuideDialog.show(this));
        }

        buildFaqAccordion();
    }

    /** Launches a pre-filled support email in the device email client. */
    private void openEmail() {
        try {
            SessionStore session = SessionStore.get(this);
            String shop = session.shopName();
            String name = session.name();
            String mobile = session.mobile();

            // Appended as the email body after a separator, so the user types above it. It carries
            // the SDK level, manufacturer and model, and the shop, name and mobile from the
            // session, with the mobile prefixed by "+91".
            String diagnostics = "\n\n---\n" +
                    "App Version: 1.0\n" +
                    "Android SDK: " + Build.VERSION.SDK_INT + "\n" +
                    "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                    "Shop: " + shop + " (" + name + ", +91 " + mobile + ")";

            // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to email apps. If none is
            // installed, startActivity throws, and the catch below shows a toast.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{SUPPORT_EMAIL});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Support Request - " + shop);
            intent.putExtra(Intent.EXTRA_TEXT, diagnostics);
            startActivity(intent);
        } catch (Exception e) {
            toast("Could not open email client.");
        }
    }

    /** Submits the in-app support ticket to the backend API. */
    private void submitMessage() {
        String subject = subjectInput.getText() == null ? "" : subjectInput.getText().toString().trim();
        String message = messageInput.getText() == null ? "" : messageInput.getText().toString().trim();

        // Either field alone is enough; only the case where both are empty after trimming is
        // rejected.
        if (subject.isEmpty() && message.isEmpty()) {
            toast("Please enter a subject or message.");
            return;
        }

        String appVersion = "1.0";
        // Gives manufacturer and model, then the Android release and SDK level in parentheses.
        String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", SDK " + Build.VERSION.SDK_INT + ")";

        Models.SupportTicketRequest req = new Models.SupportTicketRequest(
                subject,
                message,
                appVersion,
                deviceInfo
        );

        Api.call(ApiClient.get(this).submitSupportTicket(req), new Api.Result<Models.SupportTicketResponse>() {
            @Override
            public void onSuccess(Models.SupportTicketResponse body) {
                toast("Thank you! Your support ticket has been submitted.");
                // The fields are cleared only after the server accepts the ticket, so a failed
                // send keeps the user's text.
                subjectInput.setText("");
                messageInput.setText("");
            }

            @Override
            public void onError(Models.ApiError err) {
                // Handlers run in order (session, then subscription, then network), and the first
                // to return true ends the callback.
                if (handleSessionError(err) || handleSubscriptionError(err) || handleNetworkError(err)) return;
                // Any other error is shown and the form keeps its text, so it can be sent again.
                toast(err.getDisplayMessage());
            }
        });
    }

    /** Populate expandable FAQ cards from the accordion item layout. */
    private void buildFaqAccordion() {
        if (faqContainer == null) return;
        // Clearing first means a second call rebuilds the list instead of appending duplicate
        // cards.
        faqContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();

        // Each row is a pair: index 0 is the question and index 1 its answer.
        String[][] faqs = {
                {"How do I track customer credit (Udhari)?",
                 "Enable 'Customer Credit Ledger' in Profile & Settings. You can search or add customers, record daily credit sales, and collect payments or advances anytime."},
                {"How do I track staff or seller daily commissions?",
                 "Enable 'Commission Base Seller' in Profile & Settings. Add sellers with their commission percentage. When entering daily sales, select the seller to automatically compute earned commission and record salary payouts."},
                {"Is my shop business data safe?",
                 "Yes! All your shop daily sales, expenses, and customer records are encrypted and safely backed up to cloud servers so you never lose your records even if you switch phones."},
                {"How do I edit or delete a past day entry?",
                 "Go to the 'History' tab, tap on the date entry you wish to modify, and tap 'Edit' or 'Delete' at the top of the day details screen."},
                {"What happens when my free trial ends?",
                 "After your trial ends, you can upgrade to AlvoZa Pro from the Subscription screen to continue recording daily sales and managing ledgers without interruption."}
        };

        for (String[] faq : faqs) {
            // Inflated with attachToRoot false so the container's layout params apply, but the
            // card is added only once, by addView below.
            View card = inflater.inflate(R.layout.item_faq_accordion, faqContainer, false);
            TextView questionText = card.findViewById(R.id.questionText);
            TextView answerText = card.findViewById(R.id.answerText);

            questionText.setText(faq[0]);
            answerText.setText(faq[1]);

            // Each lambda captures its own card's answerText, so tapping a question toggles only
            // that answer, and several can be open at once.
            questionText.setOnClickListener(v -> {
                boolean visible = answerText.getVisibility() == View.VISIBLE;
                answerText.setVisibility(visible ? View.GONE : View.VISIBLE);
            });

            faqContainer.addView(card);
        }
    }
}
