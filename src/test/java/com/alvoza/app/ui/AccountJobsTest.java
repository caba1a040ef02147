/*
 * Exercises the account flows (signup, login, password reset, replaced or expired sessions,
 * profile edit and logout) by typing into and clicking the real screens under Robolectric against
 * the backend started for each test by AppTestSupport. Each test signs up with its own mobile
 * number, and some set up state directly through ApiClient or SessionStore first. Because server
 * replies come back on other threads, each step that depends on one polls with waitUntil, usually
 * until nextStarted names the expected next screen. Robolectric only records a started activity,
 * so a test that goes on with that screen launches it itself.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.ExpenseStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs, through the real screens against the backend replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    /** Logs in on the login screen and waits for it to open home. */
    private static void logInOnTheScreen(String mobile, String password) {
        // Types the credentials, taps login and polls until the login screen has started home.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobileInput, mobile);
        type(login, R.id.passwordInput, password);
        click(login, R.id.loginButton);
        waitUntil("home", () -> MainActivity.class.getName().equals(nextStarted(login)));
    }

    @Test
    public void signUpInTwoStepsThenHomeShowsTheShop() {
        SignupActivity signup = launch(SignupActivity.class);
        type(signup, R.id.nameInput, "Ravi");
        type(signup, R.id.shopInput, "Ravi Chai Point");
        type(signup, R.id.mobileInput, "9800000001");
        type(signup, R.id.passwordInput, "secret1");
        type(signup, R.id.confirmPasswordInput, "secret1");
        // The first step's button must reveal the second step before the terms box and create
        // button are used.
        click(signup, R.id.btnNextStep);
        assertEquals(View.VISIBLE, signup.findViewById(R.id.step2Container).getVisibility());
        click(signup, R.id.termsCheckBox);
        click(signup, R.id.createAccountButton);
        waitUntil("home", () -> MainActivity.class.getName().equals(nextStarted(signup)));

        // Home is launched by hand because the started intent is only recorded; its title must
        // come from the shop name stored at signup.
        MainActivity home = launch(MainActivity.class);
        assertEquals("Ravi Chai Point", text(home, R.id.shopTitle));
    }

    @Test
    public void logInTakesOverTheSessionHeldByAnotherDeviceAndDropsThePreviousAccountsData() throws Exception {
        String otherDevice = signedIn("9800000002", SessionStore.MODE_SMALL_SHOP).token;
        // Only the device's session is cleared, so the server still holds the first token, as if
        // another device were logged in.
        SessionStore.get(app).clear();
        String today = LocalDate.now().toString();
        ExpenseStore.get(app).addExpense("Shop Rent", 5000, today, ""); // left by the previous account

        logInOnTheScreen("9800000002", "secret1");
        // A new token proves the login took over the session, and a zero total for today proves
        // the earlier account's expense was dropped.
        assertNotEquals(otherDevice, SessionStore.get(app).token());
        assertEquals(0, ExpenseStore.get(app).getTotalExpenses(today, today));
    }

    @Test
    public void aLargeShopKeepsItsModeAfterLoggingInAgain() throws Exception {
        signedIn("9800000008", SessionStore.MODE_LARGE_SHOP);
        // Wiping all user data also drops the stored mode, so a large mode after the new login
        // must come from the login itself.
        SessionStore.get(app).clearAllUserData(app);

        logInOnTheScreen("9800000008", "secret1");
        MainActivity home = launch(MainActivity.class);
        waitUntil("the POS Billing slot", () -> "POS Billing".equals(text(home, R.id.tabAddLabel)));
        assertTrue(SessionStore.get(app).isLargeShopMode());
    }

    @Test
    public void resetAForgottenPasswordWithTheOtpThenLogIn() throws Exception {
        signedIn("9800000003", SessionStore.MODE_SMALL_SHOP);
        SessionStore.get(app).clear();

        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class);
        type(forgot, R.id.mobileInput, "9800000003");
        click(forgot, R.id.btnSendOtp);
        waitUntil("OTP step", () -> forgot.findViewById(R.id.step2OtpContainer).getVisibility() == View.VISIBLE);
        // The backend replacement exposes the last OTP it issued for the number, standing in for
        // the SMS.
        type(forgot, R.id.otpInput, server.lastOtp("9800000003"));
        click(forgot, R.id.btnVerifyOtp);
        waitUntil("password step", () -> forgot.findViewById(R.id.step3PasswordContainer).getVisibility() == View.VISIBLE);
        type(forgot, R.id.newPasswordInput, "newpass9");
        type(forgot, R.id.confirmPasswordInput, "newpass9");
        click(forgot, R.id.btnResetPassword);
        // The reset ends by finishing the screen, which is taken as the return to login.
        waitUntil("back to login", forgot::isFinishing);

        // Logging in with the new password only reaches home if the reset took effect on the
        // server.
        logInOnTheScreen("9800000003", "newpass9");
    }

    @Test
    public void aReplacedTokenLandsOnTheLoginScreen() throws Exception {
        signedIn("9800000004", SessionStore.MODE_SMALL_SHOP);
        // Another device forces its way in, which replaces this device's token.
        ApiClient.get(app).loginWithForce(new Models.LoginRequest("9800000004", "secret1", "Other phone", true),
                true, true).execute();

        CustomersActivity customers = launch(CustomersActivity.class);
        // The first request made with the replaced token must send the user to login and leave the
        // device logged out.
        waitUntil("login", () -> LoginActivity.class.getName().equals(nextStarted(customers)));
        assertFalse(SessionStore.get(app).isLoggedIn());
    }

    @Test
    public void anExpiredAccountIsSentToThePlans() throws Exception {
        signedIn("9800000005", SessionStore.MODE_SMALL_SHOP);
        // Moves the backend's clock 15 days on, which here is enough for the new account to lose
        // access, so home must redirect to the plans.
        server.advanceDays(15);

        MainActivity home = launch(MainActivity.class);
        waitUntil("plans", () -> SubscriptionActivity.class.getName().equals(nextStarted(home)));
    }

    @Test
    public void editNameAndShopOnTheProfile() throws Exception {
        signedIn("9800000006", SessionStore.MODE_SMALL_SHOP);

        ProfileActivity profile = launch(ProfileActivity.class);
        click(profile, R.id.editProfileButton);
        type(profile, R.id.nameInput, "Meena");
        type(profile, R.id.shopInput, "Meena Sweets");
        click(profile, R.id.saveButton);
        // Waiting on the display name covers the save's round trip; the shop name is then checked
        // on screen, in the session and on the server.
        waitUntil("saved", () -> "Meena".equals(text(profile, R.id.userNameDisplay)));
        assertEquals("Meena Sweets", text(profile, R.id.shopNameDisplay));
        assertEquals("Meena Sweets", SessionStore.get(app).shopName());
        assertEquals("Meena Sweets", ApiClient.get(app).me().execute().body().shopName);
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        signedIn("9800000007", SessionStore.MODE_SMALL_SHOP);

        ProfileActivity profile = launch(ProfileActivity.class);
        click(profile, R.id.logoutButton);
        // Logout reaches the login screen even though the server call is made first, and the local
        // session must be gone.
        waitUntil("login", () -> LoginActivity.class.getName().equals(nextStarted(profile)));
        assertFalse(SessionStore.get(app).isLoggedIn());
        // The server ended the session too: a plain login is no longer a conflict.
        assertEquals(200, ApiClient.get(app).login(
                new Models.LoginRequest("9800000007", "secret1", "Robolectric", true)).execute().code());
    }
}
