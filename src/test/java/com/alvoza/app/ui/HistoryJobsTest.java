/*
 * Exercises the history tab of the home screen under Robolectric. Each test signs in, seeds days
 * through ApiClient, launches MainActivity and waits for the summary before asserting. Every
 * seeded day has an estimate of 50 from five teas at 10 and differs only in cash, so the expected
 * totals, badges and counts follow from the cash values. Range chips, the custom range picker, the
 * expense dialog and PDF sharing are driven by clicks, with chip or waitUntil blocking until the
 * reload is done. One test holds a summary reply on the server to check that a late answer for an
 * abandoned range is ignored.
 */
package com.alvoza.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alvoza.app.AppTestSupport;
import com.alvoza.app.R;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.Dates;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2, 3, 4 and 10 of issue 4: the history tab, through the real screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest extends AppTestSupport {

    /**
     * Kept as a LocalDate so tests can step back by days and compare months; it is computed once
     * when the class loads.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** A day of 5 teas at 10 (estimate 50) closed with the given cash. */
    void day(LocalDate date, long cash) throws Exception {
        Models.DayRequest r = new Models.DayRequest();
        r.date = date.toString();
        // The item id is null, since these tests never create menu items.
        r.items.add(new Models.DayItemDto(null, "Tea", "cup", 5, 10));
        // Only cash is set, so actual equals cash and the difference from the estimate of 50 is
        // cash − 50.
        r.cash = cash;
        assertEquals(200, ApiClient.get(app).createDay(r).execute().code());
    }

    /** Today balanced, yesterday short by 10, the day before extra by 20, and one day last month. */
    void threeRecentDaysAndOneLastMonth() throws Exception {
        signedIn("9830000001", SessionStore.MODE_SMALL_SHOP);
        // Cash 50, 40 and 70 give balanced, short by 10 and extra by 20. The day on the 15th of
        // last month is extra by 50 and lies outside the last ten days, since today minus 9 days
        // is always later than the 15th of the previous month.
        day(TODAY, 50);
        day(TODAY.minusDays(1), 40);
        day(TODAY.minusDays(2), 70);
        day(YearMonth.now().minusMonths(1).atDay(15), 100);
    }

    static MainActivity loadedHome() {
        MainActivity home = launch(MainActivity.class);
        // "days entered" appears in the counts line once the summary has loaded, so its presence
        // marks the first load as done.
        waitUntil("summary", () -> text(home, R.id.dayCountsText).contains("days entered"));
        return home;
    }

    static int dayRows(MainActivity home) {
        return ((ViewGroup) home.findViewById(R.id.daysList)).getChildCount();
    }

    /** Taps a range chip and waits for the summary of that range to be shown. */
    static void chip(MainActivity home, int id, String range) {
        click(home, id);
        assertEquals(range, text(home, R.id.rangeText));
        // The range label is asserted straight after the click, before any wait. The rows then
        // count as ready when the counts line is non-empty and the refresh spinner has stopped.
        waitUntil("reload", () -> !text(home, R.id.dayCountsText).isEmpty() && dayRowsReady(home));
    }

    static boolean dayRowsReady(MainActivity home) {
        // Ready only when the SwipeRefreshLayout exists and is not refreshing.
        return home.findViewById(R.id.refreshLayout) != null
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) home.findViewById(R.id.refreshLayout)).isRefreshing();
    }

    @Test
    public void lastTenDaysShowTotalsCountsAndOneRowPerDay() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();
        assertEquals(Dates.range(TODAY.minusDays(9).toString(), TODAY.toString()), text(home, R.id.rangeText));
        // Three days are in range: estimate 3 × 50 = 150 and actual 50 + 40 + 70 = 160, so the
        // badge reads extra by 10.
        assertEquals("₹150", text(home, R.id.estimateText));
        assertEquals("₹160", text(home, R.id.actualText));
        assertEquals("Extra ₹10", text(home, R.id.differenceBadge));
        assertEquals("1 short · 1 extra · 1 balanced · 3 days entered", text(home, R.id.dayCountsText));
        ViewGroup days = home.findViewById(R.id.daysList);
        assertEquals(3, days.getChildCount());
        // Rows run newest first: today balanced, yesterday short 10, and the day before extra 20
        // with its own actual 70 and estimate 50.
        assertEquals("Balanced", ((TextView) days.getChildAt(0).findViewById(R.id.badge)).getText().toString());
        assertEquals("Short ₹10", ((TextView) days.getChildAt(1).findViewById(R.id.badge)).getText().toString());
        assertEquals("Extra ₹20", ((TextView) days.getChildAt(2).findViewById(R.id.badge)).getText().toString());
        assertEquals("Actual ₹70", ((TextView) days.getChildAt(2).findViewById(R.id.actualText)).getText().toString());
        assertEquals("Estimate ₹50", ((TextView) days.getChildAt(2).findViewById(R.id.estimateText)).getText().toString());
    }

    @Test
    public void thisMonthAndLastMonthChips() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();

        chip(home, R.id.chipMonth, Dates.range(YearMonth.now().atDay(1).toString(), TODAY.toString()));
        int inMonth = 0;
        // Counts how many of the three recent days fall in the current month. For example, if
        // today is the 2nd, the day before yesterday belongs to last month, so 2 rows show here.
        for (int i = 0; i < 3; i++) if (TODAY.minusDays(i).getMonth() == TODAY.getMonth()) inMonth++;
        assertEquals(inMonth, dayRows(home));
        assertTrue(text(home, R.id.dayCountsText).endsWith(inMonth + " days entered"));

        YearMonth last = YearMonth.now().minusMonths(1);
        chip(home, R.id.chipLastMonth, Dates.range(last.atDay(1).toString(), last.atEndOfMonth().toString()));
        int lastMonthDays = 1;
        // Starts at 1 for the seeded 15th and adds any recent day that falls in last month; on the
        // 2nd that gives 1 + 1 = 2.
        for (int i = 0; i < 3; i++) if (YearMonth.from(TODAY.minusDays(i)).equals(last)) lastMonthDays++;
        assertEquals(lastMonthDays, dayRows(home));
        assertTrue(text(home, R.id.dayCountsText).endsWith(lastMonthDays + " days entered"));
    }

    @Test
    public void customRangeFromThePicker() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();
        click(home, R.id.chipCustomRange);
        AlertDialog picker = dialog("Apply Range");
        // The 7-day preset spans today minus 6 to today, which still holds all three recent days,
        // so the rows and the 150 estimate match the ten-day view.
        picker.findViewById(R.id.preset7Days).performClick();
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Dates.range(TODAY.minusDays(6).toString(), TODAY.toString()), text(home, R.id.rangeText));
        waitUntil("reload", () -> dayRowsReady(home));
        assertEquals(3, dayRows(home));
        assertEquals("₹150", text(home, R.id.estimateText));
    }

    @Test
    public void cancellingTheCustomRangeGoesBackToTheLastTenDays() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();
        click(home, R.id.chipMonth);
        click(home, R.id.chipCustomRange);
        press(dialog("Apply Range"), AlertDialog.BUTTON_NEGATIVE);
        // Cancelling rechecks the ten-day chip and its range, even though This Month was selected
        // before the picker opened.
        assertTrue(((com.google.android.material.chip.Chip) home.findViewById(R.id.chip10)).isChecked());
        assertEquals(Dates.range(TODAY.minusDays(9).toString(), TODAY.toString()), text(home, R.id.rangeText));
    }

    @Test
    public void aDayRowOpensThatDaysDetails() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();
        ((ViewGroup) home.findViewById(R.id.daysList)).getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TODAY.minusDays(1).toString(), next.getStringExtra("date"));
    }

    @Test
    public void addAShopExpenseAfterTheEmptyAndZeroOnesAreRefused() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();
        click(home, R.id.addMonthlyExpenseButton);
        AlertDialog add = dialog("Add Shop / Monthly Expense");
        TextView error = add.findViewById(R.id.expenseErrorText);

        // An amount without a category is refused first, then a zero amount with a category. The
        // error text changes with each refusal and the dialog stays open.
        type(add, R.id.expenseAmountInput, "250");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Expense category is required", error.getText().toString());

        type(add, R.id.expenseCategoryInput, "Shop Rent");
        type(add, R.id.expenseAmountInput, "0");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Enter a valid positive expense amount", error.getText().toString());
        assertTrue(add.isShowing());

        type(add, R.id.expenseAmountInput, "25");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertTrue(!add.isShowing());
        // The expense of 25 comes off the collection: 160 − 25 = 135 against the estimate of 150
        // is short by 15. The money list shows it as −₹25 with the category and today's ISO date.
        waitUntil("collection drops", () -> "₹135".equals(text(home, R.id.actualText)));
        assertEquals("Short ₹15", text(home, R.id.differenceBadge));
        assertTrue(texts(home.findViewById(R.id.moneyList)).contains("−₹25"));
        assertTrue(texts(home.findViewById(R.id.moneyList)).contains("Shop Rent (" + TODAY + ")"));
    }

    @Test
    public void reportPdfIsShared() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();
        click(home, R.id.sharePdfButton);
        sharedPdf(home);
    }

    @Test
    public void aReportWithMoreDaysThanAPageHoldsGoesOnToASecondPage() throws Exception {
        signedIn("9830000004", SessionStore.MODE_SMALL_SHOP);
        YearMonth last = YearMonth.now().minusMonths(1);
        // Twenty-six one-day entries for last month, a day number every month has; together they
        // need more rows than one report page holds.
        for (int d = 1; d <= 26; d++) day(last.atDay(d), 50);
        MainActivity home = loadedHome();
        chip(home, R.id.chipLastMonth, Dates.range(last.atDay(1).toString(), last.atEndOfMonth().toString()));
        click(home, R.id.sharePdfButton);
        // ISO-8859-1 maps every byte to one character, so the binary PDF can be searched as text.
        // "/Type /Page /" matches page objects but not the "/Type /Pages" node. Because split with
        // limit −1 keeps trailing empty parts, length − 1 is the exact count.
        String pdf = new String(Files.readAllBytes(sharedPdf(home).toPath()), StandardCharsets.ISO_8859_1);
        assertEquals(2, pdf.split("/Type /Page /", -1).length - 1);
    }

    @Test
    public void aSlowReplyForARangeLeftBehindDoesNotReplaceTheNewRange() throws Exception {
        threeRecentDaysAndOneLastMonth();
        MainActivity home = loadedHome();
        // The latch returned for the summary path holds the next reply, the one for Last Month. It
        // is counted down only after the ten-day range has loaded, so the stale reply arrives
        // last.
        CountDownLatch lastMonthReply = server.holdNext("/api/v1/reports/summary");
        click(home, R.id.chipLastMonth);
        chip(home, R.id.chip10, Dates.range(TODAY.minusDays(9).toString(), TODAY.toString()));
        lastMonthReply.countDown();
        repliesDelivered();
        // The late Last Month reply must not take effect: the label, the counts and the three rows
        // still describe the last ten days.
        assertEquals(Dates.range(TODAY.minusDays(9).toString(), TODAY.toString()), text(home, R.id.rangeText));
        assertEquals("1 short · 1 extra · 1 balanced · 3 days entered", text(home, R.id.dayCountsText));
        assertEquals(3, dayRows(home));
    }

    @Test
    public void largeShopFinalizeClosingOpensTodaysDayForEditing() throws Exception {
        signedIn("9830000002", SessionStore.MODE_LARGE_SHOP);
        MainActivity home = loadedHome();
        // Large-shop mode shows this button; smallShopHasNoFinalizeClosing checks the opposite.
        View finalize = home.findViewById(R.id.btnFinalizeClosing);
        assertEquals(View.VISIBLE, finalize.getVisibility());
        finalize.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddDayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TODAY.toString(), next.getStringExtra("editDate"));

        // The day is saved after the intent is captured but before the form is launched, so the
        // form finds an existing entry and opens it in edit mode with cash 50.
        day(TODAY, 50); // today's closing, already saved
        AddDayActivity closing = launch(AddDayActivity.class, next);
        waitUntil("today's day loaded", () -> "Save changes".equals(text(closing, R.id.saveButton)));
        assertEquals("50", text(closing, R.id.cashInput));
    }

    @Test
    public void smallShopHasNoFinalizeClosing() throws Exception {
        signedIn("9830000003", SessionStore.MODE_SMALL_SHOP);
        MainActivity home = loadedHome();
        assertEquals(View.GONE, home.findViewById(R.id.btnFinalizeClosing).getVisibility());
    }
}
