/*
 * Drives the day-entry form and the day-detail screen under Robolectric. It signs in, seeds menu
 * items and saved days through the same ApiClient the app uses, and reads results back from the
 * server. Setup runs in order: shopWithTeaAndCoffee first puts Tea at 10 and Coffee at 20 on the
 * menu, then savedDay posts a day whose only line is the first menu item. form or detail then
 * launches a screen and waits until its asynchronous loading has finished. Tests type into fields,
 * click buttons and answer dialogs, then check both the on-screen totals and the stored DayDto.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.Dates;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 9 of issue 4: record, edit, delete, view and share a day, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class DayJobsTest extends AppTestSupport {

    /**
     * ISO yyyy-MM-dd strings from LocalDate.toString, computed once when the class loads. They
     * serve as request dates, as the key for serverDay, and as the date the form or details screen
     * is opened with.
     */
    static final String TODAY = LocalDate.now().toString();
    static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /**
     * Tea is added before Coffee, so savedDay's menu().get(0) and the first item row in the form
     * both resolve to Tea at price 10.
     */
    private void shopWithTeaAndCoffee(String mobile) throws Exception {
        signedIn(mobile, SessionStore.MODE_SMALL_SHOP);
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Tea", "cup", 10)).execute();
        ApiClient.get(app).addMenuItem(new Models.MenuItemRequest("Coffee", "cup", 20)).execute();
    }

    /** A saved day of 5 teas (estimate 50). */
    private void savedDay(String date, long phonePe, long cash, long creditGiven) throws Exception {
        // Element 0 of the menu is Tea when shopWithTeaAndCoffee set up the shop; quantity 5 at
        // price 10 gives the estimate of 50.
        Models.MenuItemDto tea = ApiClient.get(app).menu().execute().body().get(0);
        Models.DayRequest r = new Models.DayRequest();
        r.date = date;
        r.items.add(new Models.DayItemDto(tea.id, tea.name, tea.unit, 5, tea.price));
        r.phonePe = phonePe;
        r.cash = cash;
        r.creditGiven = creditGiven;
        // Fails the test during setup if the server does not accept the day, instead of letting a
        // later assertion fail for a less obvious reason.
        assertEquals(200, ApiClient.get(app).createDay(r).execute().code());
    }

    /**
     * Callers use this only for days expected to exist; the delete tests check the 404 code
     * directly instead.
     */
    private Models.DayDto serverDay(String date) throws Exception {
        return ApiClient.get(app).day(date).execute().body();
    }

    /**
     * Reads BaseActivity's private loadingDialog by reflection. It is true only while a dialog
     * exists and is showing, so a screen that never created one counts as not loading. A renamed
     * or removed field becomes an AssertionError, failing the test rather than reporting false.
     */
    private static boolean loading(BaseActivity a) {
        try {
            Field f = BaseActivity.class.getDeclaredField("loadingDialog");
            f.setAccessible(true);
            Dialog d = (Dialog) f.get(a);
            return d != null && d.isShowing();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The form once its menu rows are built and the probe for a saved day has answered. */
    private static AddDayActivity form(Intent intent) {
        AddDayActivity add = launch(AddDayActivity.class, intent);
        // Both conditions are needed. The items card gets rows once the menu has loaded, and the
        // loading dialog covers the probe for an existing day, so tests start typing only after
        // both have answered.
        waitUntil("form ready", () -> ((ViewGroup) add.findViewById(R.id.itemsCard)).getChildCount() > 0 && !loading(add));
        return add;
    }

    private static List<View> itemRows(AddDayActivity add) {
        List<View> rows = new ArrayList<>();
        ViewGroup card = add.findViewById(R.id.itemsCard);
        for (int i = 0; i < card.getChildCount(); i++) {
            // Children of the card without a qtyInput are skipped, so index 0 of the result is the
            // Tea row and index 1 the Coffee row.
            if (card.getChildAt(i).findViewById(R.id.qtyInput) != null) rows.add(card.getChildAt(i));
        }
        return rows;
    }

    /**
     * Looks the view up inside one row, because every item row repeats the same ids.
     */
    private static TextView in(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void recordADayWithLiveEstimateActualAndStatus() throws Exception {
        shopWithTeaAndCoffee("9840000001");
        AddDayActivity add = form(AddDayActivity.forNewDay(app));
        assertEquals("Save day", text(add, R.id.saveButton));
        // Before anything is typed both totals are zero, which the form reports as balanced.
        assertEquals("Balanced. Estimate and actual are the same.", text(add, R.id.statusText));

        List<View> rows = itemRows(add);
        assertEquals("Tea", in(rows.get(0), R.id.itemName).getText().toString());
        in(rows.get(0), R.id.qtyInput).setText("5");
        in(rows.get(1), R.id.qtyInput).setText("2");
        // The estimate is quantity times price per row, summed: 5 × 10 = 50 for Tea plus 2 × 20 =
        // 40 for Coffee gives 90. With no money entered yet, the day is short by the whole 90.
        assertEquals("₹50", in(rows.get(0), R.id.itemAmount).getText().toString());
        assertEquals("₹90", text(add, R.id.estimateText));
        assertEquals("Short by ₹90. Actual is less than estimate.", text(add, R.id.statusText));

        type(add, R.id.phonePeInput, "50");
        type(add, R.id.cashInput, "30");
        // PhonePe 50 plus cash 30 makes an actual of 80, ten below the estimate of 90.
        assertEquals("₹80", text(add, R.id.actualText));
        assertEquals("Short by ₹10. Actual is less than estimate.", text(add, R.id.statusText));

        click(add, R.id.addExpenseButton);
        View expense = ((ViewGroup) add.findViewById(R.id.expensesCard)).getChildAt(0);
        in(expense, R.id.categoryInput).setText("Milk");
        in(expense, R.id.amountInput).setText("20");
        assertEquals("₹20", text(add, R.id.expensesTotalText));
        // The expense counts toward the reconciliation: 80 + 20 = 100 against an estimate of 90 is
        // extra by 10.
        assertEquals("Extra ₹10. Actual is more than estimate.", text(add, R.id.statusText));

        type(add, R.id.creditGivenInput, "15");
        type(add, R.id.creditReceivedInput, "25");
        // Actual now folds in the expense and both credits: 50 + 30 + 20 + 15 given − 25 received
        // = 90, exactly the estimate.
        assertEquals("₹90", text(add, R.id.actualText));
        assertEquals("Balanced. Estimate and actual are the same.", text(add, R.id.statusText));

        click(add, R.id.saveButton);
        // The form finishing is taken as the sign that the save went through; the stored day is
        // then fetched straight from the server.
        waitUntil("saved", add::isFinishing);
        Models.DayDto day = serverDay(TODAY);
        assertEquals("BALANCED", day.status);
        assertEquals(90, day.estimateTotal);
        assertEquals(90, day.actualTotal);
        assertEquals(2, day.items.size());
        assertEquals("Milk", day.expenses.get(0).category);
        assertEquals(15, day.creditGiven);
        assertEquals(25, day.creditReceived);
    }

    @Test
    public void savingADateThatAlreadyExistsOffersToEditIt() throws Exception {
        shopWithTeaAndCoffee("9840000002");
        AddDayActivity add = form(AddDayActivity.forNewDay(app));
        // The day is created after the form has already probed and found nothing, so the form
        // still treats the date as free when Save is pressed.
        savedDay(TODAY, 0, 50, 0); // saved meanwhile, e.g. from another phone
        in(itemRows(add).get(0), R.id.qtyInput).setText("3");
        click(add, R.id.saveButton);
        // Accepting the dialog switches the form into edit mode and loads the stored day, whose
        // Tea quantity of 5 replaces the 3 typed here.
        AlertDialog exists = dialog("This day already has an entry");
        press(exists, AlertDialog.BUTTON_POSITIVE);
        waitUntil("saved day loaded", () -> "5".equals(in(itemRows(add).get(0), R.id.qtyInput).getText().toString()));
        assertEquals("Save changes", text(add, R.id.saveButton));
        assertEquals(View.VISIBLE, add.findViewById(R.id.deleteButton).getVisibility());

        // Cash 60 against the stored estimate of 50 makes the updated day extra by 10.
        type(add, R.id.cashInput, "60");
        click(add, R.id.saveButton);
        waitUntil("updated", add::isFinishing);
        assertEquals(60, serverDay(TODAY).cash);
        assertEquals("EXTRA", serverDay(TODAY).status);
    }

    /** With a customer in the book, the form's ledger refresh answers after the saved day loads. */
    @Test
    public void editASavedDay() throws Exception {
        shopWithTeaAndCoffee("9840000003");
        String ravi = customer("Ravi Kumar", "").id;
        // A credit charge of 40 gives the customer's ledger an entry, so the wait below has a
        // non-empty list to detect.
        ApiClient.get(app).recordCreditCharge(ravi, new Models.CreditPaymentRequest(TODAY, 40, "CHARGE", "", "old tab")).execute();
        savedDay(YESTERDAY, 20, 10, 10);
        AddDayActivity add = form(AddDayActivity.forEdit(app, YESTERDAY));
        waitUntil("ledger refreshed", () -> !CustomerStore.get(app).getLedger(ravi).isEmpty());
        assertEquals("Save changes", text(add, R.id.saveButton));
        assertEquals(Dates.pretty(YESTERDAY), text(add, R.id.dateChip));
        // The stored phonePe 20, cash 10 and credit given 10 reload into the fields; their 40
        // against the estimate of 50 is short by 10.
        assertEquals("5", in(itemRows(add).get(0), R.id.qtyInput).getText().toString());
        assertEquals("20", text(add, R.id.phonePeInput));
        assertEquals("10", text(add, R.id.cashInput));
        assertEquals("10", text(add, R.id.creditGivenInput));
        assertEquals("Short by ₹10. Actual is less than estimate.", text(add, R.id.statusText));

        // Raising cash to 20 brings actual to 20 + 20 + 10 = 50, balanced.
        type(add, R.id.cashInput, "20");
        click(add, R.id.saveButton);
        waitUntil("saved", add::isFinishing);
        Models.DayDto day = serverDay(YESTERDAY);
        assertEquals("BALANCED", day.status);
        assertEquals(20, day.phonePe);
        assertEquals(10, day.creditGiven);
    }

    @Test
    public void withTheLedgerOffASavedDaysCreditReopensAsOtherCredit() throws Exception {
        shopWithTeaAndCoffee("9840000009");
        // The toggle is switched off before the form opens, so the saved credit of 30 comes back
        // in the other-credit field.
        FeatureToggleStore.get(app).setCreditLedgerEnabled(false);
        savedDay(YESTERDAY, 0, 20, 30);
        AddDayActivity add = form(AddDayActivity.forEdit(app, YESTERDAY));
        assertEquals("30", text(add, R.id.otherCreditGivenInput));
        // Cash 20 plus the 30 of credit gives an actual of 50, equal to the estimate. Saving
        // without changes keeps creditGiven at 30 on the server.
        assertEquals("₹50", text(add, R.id.actualText));

        click(add, R.id.saveButton);
        waitUntil("saved", add::isFinishing);
        assertEquals(30, serverDay(YESTERDAY).creditGiven);
        assertEquals("BALANCED", serverDay(YESTERDAY).status);
    }

    @Test
    public void deleteADayFromTheForm() throws Exception {
        shopWithTeaAndCoffee("9840000004");
        savedDay(YESTERDAY, 0, 50, 0);
        AddDayActivity add = form(AddDayActivity.forEdit(app, YESTERDAY));
        click(add, R.id.deleteButton);
        press(dialog("Delete this day?"), AlertDialog.BUTTON_POSITIVE);
        waitUntil("deleted", add::isFinishing);
        // A 404 for the date is how the server answers when no day is stored, so it serves as
        // proof of the deletion.
        assertEquals(404, ApiClient.get(app).day(YESTERDAY).execute().code());
    }

    /**
     * Waits on the collection total text because it is filled only once the day has arrived.
     * Callers pass the expected total, such as "₹60" for 30 + 20 + 10.
     */
    private DayDetailActivity detail(String date, String total) {
        DayDetailActivity detail = launch(DayDetailActivity.class, DayDetailActivity.open(app, date));
        waitUntil("day shown", () -> total.equals(text(detail, R.id.collectionTotalValue)));
        return detail;
    }

    @Test
    public void deleteADayFromItsDetails() throws Exception {
        shopWithTeaAndCoffee("9840000005");
        savedDay(YESTERDAY, 0, 50, 0);
        DayDetailActivity detail = detail(YESTERDAY, "₹50");
        click(detail, R.id.deleteButton);
        press(dialog("Delete this day?"), AlertDialog.BUTTON_POSITIVE);
        waitUntil("deleted", detail::isFinishing);
        assertEquals(404, ApiClient.get(app).day(YESTERDAY).execute().code());
    }

    @Test
    public void viewADaysCollectionRowsAndTotal() throws Exception {
        shopWithTeaAndCoffee("9840000006");
        savedDay(YESTERDAY, 30, 20, 10);
        DayDetailActivity detail = detail(YESTERDAY, "₹60");
        assertEquals(Dates.full(YESTERDAY), text(detail, R.id.titleText));
        assertEquals("₹30", text(detail, R.id.collectionOnlineValue));
        assertEquals("₹20", text(detail, R.id.collectionCashValue));
        assertEquals("₹10", text(detail, R.id.collectionCreditValue));
        click(detail, R.id.editButton);
        // Robolectric records the started intent instead of launching it, so the test checks the
        // target class and the editDate extra without opening the form.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddDayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(YESTERDAY, next.getStringExtra("editDate"));
    }

    @Test
    public void aDayThatIsNotSavedClosesItsDetailsWithTheServersWord() throws Exception {
        shopWithTeaAndCoffee("9840000007");
        DayDetailActivity detail = launch(DayDetailActivity.class, DayDetailActivity.open(app, YESTERDAY));
        waitUntil("closed", detail::isFinishing);
        // The toast carries the raw ISO date rather than a prettified one, and the details screen
        // closes itself.
        assertEquals("No closing saved for " + YESTERDAY + " yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayReportPdfIsShared() throws Exception {
        shopWithTeaAndCoffee("9840000008");
        savedDay(YESTERDAY, 30, 20, 10);
        DayDetailActivity detail = detail(YESTERDAY, "₹60");
        click(detail, R.id.shareBillButton);
        sharedPdf(detail);
    }
}
