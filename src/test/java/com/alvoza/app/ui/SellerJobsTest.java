/*
 * Drives the seller screens: the seller list on SellersActivity, and SellerLedgerActivity, where a
 * daily sale earns commission, payouts reduce what is owed and a statement is shared. Sellers are
 * added through the list's dialog, while menu items and customers are seeded on the server first.
 * Results are checked on screen, in CustomerStore's ledger for credit portions and in
 * SellerStore's salary expense total. saleDialog reopens the sale dialog until the server data it
 * needs has arrived.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SellerStore;
import com.alvoza.app.data.SessionStore;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seller (commission staff) jobs, through the real screens against the backend in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SellerJobsTest extends AppTestSupport {

    /**
     * Today's ISO date. It begins each ledger history label and bounds the salary expense query.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * The dialog Robolectric saw shown most recently, cast to AlertDialog.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Text of the view with the given id inside child number row of list.
     */
    private static String rowText(ViewGroup list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Opens the add-seller dialog, fills name, mobile and rate (blanks are passed through
     * unchanged) and saves.
     */
    private static void addSeller(SellersActivity screen, String name, String mobile, String rate) {
        click(screen, R.id.addSellerButton);
        AlertDialog add = dialog();
        type(add, R.id.staffNameInput, name);
        type(add, R.id.staffMobileInput, mobile);
        type(add, R.id.staffRateInput, rate);
        press(add, AlertDialog.BUTTON_POSITIVE);
    }

    /** The daily-sale dialog, once the menu rows (and the customers for a credit portion) arrive from the server. */
    private static AlertDialog saleDialog(SellerLedgerActivity ledger, int menuRows, int customerCount) {
        // A one-slot array lets the lambda replace the dialog on each attempt. Each attempt
        // dismisses the previous dialog and opens a new one, so the dialog returned is one opened
        // after the menu and customers had loaded.
        AlertDialog[] sale = new AlertDialog[1];
        waitUntil("menu rows and customers", () -> {
            if (sale[0] != null) sale[0].dismiss();
            click(ledger, R.id.purchaseButton);
            sale[0] = dialog();
            AutoCompleteTextView customers = sale[0].findViewById(R.id.customerSelectInput);
            // Both counts must match exactly: menuRows children in menuItemsContainer, and
            // customerCount entries in the picker's adapter.
            return ((ViewGroup) sale[0].findViewById(R.id.menuItemsContainer)).getChildCount() == menuRows
                    && customers.getAdapter().getCount() == customerCount;
        });
        return sale[0];
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; a partial match returns
     * false.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void sellersShowOnceSwitchedOnThenListSearchAndAdd() throws Exception {
        signedIn("9830000001", SessionStore.MODE_SMALL_SHOP);
        ProfileActivity profile = launch(ProfileActivity.class);
        // Turning on the seller switch makes the seller tab appear, and tapping that tab starts
        // SellersActivity.
        click(profile, R.id.switchSellerLedger);
        MainActivity home = launch(MainActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tabSeller).getVisibility());
        click(home, R.id.tabSeller);
        assertEquals(SellersActivity.class.getName(), nextStarted(home));

        SellersActivity screen = launch(SellersActivity.class);
        ViewGroup list = screen.findViewById(R.id.sellerList);
        // With no sellers, the empty view is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());

        click(screen, R.id.addSellerButton);
        AlertDialog add = dialog();
        // Saving with no name keeps the dialog open with an error. It is then dismissed by hand,
        // so the next addSeller finds its own dialog.
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Seller name is required", ((TextView) add.findViewById(R.id.staffErrorText)).getText().toString());
        assertTrue(add.isShowing());
        add.dismiss();

        addSeller(screen, "Raju", "9876500011", "12.5");
        addSeller(screen, "Mohan", "", "");
        assertEquals(2, list.getChildCount());
        // Rows keep add order. Raju's rate is shown as entered, his mobile gets a +91 prefix, and
        // a new seller owes nothing, so his badge reads Settled.
        assertEquals("12.5% Comm.", rowText(list, 0, R.id.sellerTypeTag));
        assertEquals("+91 9876500011", rowText(list, 0, R.id.sellerMobile));
        assertEquals("Settled", rowText(list, 0, R.id.sellerBalanceBadge));
        // A blank rate falls back to 10%.
        assertEquals("10% Comm.", rowText(list, 1, R.id.sellerTypeTag));
        // The avatar is the first letter of the name.
        assertEquals("M", rowText(list, 1, R.id.sellerAvatar));

        // Typing filters the list, and lowercase "moh" still finds Mohan.
        type(screen, R.id.searchSeller, "moh");
        assertEquals(1, list.getChildCount());
        assertEquals("Mohan", rowText(list, 0, R.id.sellerName));
    }

    @Test
    public void sellerLedgerRecordsASaleWithCommissionPaysItAndSharesTheStatement() throws Exception {
        signedIn("9830000002", SessionStore.MODE_SMALL_SHOP);
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Tea", "cup", 10)).execute();
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Vada", "plate", 25)).execute();
        Models.CustomerDto ravi = customer("Ravi", "9876500001");

        SellersActivity sellers = launch(SellersActivity.class);
        addSeller(sellers, "Raju", "", "10");
        ViewGroup list = sellers.findViewById(R.id.sellerList);
        // Tapping the row starts SellerLedgerActivity. The test launches it with that same intent,
        // so it opens Raju's ledger.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(sellers).getNextStartedActivity();
        assertEquals(SellerLedgerActivity.class.getName(), open.getComponent().getClassName());
        SellerLedgerActivity ledger = launch(SellerLedgerActivity.class, open);
        assertEquals("Raju", text(ledger, R.id.title));
        assertEquals("Period Settled", text(ledger, R.id.netBalanceBadge));

        // Two menu rows and one customer must be loaded. Saving with every quantity empty is
        // refused with a toast.
        AlertDialog sale = saleDialog(ledger, 2, 1);
        press(sale, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter quantities for menu items sold by seller", ShadowToast.getTextOfLatestToast());

        ViewGroup rows = sale.findViewById(R.id.menuItemsContainer);
        ((TextView) rows.getChildAt(0).findViewById(R.id.qtyInput)).setText("5");
        // Vada's quantity is set with the buttons: three plus, one minus, one plus leaves 3.
        rows.getChildAt(1).findViewById(R.id.btnPlus).performClick();
        rows.getChildAt(1).findViewById(R.id.btnPlus).performClick();
        rows.getChildAt(1).findViewById(R.id.btnPlus).performClick();
        rows.getChildAt(1).findViewById(R.id.btnMinus).performClick();
        rows.getChildAt(1).findViewById(R.id.btnPlus).performClick();
        // 5 × 10 + 3 × 25 = 125; 10% is 12.5, rounded half up to 13.
        assertEquals("Total Selling Amount: ₹125", ((TextView) sale.findViewById(R.id.totalSaleText)).getText().toString());
        assertEquals("Seller Commission (10%): ₹13", ((TextView) sale.findViewById(R.id.commissionCalcText)).getText().toString());
        // Shop net is the sale less the commission: 125 − 13 = 112.
        assertEquals("Shop Net Amount: ₹112", ((TextView) sale.findViewById(R.id.shopNetText)).getText().toString());
        // Cash 100 plus credit 25 covers the 125 sale. Entering credit shows the customer picker,
        // and the 25 is booked to Ravi with a note naming the seller.
        type(sale, R.id.cashInput, "100");
        type(sale, R.id.creditInput, "25");
        assertEquals(View.VISIBLE, sale.findViewById(R.id.customerSelectLayout).getVisibility());
        ((AutoCompleteTextView) sale.findViewById(R.id.customerSelectInput)).setText("1 - Ravi (9876500001)", false);
        press(sale, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Seller daily sale recorded", ShadowToast.getTextOfLatestToast());
        // After the sale the seller is owed the 13 commission, shown as +₹13 in the history.
        assertEquals("Unpaid Comm: ₹13", text(ledger, R.id.netBalanceBadge));
        ViewGroup history = ledger.findViewById(R.id.history);
        assertEquals(TODAY + " • Daily Sale ₹125 (10%)", rowText(history, 0, R.id.lineLabel));
        assertEquals("+₹13", rowText(history, 0, R.id.lineValue));
        Models.CreditEntryDto credit = CustomerStore.get(app).getLedger(ravi.id).get(0);
        assertEquals(25, credit.amount);
        assertEquals("Seller Sale (Raju)", credit.note);

        click(ledger, R.id.paySellerButton);
        AlertDialog pay = dialog();
        type(pay, R.id.payoutAmountInput, "0");
        // A payout of 0 is refused. Paying 10 leaves 13 − 10 = 3 unpaid and adds a history row
        // with the method and reference.
        press(pay, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a valid payout amount", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.payoutAmountInput, "10");
        type(pay, R.id.payoutMethodInput, "CASH");
        type(pay, R.id.payoutRefInput, "T1");
        press(pay, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Unpaid Comm: ₹3", text(ledger, R.id.netBalanceBadge));
        assertEquals(TODAY + " • Commission Paid (CASH) - Ref: T1", rowText(history, 1, R.id.lineLabel));

        // Paying more than is owed leaves nothing unpaid, never a negative balance.
        click(ledger, R.id.paySellerButton);
        pay = dialog();
        type(pay, R.id.payoutAmountInput, "5");
        // Paying 5 against the 3 owed settles the period. The whole 10 + 5 = 15 paid out counts as
        // today's salary expense.
        press(pay, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Period Settled", text(ledger, R.id.netBalanceBadge));
        assertEquals(15, SellerStore.get(app).getSalaryExpensesTotal(TODAY, TODAY));

        click(ledger, R.id.shareStatementButton);
        // Sharing starts a chooser whose EXTRA_INTENT carries the plain-text statement: 13 earned,
        // 15 paid out, and a net of 0.
        Intent chooser = shadowOf(ledger).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String statement = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(statement, statement.contains("Total Commission Earned: ₹13\nCommission Paid Out: ₹15\n"));
        assertTrue(statement, statement.contains("NET UNPAID COMMISSION: ₹0"));

        // The payouts count as a salary expense in History.
        MainActivity home = launch(MainActivity.class);
        View moneyList = home.findViewById(R.id.moneyList);
        // The test waits for the salary row in moneyList, then checks that 15 appears there as a
        // deduction.
        waitUntil("history", () -> hasText(moneyList, "Seller Commission Salary Paid"));
        assertTrue(hasText(moneyList, "−₹15"));
    }

    @Test
    public void aSaleOnCreditReachesACustomerOnlyWhenTheTypedTextMatchesOne() throws Exception {
        signedIn("9830000003", SessionStore.MODE_SMALL_SHOP);
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Tea", "cup", 10)).execute();
        Models.CustomerDto ravi = customer("Ravi", "9876500001");
        Models.CustomerDto ravindra = customer("Ravindra", "9876500002");
        SellersActivity sellers = launch(SellersActivity.class);
        addSeller(sellers, "Raju", "", "10");
        ((ViewGroup) sellers.findViewById(R.id.sellerList)).getChildAt(0).performClick();
        SellerLedgerActivity ledger = launch(SellerLedgerActivity.class, shadowOf(sellers).getNextStartedActivity());

        // Two sales of 3 Tea = 30 each, both wholly on credit: "ravi" fits both customers, while
        // "ravin" fits only Ravindra. Both sales are recorded, but only the second books credit,
        // so Ravi's ledger stays empty and Ravindra's gets one entry.
        for (String typed : new String[] {"ravi", "ravin"}) {
            AlertDialog sale = saleDialog(ledger, 1, 2);
            ((TextView) ((ViewGroup) sale.findViewById(R.id.menuItemsContainer)).getChildAt(0).findViewById(R.id.qtyInput)).setText("3");
            type(sale, R.id.creditInput, "30");
            ((AutoCompleteTextView) sale.findViewById(R.id.customerSelectInput)).setText(typed, false);
            press(sale, AlertDialog.BUTTON_POSITIVE);
            assertEquals("Seller daily sale recorded", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, CustomerStore.get(app).getLedger(ravi.id).size());
        assertEquals(1, CustomerStore.get(app).getLedger(ravindra.id).size());
    }
}
