/*
 * Checks the customer list and a customer's credit ledger under Robolectric against the backend
 * started by AppTestSupport. Each test creates its customers, menu items or charges synchronously
 * through ApiClient, then launches the screen and drives its dialogs, reading toasts, balance
 * badges and list rows. Balances are traced through credit sales, payments and advances, then
 * reopened to check that merging the server's copy of the ledger does not double any entry. The
 * last test covers a payment made when nothing is owed.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.Dates;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer and credit-ledger jobs, through the real screens against the backend in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest extends AppTestSupport {

    /**
     * Records a dated-today CHARGE on the server and waits for the reply with execute(), so the
     * balance exists before any screen opens.
     */
    private void charge(String id, long amount) throws Exception {
        ApiClient.get(app).recordCreditCharge(id, new Models.CreditPaymentRequest(LocalDate.now().toString(), amount, "CHARGE", "", "old tab")).execute();
    }

    /**
     * The most recently shown dialog, taken at once with no waiting, unlike
     * AppTestSupport.dialog(String).
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the balance badge of the given row of a customer list.
     */
    private static String badge(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.balanceBadge)).getText().toString();
    }

    /**
     * Text of the last toast, used to read the ledger dialogs' validation and success messages.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void customersListWithBalancesSearchAndAdd() throws Exception {
        signedIn("9810000001", SessionStore.MODE_SMALL_SHOP);
        Models.CustomerDto ravi = customer("Ravi Kumar", "9876500001");
        customer("Sita Devi", "");
        // Ravi gets a ₹500 charge and Sita none, so the list must show one owing customer and one
        // with a clean badge.
        charge(ravi.id, 500);

        MainActivity home = launch(MainActivity.class);
        // The credit tab must start the customers screen, which is then launched by hand.
        click(home, R.id.tabCredit);
        assertEquals(CustomersActivity.class.getName(), nextStarted(home));

        CustomersActivity screen = launch(CustomersActivity.class);
        ViewGroup list = screen.findViewById(R.id.customerList);
        waitUntil("customers", () -> list.getChildCount() == 2);
        assertEquals("Credit: ₹500", badge(list, 0));
        assertEquals("+91 9876500001", ((TextView) list.getChildAt(0).findViewById(R.id.customerMobile)).getText().toString());
        assertEquals("Clean", badge(list, 1));

        // Typing filters the list at once: "sita" matches Sita Devi regardless of case, "#1"
        // matches Ravi Kumar and an empty query restores all rows.
        type(screen, R.id.searchCustomer, "sita");
        assertEquals(1, list.getChildCount());
        assertEquals("Sita Devi", ((TextView) list.getChildAt(0).findViewById(R.id.customerName)).getText().toString());
        type(screen, R.id.searchCustomer, "#1");
        assertEquals("Ravi Kumar", ((TextView) list.getChildAt(0).findViewById(R.id.customerName)).getText().toString());
        type(screen, R.id.searchCustomer, "");

        click(screen, R.id.addCustomerButton);
        AlertDialog add = dialog();
        // Confirming with no name must show the inline error and leave the dialog open.
        press(add, AlertDialog.BUTTON_POSITIVE);
        TextView error = add.findViewById(R.id.customerErrorText);
        assertEquals("Customer name is required", error.getText().toString());
        assertTrue(add.isShowing());

        ((TextView) add.findViewById(R.id.customerNameInput)).setText("Gopal Stores");
        ((TextView) add.findViewById(R.id.customerMobileInput)).setText("9876500003");
        press(add, AlertDialog.BUTTON_POSITIVE);
        waitUntil("new customer listed", () -> list.getChildCount() == 3);
        assertFalse(add.isShowing());
        // The new customer must appear as the third row and as the third customer on the server.
        assertEquals("Gopal Stores", ApiClient.get(app).customers(null).execute().body().get(2).name);
    }

    @Test
    public void ledgerRecordsCreditSalePaymentAndAdvanceAndSharesTheStatement() throws Exception {
        signedIn("9810000002", SessionStore.MODE_SMALL_SHOP);
        // Menu prices Tea 10 and Coffee 20 set the sale total traced below.
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Tea", "cup", 10)).execute();
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Coffee", "cup", 20)).execute();
        Models.CustomerDto c = customer("Ravi", "9876500001");

        CustomerLedgerActivity ledger = launch(CustomerLedgerActivity.class, new Intent(app, CustomerLedgerActivity.class)
                .putExtra("customerId", c.id).putExtra("customerName", "Ravi"));
        assertEquals("Ravi", text(ledger, R.id.title));
        assertEquals("Account Settled", text(ledger, R.id.netBalanceBadge));

        // The menu rows arrive with the server's menu; reopen the dialog until they are there.
        AlertDialog[] sale = new AlertDialog[1];
        waitUntil("menu rows", () -> {
            // The previous dialog is dismissed before reopening so that dialog() returns the fresh
            // one.
            if (sale[0] != null) sale[0].dismiss();
            click(ledger, R.id.creditSaleButton);
            sale[0] = dialog();
            return ((ViewGroup) sale[0].findViewById(R.id.menuItemsContainer)).getChildCount() == 2;
        });
        ViewGroup rows = sale[0].findViewById(R.id.menuItemsContainer);
        // Confirming with no quantities must be refused with a toast.
        press(sale[0], AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter quantities for menu items taken on credit", toast());
        rows.getChildAt(0).findViewById(R.id.btnPlus).performClick();
        rows.getChildAt(0).findViewById(R.id.btnPlus).performClick();
        ((TextView) rows.getChildAt(1).findViewById(R.id.qtyInput)).setText("1");
        // Two taps on Tea give 2 × 10 = 20 and one Coffee gives 1 × 20 = 20, so the total reads
        // ₹40.
        assertEquals("₹40", ((TextView) sale[0].findViewById(R.id.totalCreditText)).getText().toString());
        press(sale[0], AlertDialog.BUTTON_POSITIVE);
        assertEquals("Credit sale recorded (₹40)", toast());
        assertEquals("Outstanding Credit: ₹40", text(ledger, R.id.netBalanceBadge));

        click(ledger, R.id.paymentButton);
        AlertDialog pay = dialog();
        ((TextView) pay.findViewById(R.id.amountInput)).setText("0");
        press(pay, AlertDialog.BUTTON_POSITIVE);
        // A zero amount is rejected before any entry is recorded.
        assertEquals("Enter a valid positive amount", toast());
        ((TextView) pay.findViewById(R.id.amountInput)).setText("15");
        ((TextView) pay.findViewById(R.id.methodInput)).setText("CASH");
        press(pay, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Credit payment received", toast());
        // Paying 15 against 40 leaves 25 owed.
        assertEquals("Outstanding Credit: ₹25", text(ledger, R.id.netBalanceBadge));

        click(ledger, R.id.advanceButton);
        AlertDialog adv = dialog();
        ((TextView) adv.findViewById(R.id.amountInput)).setText("50");
        press(adv, AlertDialog.BUTTON_POSITIVE);
        // An advance of 50 against 25 owed flips the balance to 25 in the customer's favour; with
        // the sale and the payment that makes three history rows.
        assertEquals("Available Advance: ₹25", text(ledger, R.id.netBalanceBadge));
        ViewGroup history = ledger.findViewById(R.id.history);
        assertEquals(3, history.getChildCount());

        // Once the server holds the three entries, merging its copy must not count them twice.
        waitUntil("server copy", () -> {
            try {
                return ApiClient.get(app).customerLedger(c.id).execute().body().size() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        CustomerLedgerActivity again = launch(CustomerLedgerActivity.class, new Intent(app, CustomerLedgerActivity.class)
                .putExtra("customerId", c.id).putExtra("customerName", "Ravi"));
        ViewGroup againHistory = again.findViewById(R.id.history);
        // The latest dialog closing is taken as the sign that the server's ledger has been merged
        // into the reopened screen.
        waitUntil("server ledger merged", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, againHistory.getChildCount());
        // Three rows on screen and in CustomerStore, with an unchanged balance, show that the
        // merge matched the server's entries to the local ones.
        assertEquals(3, CustomerStore.get(app).getLedger(c.id).size());
        assertEquals("Available Advance: ₹25", text(again, R.id.netBalanceBadge));

        // Last month holds none of it; a custom range of the last 7 days holds all of it.
        click(again, R.id.chipLastMonth);
        assertEquals("Period: " + Dates.range(Dates.lastMonthFrom(), Dates.lastMonthTo()), text(again, R.id.rangeText));
        // With no entries in the range the balance reads settled and the history holds a single
        // placeholder row.
        assertEquals("Account Settled", text(again, R.id.netBalanceBadge));
        assertEquals("No transactions recorded in this period.", ((TextView) againHistory.getChildAt(0)).getText().toString());
        click(again, R.id.chipCustomRange);
        AlertDialog range = dialog();
        range.findViewById(R.id.preset7Days).performClick();
        press(range, AlertDialog.BUTTON_POSITIVE);
        // The 7-day preset spans today minus 6 to today, so the range holds 7 days and all three
        // entries.
        assertEquals("Period: " + Dates.range(LocalDate.now().minusDays(6).toString(), LocalDate.now().toString()), text(again, R.id.rangeText));
        assertEquals(3, againHistory.getChildCount());

        // The customer card reconciles with the device's ledger without doubling.
        CustomersActivity customers = launch(CustomersActivity.class);
        ViewGroup list = customers.findViewById(R.id.customerList);
        waitUntil("customers", () -> list.getChildCount() == 1);
        // The list's badge must agree with the ledger's ₹25 advance.
        assertEquals("Advance: ₹25", badge(list, 0));

        click(again, R.id.shareStatementButton);
        // Sharing must open a chooser with a PDF served through the FileProvider, which sharedPdf
        // checks down to its header.
        sharedPdf(again);
    }

    @Test
    public void aPaymentWithNothingOwedIsKeptAsAnAdvance() throws Exception {
        signedIn("9810000003", SessionStore.MODE_SMALL_SHOP);
        Models.CustomerDto c = customer("Ravi", "");

        CustomerLedgerActivity ledger = launch(CustomerLedgerActivity.class, new Intent(app, CustomerLedgerActivity.class)
                .putExtra("customerId", c.id).putExtra("customerName", "Ravi"));
        click(ledger, R.id.paymentButton);
        AlertDialog pay = dialog();
        ((TextView) pay.findViewById(R.id.amountInput)).setText("30");
        press(pay, AlertDialog.BUTTON_POSITIVE);
        // With nothing owed, a payment of 30 is stored as an ADVANCE entry, so the balance shows
        // 30 available.
        assertEquals("Customer has 0 credit. Saved as Advance deposit!", toast());
        assertEquals("ADVANCE", CustomerStore.get(app).getLedger(c.id).get(0).type);
        assertEquals("Available Advance: ₹30", text(ledger, R.id.netBalanceBadge));
    }
}
