/*
 * Checks that the credit and seller ledger switches on ProfileActivity decide which MainActivity
 * tabs appear. A small shop starts with the credit tab shown and the seller tab hidden. Tapping
 * both switches flips each of them, and a MainActivity launched afterwards reflects the new
 * settings.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTestSupport {

    @Test
    public void ledgerSwitchesChangeWhichHomeTabsShow() throws Exception {
        signedIn("9800000010", SessionStore.MODE_SMALL_SHOP);

        MainActivity before = launch(MainActivity.class);
        assertEquals(View.VISIBLE, before.findViewById(R.id.tabCredit).getVisibility());
        assertEquals(View.GONE, before.findViewById(R.id.tabSeller).getVisibility());

        ProfileActivity profile = launch(ProfileActivity.class);
        // Each click flips one switch. Only a freshly launched MainActivity is checked afterwards,
        // not the earlier one.
        click(profile, R.id.switchCreditLedger);
        click(profile, R.id.switchSellerLedger);

        MainActivity after = launch(MainActivity.class);
        assertEquals(View.GONE, after.findViewById(R.id.tabCredit).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.tabSeller).getVisibility());
    }
}
