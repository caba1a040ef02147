/*
 * Checks the login screen under Robolectric. The package's launch intent must resolve to
 * LoginActivity, and that screen must show the mobile field and the login button. The login button
 * must refuse bad input with a message in errorText. The mobile check runs before the password
 * check, so a 9-digit number is reported even when the password is long enough.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    @Test
    public void launcherShowsTheLoginScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, launch);
        assertTrue(login.findViewById(R.id.loginButton).isShown());
        assertTrue(login.findViewById(R.id.mobileInput).isShown());
    }

    @Test
    public void refusesANineDigitMobileAndAFiveCharacterPassword() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobileInput, "987654321");
        type(login, R.id.passwordInput, "secret1");
        click(login, R.id.loginButton);
        assertEquals("Enter a valid 10-digit mobile number", text(login, R.id.errorText));

        // Now only the password is short (5 characters), so its message replaces the mobile one in
        // errorText. The button is still enabled after the refusal.
        type(login, R.id.mobileInput, "9876543210");
        type(login, R.id.passwordInput, "12345");
        click(login, R.id.loginButton);
        assertEquals("Password must be at least 6 characters", text(login, R.id.errorText));
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
    }
}
