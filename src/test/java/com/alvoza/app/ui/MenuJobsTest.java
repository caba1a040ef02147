/*
 * Drives the menu tab of MainActivity end to end. Each test signs in as a small shop, may seed
 * items through ApiClient, and opens the tab with openMenu. It then checks both the rows on screen
 * and the list the server returns. Server calls run synchronously with execute, while screen
 * changes are awaited with waitUntil before anything is asserted about them.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5 of issue 4: the menu tab, through the real screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest extends AppTestSupport {

    /**
     * Launches MainActivity and switches to the menu tab. Callers still wait for the list to load
     * before acting on it.
     */
    private MainActivity openMenu() {
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.tabMenu);
        return home;
    }

    /**
     * Counts the itemsCard children that hold a nameText view, so children without one are not
     * counted as items. One added item gives 1.
     */
    private static int rows(MainActivity home) {
        ViewGroup card = home.findViewById(R.id.itemsCard);
        int n = 0;
        for (int i = 0; i < card.getChildCount(); i++) if (card.getChildAt(i).findViewById(R.id.nameText) != null) n++;
        return n;
    }

    @Test
    public void anEmptyMenuShowsItsPlaceholder() throws Exception {
        signedIn("9820000001", SessionStore.MODE_SMALL_SHOP);
        MainActivity home = openMenu();
        // An empty menu shows emptyText and hides itemsCard entirely, rather than showing an empty
        // card.
        waitUntil("empty text", () -> home.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.itemsCard).getVisibility());
    }

    @Test
    public void addAnItemAfterTheEmptyNameIsRefused() throws Exception {
        signedIn("9820000002", SessionStore.MODE_SMALL_SHOP);
        MainActivity home = openMenu();
        waitUntil("menu loaded", () -> home.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        click(home, R.id.addItemButton);
        AlertDialog add = dialog("Add item");
        type(add, R.id.priceInput, "15");
        type(add, R.id.unitInput, "cup");
        // A price and unit with no name make the positive button show the error and leave the
        // dialog open, so the same dialog is filled in again below.
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Item name is required", ((TextView) add.findViewById(R.id.errorText)).getText().toString());
        type(add, R.id.nameInput, "Masala tea");
        press(add, AlertDialog.BUTTON_POSITIVE);
        waitUntil("one row", () -> rows(home) == 1);
        assertEquals("Masala tea", text(home, R.id.nameText));
        // The unit cup is shown as "per cup" and the price 15 as ₹15.
        assertEquals("per cup", text(home, R.id.unitText));
        assertEquals("₹15", text(home, R.id.priceText));
        assertEquals(1, ApiClient.get(app).menu().execute().body().size());
    }

    @Test
    public void editAnItem() throws Exception {
        signedIn("9820000003", SessionStore.MODE_SMALL_SHOP);
        // The item is created on the server before the screen opens, so the tab's first load
        // already has one row.
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Tea", "cup", 10)).execute();
        MainActivity home = openMenu();
        waitUntil("one row", () -> rows(home) == 1);
        click(home, R.id.editButton);
        AlertDialog edit = dialog("Edit item");
        // The edit dialog is prefilled with the stored price, 10. Saving 12 changes both the row
        // and the server's copy.
        assertEquals("10", ((TextView) edit.findViewById(R.id.priceInput)).getText().toString());
        type(edit, R.id.priceInput, "12");
        press(edit, AlertDialog.BUTTON_POSITIVE);
        waitUntil("new price", () -> "₹12".equals(text(home, R.id.priceText)));
        assertEquals(12, ApiClient.get(app).menu().execute().body().get(0).price);
    }

    @Test
    public void deleteAnItem() throws Exception {
        signedIn("9820000004", SessionStore.MODE_SMALL_SHOP);
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Tea", "cup", 10)).execute();
        MainActivity home = openMenu();
        waitUntil("one row", () -> rows(home) == 1);
        click(home, R.id.editButton);
        // The edit dialog's neutral button starts removal. A confirmation titled with the item
        // name must be accepted before the item is deleted.
        press(dialog("Edit item"), AlertDialog.BUTTON_NEUTRAL);
        AlertDialog confirm = dialog("Remove Tea?");
        assertNotNull(confirm);
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        waitUntil("empty again", () -> home.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE);
        assertEquals(0, ApiClient.get(app).menu().execute().body().size());
    }
}
