/*
 * Exercises QuickPosActivity billing and the DayDetailActivity view of today's POS bills. Items go
 * into a cart through the custom item fields and a payment mode is picked with the radio buttons.
 * btnCompleteSale then saves a bill, which the tests read back from PosStore under today's date.
 * Credit portions are also checked as CHARGE entries in CustomerStore's ledger. Customers are
 * created through customer(...) and must be loaded into the picker (posWithCustomers) before
 * credit is attempted.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.PosStore;
import com.alvoza.app.data.SessionStore;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** POS billing and today's POS bills, through the real screens against the backend in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class PosJobsTest extends AppTestSupport {

    /**
     * Today's date in LocalDate's ISO form. It is the key under which PosStore bills are read and
     * the date DayDetailActivity is opened for.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * Fills the three custom item fields and taps add. An empty qty string is passed through
     * unchanged, and the cart then counts it as 1, as the Samosa line shows.
     */
    private static void addItem(QuickPosActivity pos, String name, String price, String qty) {
        type(pos, R.id.customItemNameInput, name);
        type(pos, R.id.customItemPriceInput, price);
        type(pos, R.id.customItemQtyInput, qty);
        click(pos, R.id.btnAddCustomItem);
    }

    /**
     * Text of the most recent toast, read from Robolectric's shadow. The POS validation messages
     * here are reported only as toasts.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private List<PosStore.PosBill> bills() {
        return PosStore.get(app).getBillsForDate(TODAY);
    }

    /**
     * Opens the POS screen and waits until the customer picker's adapter holds exactly count
     * entries, so credit is not attempted against a half-loaded list.
     */
    private QuickPosActivity posWithCustomers(int count) {
        QuickPosActivity pos = launch(QuickPosActivity.class);
        AutoCompleteTextView select = pos.findViewById(R.id.customerSelectInput);
        waitUntil("customers", () -> select.getAdapter() != null && select.getAdapter().getCount() == count);
        return pos;
    }

    @Test
    public void billAWalkInCustomerForCashAndPhonePe() throws Exception {
        // Opened from the home "POS Billing" slot: HomeJobsTest.largeShopBottomBarOpensPosBilling.
        signedIn("9820000001", SessionStore.MODE_LARGE_SHOP);
        QuickPosActivity pos = launch(QuickPosActivity.class);
        // An empty cart is refused first, before any item field is checked.
        click(pos, R.id.btnCompleteSale);
        assertEquals("Please add custom items to the bill", toast());
        // Item checks run in order: an empty name is refused first, then a price that does not
        // parse.
        addItem(pos, "", "10", "1");
        assertEquals("Please enter an item name", toast());
        addItem(pos, "Tea", "abc", "1");
        assertEquals("Please enter a valid price", toast());

        // Cart total is 10×3 + 15×1 (blank qty) + 5×2 = 55. Removing the third line drops Biscuit
        // and leaves 45.
        addItem(pos, "Tea", "10", "3");
        addItem(pos, "Samosa", "15", "");
        addItem(pos, "Biscuit", "5", "2");
        ViewGroup cart = pos.findViewById(R.id.cartItemsList);
        assertEquals(3, cart.getChildCount());
        assertEquals("₹10 × 3 Units", ((TextView) cart.getChildAt(0).findViewById(R.id.cartItemSubtitle)).getText().toString());
        assertEquals("₹55", text(pos, R.id.totalBillText));
        cart.getChildAt(2).findViewById(R.id.btnRemoveCartItem).performClick();
        assertEquals(2, cart.getChildCount());
        assertEquals("₹45", text(pos, R.id.totalBillText));

        type(pos, R.id.walkInNameInput, "Anil");
        click(pos, R.id.btnCompleteSale);
        // A completed sale empties the cart and resets the total to ₹0, so the next sale starts
        // from nothing.
        assertEquals("POS Sale Saved Successfully!", toast());
        assertEquals(0, cart.getChildCount());
        assertEquals("₹0", text(pos, R.id.totalBillText));

        // The second bill is 20×2 = 40, paid wholly by PhonePe, so its cash is 0.
        addItem(pos, "Coffee", "20", "2");
        click(pos, R.id.radioPhonePe);
        click(pos, R.id.btnCompleteSale);

        List<PosStore.PosBill> bills = bills();
        // Bills come back in save order. The first keeps the walk-in name Anil, pays 45 in cash
        // and lists only the two items left in the cart.
        assertEquals(2, bills.size());
        PosStore.PosBill first = bills.get(0);
        assertEquals(45, first.totalAmount);
        assertEquals(45, first.cash);
        assertEquals("Anil", first.customerName);
        assertEquals("Tea (x3), Samosa (x1)", first.itemsSummary);
        assertEquals(2, first.itemsList.size());
        assertEquals(40, bills.get(1).phonePe);
        assertEquals(0, bills.get(1).cash);
    }

    @Test
    public void billACreditCustomerWithCreditAndSplitPaymentsAndQuickAddACustomer() throws Exception {
        signedIn("9820000002", SessionStore.MODE_LARGE_SHOP);
        Models.CustomerDto ravi = customer("Ravi", "9876500001");
        QuickPosActivity pos = posWithCustomers(1);

        // Credit mode moves to the credit-customer tab and refuses a bill without a customer.
        addItem(pos, "Tea", "10", "4");
        click(pos, R.id.radioCredit);
        assertEquals(View.VISIBLE, pos.findViewById(R.id.creditCustomerContainer).getVisibility());
        assertEquals(View.GONE, pos.findViewById(R.id.walkInContainer).getVisibility());
        click(pos, R.id.btnCompleteSale);
        assertEquals("Please select a credit customer for the credit portion", toast());

        ((AutoCompleteTextView) pos.findViewById(R.id.customerSelectInput)).setText("1 - Ravi (9876500001)", false);
        // With the picker text matching Ravi's entry, the 10×4 = 40 is booked as credit on the
        // bill. It is also booked as a CHARGE in Ravi's ledger, with the item summary as its note.
        click(pos, R.id.btnCompleteSale);
        assertEquals(1, bills().size());
        assertEquals(40, bills().get(0).credit);
        assertEquals("Ravi", bills().get(0).customerName);
        Models.CreditEntryDto charge = CustomerStore.get(app).getLedger(ravi.id).get(0);
        assertEquals("CHARGE", charge.type);
        assertEquals(40, charge.amount);
        assertEquals("POS: Tea (x4)", charge.note);

        // Split portions must add up to the bill.
        addItem(pos, "Thali", "100", "1");
        // The Thali bill totals 100. Cash 50 plus PhonePe 30 is 80, which is refused with both
        // figures; adding credit 20 makes the portions equal the bill.
        click(pos, R.id.radioSplit);
        assertEquals(View.VISIBLE, pos.findViewById(R.id.splitPaymentContainer).getVisibility());
        type(pos, R.id.splitCashInput, "50");
        type(pos, R.id.splitPhonePeInput, "30");
        click(pos, R.id.btnCompleteSale);
        assertEquals("Split portions (₹80) must equal final bill total (₹100)", toast());
        type(pos, R.id.splitCreditInput, "20");
        click(pos, R.id.btnCompleteSale);
        PosStore.PosBill split = bills().get(1);
        assertEquals(50, split.cash);
        assertEquals(30, split.phonePe);
        assertEquals(20, split.credit);
        // The split's credit 20 also goes to Ravi, since the picker still holds him from the
        // previous sale, so his ledger has two entries.
        assertEquals(2, CustomerStore.get(app).getLedger(ravi.id).size());

        // Quick add: a name is required; the new customer comes from the server and is selected.
        click(pos, R.id.btnQuickAddCustomer);
        // The quick-add dialog is reached as the latest dialog. Its fields are gathered with
        // collectEditTexts in view order, and the first one is used as the name.
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving with no name shows a toast and leaves the dialog open.
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Customer name is required", toast());
        List<View> inputs = new java.util.ArrayList<>();
        collectEditTexts(add.getWindow().getDecorView(), inputs);
        ((TextView) inputs.get(0)).setText("Meena");
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog closes once the server has created the customer. The new customer, id 2, is
        // then placed in the picker as "2 - Meena", and the server lists it with type RETAIL.
        waitUntil("customer created", () -> !add.isShowing());
        assertEquals("Customer created", toast());
        assertEquals("2 - Meena", ((TextView) pos.findViewById(R.id.customerSelectInput)).getText().toString());
        assertEquals("RETAIL", ApiClient.get(app).customers(null).execute().body().get(1).type);
    }

    @Test
    public void aTypedCustomerTextBooksCreditOnlyWhenOneCustomerMatches() throws Exception {
        signedIn("9820000004", SessionStore.MODE_LARGE_SHOP);
        Models.CustomerDto ravi = customer("Ravi", "9876500001");
        Models.CustomerDto ravindra = customer("Ravindra", "9876500002");
        QuickPosActivity pos = posWithCustomers(2);
        AutoCompleteTextView select = pos.findViewById(R.id.customerSelectInput);
        addItem(pos, "Tea", "10", "3");
        click(pos, R.id.radioCredit);

        // "ravi" fits both Ravi and Ravindra, so the sale is refused. No bill is saved and neither
        // ledger gets an entry.
        select.setText("ravi", false);
        click(pos, R.id.btnCompleteSale);
        assertEquals("Please select a credit customer for the credit portion", toast());
        assertEquals(0, bills().size());
        assertEquals(0, CustomerStore.get(app).getLedger(ravi.id).size() + CustomerStore.get(app).getLedger(ravindra.id).size());

        // "ravin" fits only Ravindra, who is charged the whole 10×3 = 30 on credit.
        select.setText("ravin", false);
        click(pos, R.id.btnCompleteSale);
        assertEquals(30, CustomerStore.get(app).getLedger(ravindra.id).get(0).amount);
        assertEquals(0, CustomerStore.get(app).getLedger(ravi.id).size());
    }

    @Test
    public void withTheLedgerOffAPaymentModeChosenStaysAfterVisitingTodaysBills() throws Exception {
        signedIn("9820000005", SessionStore.MODE_LARGE_SHOP);
        // With the credit ledger switched off, the credit radio is hidden.
        FeatureToggleStore.get(app).setCreditLedgerEnabled(false);
        // Keeping the controller lets the test take the screen through pause, stop, restart, start
        // and resume, as when returning from today's bills.
        ActivityController<QuickPosActivity> screen = Robolectric.buildActivity(QuickPosActivity.class).setup();
        QuickPosActivity pos = screen.get();
        assertEquals(View.GONE, pos.findViewById(R.id.radioCredit).getVisibility());
        click(pos, R.id.radioPhonePe);
        click(pos, R.id.btnViewTodayHistory);
        screen.pause().stop().restart().start().resume();
        addItem(pos, "Tea", "10", "2");
        click(pos, R.id.btnCompleteSale);
        // The PhonePe choice made before leaving survives the round trip, so 10×2 = 20 is booked
        // to PhonePe and none to cash.
        assertEquals(20, bills().get(0).phonePe);
        assertEquals(0, bills().get(0).cash);
    }

    /**
     * Depth-first walk that adds each EditText under v to out, in child order.
     */
    private static void collectEditTexts(View v, List<View> out) {
        if (v instanceof android.widget.EditText) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectEditTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void todaysPosBillsOpenTheirDetailsAndShareTheInvoice() throws Exception {
        signedIn("9820000003", SessionStore.MODE_LARGE_SHOP);
        QuickPosActivity pos = launch(QuickPosActivity.class);
        addItem(pos, "Tea", "10", "2");
        addItem(pos, "Vada", "25", "1");
        click(pos, R.id.btnCompleteSale);
        addItem(pos, "Coffee", "20", "1");
        click(pos, R.id.radioPhonePe);
        click(pos, R.id.btnCompleteSale);
        click(pos, R.id.btnViewTodayHistory);
        // The history button starts DayDetailActivity; the test then launches that screen itself
        // for TODAY.
        assertEquals(DayDetailActivity.class.getName(), shadowOf(pos).getNextStartedActivity().getComponent().getClassName());

        // No day is saved on the server yet, so the screen stands on the device's POS bills.
        DayDetailActivity day = launch(DayDetailActivity.class, DayDetailActivity.open(app, TODAY));
        ViewGroup list = day.findViewById(R.id.posBillsList);
        waitUntil("POS bills", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, day.findViewById(R.id.posBillsHeader).getVisibility());
        assertEquals(3, list.getChildCount()); // two bills and a divider
        String row = ((TextView) list.getChildAt(0).findViewById(R.id.lineLabel)).getText().toString();
        // A bill with no customer name is labelled Walk-in Customer. This first bill is Tea 10×2 +
        // Vada 25 = 45, paid in cash.
        assertEquals("Walk-in Customer\nItems: Tea (x2), Vada (x1)", row);
        // The third child is the second bill: Coffee 20, paid by PhonePe and shown as Online.
        assertEquals("₹20\nOnline", ((TextView) list.getChildAt(2).findViewById(R.id.lineValue)).getText().toString());

        list.getChildAt(0).performClick();
        // Idling the main looper lets the dialog opened by the row tap be shown before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog bill = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Date: " + TODAY, ((TextView) bill.findViewById(R.id.dialogDateTimeText)).getText().toString());
        assertEquals(2, ((ViewGroup) bill.findViewById(R.id.dialogItemsTable)).getChildCount());
        // The items table has one child per item, two here. The total 20 + 25 = 45 was all cash.
        assertEquals("₹45", ((TextView) bill.findViewById(R.id.dialogItemsTotalText)).getText().toString());
        assertEquals("Cash Payment: ₹45", ((TextView) bill.findViewById(R.id.dialogPaymentText)).getText().toString());

        // The positive button hands off the invoice, which sharedPdf then checks on the day
        // screen, and the dialog is no longer showing afterwards.
        press(bill, AlertDialog.BUTTON_POSITIVE);
        sharedPdf(day);
        assertTrue(!bill.isShowing());
    }
}
