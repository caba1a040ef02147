/*
 * Checks the help features reached from the profile: sending a support ticket, blank input,
 * sending while the server is down, the prefilled email, the FAQ cards and the step-by-step app
 * guide dialog. Each test signs in its own mobile number. When a screen starts another one, the
 * test launches that activity with the started intent, because Robolectric only records it. The
 * guide is driven through its dialog, with the main looper idled after each click so that each
 * change has been applied before it is read.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The support, FAQ and app guide jobs, through the real screens against the backend replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest extends AppTestSupport {

    /**
     * Also proves that the profile's support button starts SupportActivity. The recorded intent is
     * then launched by hand, since Robolectric does not start it.
     */
    private SupportActivity supportFromProfile() {
        ProfileActivity profile = launch(ProfileActivity.class);
        click(profile, R.id.supportButton);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), next.getComponent().getClassName());
        return launch(SupportActivity.class, next);
    }

    @Test
    public void aTicketIsSentButNotWithBothFieldsEmpty() throws Exception {
        signedIn("9800000611", SessionStore.MODE_SMALL_SHOP);
        SupportActivity s = supportFromProfile();

        click(s, R.id.sendMessageButton);
        // This is asserted with no wait, so the blank form is refused on the device before any
        // request is made.
        assertEquals("Please enter a subject or message.", ShadowToast.getTextOfLatestToast());

        type(s, R.id.subjectInput, "Printer");
        type(s, R.id.messageInput, "The day PDF does not print.");
        click(s, R.id.sendMessageButton);
        // Waits for the success toast; both fields are cleared only after a ticket has gone
        // through.
        waitUntil("ticket sent", () -> "Thank you! Your support ticket has been submitted.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(s, R.id.subjectInput));
        assertEquals("", text(s, R.id.messageInput));
    }

    @Test
    public void aTicketThatCannotBeSentIsReportedAndKeepsItsText() throws Exception {
        signedIn("9800000615", SessionStore.MODE_SMALL_SHOP);
        SupportActivity s = supportFromProfile();
        // Stopping the server before the click makes the send fail at the network level rather
        // than with a server answer.
        server.stop();
        type(s, R.id.subjectInput, "Printer");
        type(s, R.id.messageInput, "The day PDF does not print.");
        click(s, R.id.sendMessageButton);
        // String.valueOf turns a missing toast (null) into "null", so the condition can be polled
        // safely before any toast has been shown.
        waitUntil("send failed", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("[NETWORK ERROR] Can't reach server"));
        assertEquals("Printer", text(s, R.id.subjectInput));
        assertEquals("The day PDF does not print.", text(s, R.id.messageInput));
    }

    @Test
    public void theEmailButtonPrefillsASupportEmail() throws Exception {
        signedIn("9800000612", SessionStore.MODE_SMALL_SHOP);
        SupportActivity s = supportFromProfile();
        click(s, R.id.emailButton);
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is a bare mailto: URI, and the address travels in EXTRA_EMAIL instead.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Support Request - Asha Tea Stall", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject and the closing line of the body are built from the signed-in account's shop
        // name, owner name and mobile number.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Shop: Asha Tea Stall (Asha, +91 9800000612)"));
    }

    @Test
    public void faqCardsOpenAndClose() throws Exception {
        signedIn("9800000613", SessionStore.MODE_SMALL_SHOP);
        SupportActivity s = supportFromProfile();
        ViewGroup faqs = s.findViewById(R.id.faqContainer);
        // Five cards, each starting with its answer collapsed.
        assertEquals(5, faqs.getChildCount());
        View first = faqs.getChildAt(0);
        View answer = first.findViewById(R.id.answerText);
        assertEquals(View.GONE, answer.getVisibility());
        first.findViewById(R.id.questionText).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // Opening one card leaves the other cards closed, so each card toggles on its own.
        assertEquals(View.GONE, faqs.getChildAt(1).findViewById(R.id.answerText).getVisibility());
        first.findViewById(R.id.questionText).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void theAppGuideStepsForwardAndBackSwitchesShopModeAndCloses() throws Exception {
        signedIn("9800000614", SessionStore.MODE_SMALL_SHOP);
        ProfileActivity profile = launch(ProfileActivity.class);
        click(profile, R.id.appGuideButton);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals("SMALL SHOP • STEP 1", badge(guide));
        // On step 1, Previous is INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.prevButton).getVisibility());
        press(guide, R.id.nextButton);
        assertEquals("SMALL SHOP • STEP 2", badge(guide));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.prevButton).getVisibility());
        press(guide, R.id.prevButton);
        assertEquals("SMALL SHOP • STEP 1", badge(guide));

        // Switching the mode chip restarts the guide at step 1 of the large-shop steps.
        press(guide, R.id.chipLargeGuide);
        assertEquals("LARGE SHOP • STEP 1", badge(guide));
        for (int i = 0; i < 3; i++) press(guide, R.id.nextButton);
        assertEquals("LARGE SHOP • STEP 4", badge(guide));
        // The large-shop guide has four steps. On the last one, the Next button becomes the finish
        // button, and one more press closes the dialog.
        assertEquals("Got It! Start Using DukanKhata™", ((TextView) guide.findViewById(R.id.nextButton)).getText().toString());
        press(guide, R.id.nextButton);
        assertFalse(guide.isShowing());

        // From the support screen it opens on the stored shop mode.
        SessionStore.get(app).setShopMode(SessionStore.MODE_LARGE_SHOP);
        SupportActivity s = launch(SupportActivity.class);
        click(s, R.id.openGuideButton);
        Dialog fromSupport = ShadowDialog.getLatestDialog();
        assertTrue(fromSupport.isShowing());
        assertEquals("LARGE SHOP • STEP 1", badge(fromSupport));
    }

    /**
     * Reads the step badge, which names the shop mode and the step number.
     */
    private static String badge(Dialog d) {
        return ((TextView) d.findViewById(R.id.guideStepBadge)).getText().toString();
    }

    /**
     * Clicks, then runs the main looper's queued work so that the dialog's update has been applied
     * before the next read.
     */
    private static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
