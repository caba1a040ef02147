/*
 * Runs the screen that creates, edits or deletes one day's closing record for a single date.
 * onCreate reads the date and wires the views, then loads the menu from the server; on success it
 * builds one quantity row per menu item and probes the server for a saved day on that date. If a
 * day is found, the form switches to edit mode and is filled with the saved figures; if not, it is
 * filled from the local customer ledger and POS bills. Separately, checkAndPrefillLedgerTotals
 * fills the credit and money boxes from local data and refreshes them after syncing every
 * customer's ledger. The fields date, editMode, itemRows and expenseRows are shared state:
 * recalculate and save read the RowRefs or ExpenseRowRefs held in each row's view tag, and
 * editMode decides whether save sends an update or a create.
 */
package com.alvoza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.PosStore;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.Dates;
import com.alvoza.app.util.Money;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

/**
 * Add or edit one day.
 *
 *  - item rows are always visible: name, price, and a quantity box;
 *  - the estimate and the actual total recalculate live as they type, so the
 *    balanced / short / extra signal shows before save;
 *  - a quantity of zero is simply dropped. Nothing is "used this day" unless a
 *    quantity was typed;
 *  - the date is always visible at the top.
 *
 * If the chosen date already has a day the form loads it for editing, and
 * "Save day" becomes "Save changes".
 */
public class AddDayActivity extends BaseActivity {

    /**
     * Intent extra key for the yyyy-MM-dd date the form opens on; onCreate falls back to today
     * when the extra is absent.
     */
    private static final String EDIT_DATE = "editDate";

    /** Open the form for today (new day) or for [date] (which may be an edit). */
    static Intent forNewDay(Context context) {
        // Passes today's date; if a day is already saved for today, loadExistingDay still switches
        // the form into edit mode.
        Intent intent = new Intent(context, AddDayActivity.class);
        intent.putExtra(EDIT_DATE, Dates.today());
        return intent;
    }

    /**
     * The date must be in ISO yyyy-MM-dd form, since pickDate parses it with LocalDate.parse to
     * preselect the picker.
     */
    static Intent forEdit(Context context, String date) {
        Intent intent = new Intent(context, AddDayActivity.class);
        intent.putExtra(EDIT_DATE, date);
        return intent;
    }

    private Chip dateChip;
    private MaterialButton saveButton;
    private MaterialButton deleteButton;
    private View creditGivenLayout;
    private View creditReceivedLayout;

    private LinearLayout itemsCard;
    private TextView emptyMenuText;

    private TextInputEditText phonePeInput;
    private TextInputEditText cashInput;
    private LinearLayout expensesCard;
    private TextView expensesTotalText;
    private TextInputEditText creditGivenInput;
    private TextInputEditText otherCreditGivenInput;
    private TextInputEditText creditReceivedInput;

    // Estimate / actual card elements
    private TextView estimateTitle;
    private TextView estimateSubtitle;
    private TextView estimateText;
    private TextView actualText;
    private View statusBanner;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView errorText;

    private String date;              // yyyy-MM-dd being filled
    private boolean editMode;         // true when a day already exists for `date`

    /**
     * Menu from the server, replaced wholesale on each successful load; buildItemRows makes one
     * row per entry in this order.
     */
    private final List<Models.MenuItemDto> menuItems = new ArrayList<>();
    /** Per-item widgets, parallel to menuItems. tag holds the row's data. */
    private final List<View> itemRows = new ArrayList<>();
    /** Per-expense rows in the dynamic list. */
    private final List<View> expenseRows = new ArrayList<>();
    /**
     * Offered in each expense row's category dropdown; the LinkedHashSet keeps insertion order and
     * drops duplicates when saved categories are added. Each row's adapter copies the set when the
     * row is made, so categories added later show only in rows created afterwards.
     */
    private final Set<String> categorySuggestions = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_day);

        // Null when the activity is started without the extra.
        date = getIntent().getStringExtra(EDIT_DATE);
        if (date == null) date = Dates.today();

        dateChip = findViewById(R.id.dateChip);
        itemsCard = findViewById(R.id.itemsCard);
        emptyMenuText = findViewById(R.id.emptyMenuText);
        phonePeInput = findViewById(R.id.phonePeInput);
        cashInput = findViewById(R.id.cashInput);
        expensesCard = findViewById(R.id.expensesCard);
        expensesTotalText = findViewById(R.id.expensesTotalText);
        creditGivenLayout = findViewById(R.id.creditGivenLayout);
        creditGivenInput = findViewById(R.id.creditGivenInput);
        otherCreditGivenInput = findViewById(R.id.otherCreditGivenInput);
        creditReceivedLayout = findViewById(R.id.creditReceivedLayout);
        creditReceivedInput = findViewById(R.id.creditReceivedInput);
        // Sets the credit layouts' visibility from the feature toggle; ledgerBoxShown, recalculate
        // and save read that visibility to decide which credit boxes count toward totals.
        updateCreditLedgerVisibility();
        estimateTitle = findViewById(R.id.estimateTitle);
        estimateSubtitle = findViewById(R.id.estimateSubtitle);
        estimateText = findViewById(R.id.estimateText);
        actualText = findViewById(R.id.actualText);
        statusBanner = findViewById(R.id.statusBanner);
        statusIcon = findViewById(R.id.statusIcon);
        statusText = findViewById(R.id.statusText);
        errorText = findViewById(R.id.errorText);
        saveButton = findViewById(R.id.saveButton);
        deleteButton = findViewById(R.id.deleteButton);

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        dateChip.setOnClickListener(v -> pickDate());
        // A null category and an amount of 0 leave both boxes of the new row blank.
        findViewById(R.id.addExpenseButton).setOnClickListener(v -> addExpenseRow(null, 0));
        saveButton.setOnClickListener(v -> save());
        deleteButton.setOnClickListener(v -> confirmDelete());

        // Live recalculation on the money boxes.
        TextWatcher recalc = watcher(this::recalculate);
        // One watcher is shared by all money boxes; findViewById returns null when the layout
        // lacks a view, hence the check on the other-credit box.
        phonePeInput.addTextChangedListener(recalc);
        cashInput.addTextChangedListener(recalc);
        creditGivenInput.addTextChangedListener(recalc);
        if (otherCreditGivenInput != null)
            otherCreditGivenInput.addTextChangedListener(recalc);
        creditReceivedInput.addTextChangedListener(recalc);

        updateDateChip();

        // Starter categories so expense rows are quick out of the box.
        categorySuggestions.addAll(Arrays.asList(
                "Gas cylinder", "Sugar", "Tea powder", "Tea masala", "Milk",
                "Coffee powder", "Biscuit", "Paper cups", "Rent", "Salary",
                "Electricity", "Other"));

        // The menu load is asynchronous; item rows appear and the existing-day probe starts only
        // once it succeeds.
        loadMenuThenMaybeExistingDay();
        // This runs alongside the menu and day loads. It fills the money and credit boxes only
        // while no saved day has been loaded for edit; a loaded day keeps what was saved.
        checkAndPrefillLedgerTotals();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toggle is re-read on every resume so a change made elsewhere takes effect, and
        // totals are recomputed with the boxes that now count.
        updateCreditLedgerVisibility();
        recalculate();
    }

    private void updateCreditLedgerVisibility() {
        boolean creditLedgerEnabled = FeatureToggleStore.get(this).isCreditLedgerEnabled();
        if (creditGivenLayout != null)
            creditGivenLayout.setVisibility(creditLedgerEnabled ? View.VISIBLE : View.GONE);
        if (creditReceivedLayout != null)
            creditReceivedLayout.setVisibility(creditLedgerEnabled ? View.VISIBLE : View.GONE);
    }

    /** Whether the ledger's credit-given box is shown, the rule for which credit box counts. */
    private boolean ledgerBoxShown() {
        // recalculate and save count the ledger box only while this is true; loadExistingDay uses
        // it to pick which box receives saved credit.
        return creditGivenLayout != null && creditGivenLayout.getVisibility() == View.VISIBLE;
    }

    private void checkAndPrefillLedgerTotals() {
        // With the ledger toggle off this method fills nothing at all.
        if (!FeatureToggleStore.get(this).isCreditLedgerEnabled()) return;
        // Immediate local load (fast)
        long localGiven = CustomerStore.get(this).getTodayCreditGiven(date);
        long localReceived = CustomerStore.get(this).getTodayCreditReceived(date);
        applyLedgerPrefill(localGiven, localReceived);

        // Then refresh from backend (sync) — this will update when online
        Api.call(ApiClient.get(this).customers(null), new Api.Result<List<Models.CustomerDto>>() {
            @Override public void onSuccess(List<Models.CustomerDto> customers) {
                if (customers == null || customers.isEmpty()) return;
                // A one-element array serves as a counter the anonymous callbacks can decrement;
                // with 3 customers it starts at 3, and whichever callback returns third brings it
                // to 0 and triggers the final prefill.
                int[] pending = {customers.size()};
                for (Models.CustomerDto c : customers) {
                    Api.call(ApiClient.get(AddDayActivity.this).customerLedger(c.id), new Api.Result<List<Models.CreditEntryDto>>() {
                        @Override public void onSuccess(List<Models.CreditEntryDto> entries) {
                            if (entries != null) CustomerStore.get(AddDayActivity.this).mergeServerEntries(c.id, entries);
                            pending[0]--;
                            if (pending[0] <= 0) {
                                long finalGiven = CustomerStore.get(AddDayActivity.this).getTodayCreditGiven(date);
                                long finalReceived = CustomerStore.get(AddDayActivity.this).getTodayCreditReceived(date);
                                applyLedgerPrefill(finalGiven, finalReceived);
                            }
                        }
                        // A failed ledger call still counts down, so one unreachable customer does
                        // not block the final prefill; that customer's figures then come from
                        // whatever the store already holds.
                        @Override public void onError(Models.ApiError error) {
                            pending[0]--;
                            if (pending[0] <= 0) {
                                long finalGiven = CustomerStore.get(AddDayActivity.this).getTodayCreditGiven(date);
                                long finalReceived = CustomerStore.get(AddDayActivity.this).getTodayCreditReceived(date);
                                applyLedgerPrefill(finalGiven, finalReceived);
                            }
                        }
                    });
                }
            }
            // A failed customer list leaves the local prefill above in place.
            @Override public void onError(Models.ApiError error) { /* silent */ }
        });
    }

    /**
     * Returns every input to a blank new-day state before the new date's data loads: payments at
     * 0, credit boxes empty, expense rows removed, and item rows rebuilt with no quantities.
     */
    private void resetFormForDateChange() {
        // Reset the money boxes
        phonePeInput.setText("0");
        cashInput.setText("0");
        creditGivenInput.setText("");
        if (otherCreditGivenInput != null) otherCreditGivenInput.setText("");
        creditReceivedInput.setText("");
        // Remove expense rows
        expensesCard.removeAllViews();
        expenseRows.clear();
        // Clear item quantities (rebuild rows)
        buildItemRows(null);
        recalculate();
    }

    private void applyLedgerPrefill(long given, long received) {
        // Network callbacks can arrive after the screen is closing; writing into its views is
        // skipped then.
        if (isFinishing() || isDestroyed()) return;
        // A day that loadExistingDay() has loaded for edit keeps its saved figures.
        if (editMode) return;

        // Fill the payment boxes with the amounts collected by POS bills for this date
        long posCash = 0;
        long posPhonePe = 0;
        List<PosStore.PosBill> bills = PosStore.get(this).getBillsForDate(date);
        for (PosStore.PosBill b : bills) {
            posCash += b.cash;
            posPhonePe += b.phonePe;
        }
        cashInput.setText(String.valueOf(posCash));
        phonePeInput.setText(String.valueOf(posPhonePe));

        // A zero total blanks the box rather than showing 0.
        if (given > 0) creditGivenInput.setText(String.valueOf(given));
        else creditGivenInput.setText("");
        if (received > 0) creditReceivedInput.setText(String.valueOf(received));
        else creditReceivedInput.setText("");
        // Run once after every box has been set, so the estimate, actual and banner reflect the
        // prefill.
        recalculate();
    }

    /** The menu is the source of the item rows; load it first, then any day. */
    private void loadMenuThenMaybeExistingDay() {
        Api.call(ApiClient.get(this).menu(), new Api.Result<List<Models.MenuItemDto>>() {
            @Override public void onSuccess(List<Models.MenuItemDto> body) {
                // menuItems must be replaced before buildItemRows, since the rows are built from
                // it and matched against it.
                menuItems.clear();
                menuItems.addAll(body);
                buildItemRows(null);
                // Always probe, so editing an existing day works.
                loadExistingDay();
            }

            @Override public void onError(Models.ApiError error) {
                // The handlers are tried in order and the first that returns true takes the error;
                // otherwise the message appears in the form's error line.
                if (handleSessionError(error)) return;
                if (handleSubscriptionError(error)) return;
                if (handleNetworkError(error)) return;
                showError(error.message);
            }
        });
    }

    /** Probe for an existing day; if there is one, switch to edit mode. */
    private void loadExistingDay() {
        // Stays visible until one of the two callbacks hides it.
        showLoading("Loading day closing...");
        Api.call(ApiClient.get(this).day(date), new Api.Result<Models.DayDto>() {
            @Override public void onSuccess(Models.DayDto body) {
                hideLoading();
                // From here on save sends an update for this date instead of a create, and delete
                // is offered.
                editMode = true;
                deleteButton.setVisibility(View.VISIBLE);
                saveButton.setText("Save changes");

                // Prefill item quantities.
                buildItemRows(body.items);

                // Prefill expenses.
                expensesCard.removeAllViews();
                expenseRows.clear();
                if (body.expenses != null) {
                    for (Models.ExpenseDto expense : body.expenses) {
                        // Each saved category joins the suggestions before its row is made, so
                        // that row's dropdown offers it.
                        categorySuggestions.add(expense.category);
                        addExpenseRow(expense.category, expense.amount);
                    }
                }

                // Prefill money on hand and credit: the larger of what the day
                // saved and what the ledger / POS bills (large shop mode only) hold.
                phonePeInput.setText(String.valueOf(body.phonePe));
                cashInput.setText(String.valueOf(body.cash));
                long ledgerGiven = CustomerStore.get(AddDayActivity.this).getTodayCreditGiven(date);
                long ledgerReceived = CustomerStore.get(AddDayActivity.this).getTodayCreditReceived(date);
                // Credit takes the larger of the saved value and the ledger's total for the date;
                // for example, saved credit given of 300 and a ledger total of 450 fill 450.
                long finalGiven = Math.max(body.creditGiven, ledgerGiven);
                long finalReceived = Math.max(body.creditReceived, ledgerReceived);

                long posCash = 0;
                long posPhonePe = 0;
                // POS bill sums take part only in large shop mode; otherwise the max against 0
                // leaves the saved cash and PhonePe as they are.
                if (SessionStore.get(AddDayActivity.this).isLargeShopMode()) {
                    List<PosStore.PosBill> bills = PosStore.get(AddDayActivity.this).getBillsForDate(date);
                    for (PosStore.PosBill b : bills) {
                        posCash += b.cash;
                        posPhonePe += b.phonePe;
                    }
                }
                long finalCash = Math.max(body.cash, posCash);
                long finalPhonePe = Math.max(body.phonePe, posPhonePe);

                cashInput.setText(String.valueOf(finalCash));
                phonePeInput.setText(String.valueOf(finalPhonePe));
                // Zero or less leaves the credit box with whatever it already held. While the ledger
                // box is hidden, the credit goes in the "Other credit given" box, which counts then.
                if (finalGiven > 0) (ledgerBoxShown() ? creditGivenInput : otherCreditGivenInput).setText(String.valueOf(finalGiven));
                if (finalReceived > 0) creditReceivedInput.setText(String.valueOf(finalReceived));

                recalculate();
            }

            @Override public void onError(Models.ApiError error) {
                hideLoading();
                // DAY_NOT_FOUND means the date has no saved day: editMode stays false and the form
                // is prefilled as a new day, and unlike checkAndPrefillLedgerTotals this path does
                // not check the ledger toggle. Any other error goes to showApiError.
                if (error.is("DAY_NOT_FOUND")) {
                    // No existing day to edit: still auto-fill money on hand
                    // and this date's credit from the ledger.
                    long given = CustomerStore.get(AddDayActivity.this).getTodayCreditGiven(date);
                    long received = CustomerStore.get(AddDayActivity.this).getTodayCreditReceived(date);
                    applyLedgerPrefill(given, received);
                } else {
                    showApiError(error);
                }
            }
        });
    }

    /**
     * Builds one row per menu item: item name + price on the left, the
     * quantity box on the right. Quantities are prefilled from [existing]
     * when given; otherwise rebuilding clears them.
     */
    private void buildItemRows(List<Models.DayItemDto> existing) {
        // Views and itemRows are cleared together because recalculate and save walk itemRows and
        // read each entry's tag.
        itemsCard.removeAllViews();
        itemRows.clear();

        // An empty menu shows the hint text in place of the item card.
        emptyMenuText.setVisibility(menuItems.isEmpty() ? View.VISIBLE : View.GONE);
        itemsCard.setVisibility(menuItems.isEmpty() ? View.GONE : View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < menuItems.size(); i++) {
            Models.MenuItemDto item = menuItems.get(i);
            View row = inflater.inflate(R.layout.item_day_entry, itemsCard, false);

            ((TextView) row.findViewById(R.id.itemName)).setText(item.name);
            ((TextView) row.findViewById(R.id.itemPrice)).setText(Money.format(item.price) + " each");

            TextInputEditText qty = row.findViewById(R.id.qtyInput);
            TextView amount = row.findViewById(R.id.itemAmount);

            // recalculate and save cast this tag back to RowRefs to reach the row's item and
            // boxes.
            row.setTag(new RowRefs(item, qty, amount));

            // Prefill from existing day when editing.
            long prefill = 0;
            if (existing != null) {
                for (Models.DayItemDto line : existing) {
                    // A saved line matches by id when the menu item has one, or by name ignoring
                    // case only when the saved line has no id; the first match wins. A saved line
                    // with id null and name "tea" fills the "Tea" row, and a line matching no menu
                    // item is neither shown nor kept.
                    boolean sameItem = item.id != null && item.id.equals(line.itemId);
                    boolean sameName = line.itemId == null
                            && item.name.equalsIgnoreCase(line.name);
                    if (sameItem || sameName) { prefill = line.quantity; break; }
                }
            }
            // Zero or unmatched quantities leave the box empty instead of showing 0.
            if (prefill > 0) qty.setText(String.valueOf(prefill));
            updateRowAmount(item, qty, amount);

            // The watcher is attached after the prefill, so that setText does not fire it; the row
            // amount was set directly just above.
            qty.addTextChangedListener(watcher(() -> {
                updateRowAmount(item, qty, amount);
                recalculate();
            }));

            itemsCard.addView(row);
            // Dividers go only between rows, never after the last one, and are 1 pixel high.
            if (i < menuItems.size() - 1) {
                View divider = new View(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divider.setLayoutParams(params);
                divider.setBackgroundColor(getColor(R.color.line));
                itemsCard.addView(divider);
            }
            // Only item rows go into itemRows, never dividers, so every entry's tag is a RowRefs.
            itemRows.add(row);
        }
        recalculate();
    }

    /** Shows this row's line total (price x quantity). */
    private void updateRowAmount(Models.MenuItemDto item, TextInputEditText qty, TextView amount) {
        // Line total is price times quantity; a price of 15 and a quantity of 4 show 60, formatted
        // by Money.
        long q = Money.parse(qty.getText());
        amount.setText(Money.format(item.price * q));
    }

    /** Adds an editable expense row (category + amount). */
    private void addExpenseRow(String category, long amount) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View row = inflater.inflate(R.layout.item_expense_entry, expensesCard, false);

        MaterialAutoCompleteTextView categoryInput = row.findViewById(R.id.categoryInput);
        TextInputEditText amountInput = row.findViewById(R.id.amountInput);

        // Each adapter gets its own copy of the suggestions as they stand when the row is made.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line,
                new ArrayList<>(categorySuggestions));
        categoryInput.setAdapter(adapter);
        // Passing false sets the text without filtering, so the dropdown does not open when a
        // saved row is loaded.
        if (category != null) categoryInput.setText(category, false);
        // An amount of 0 leaves the box blank.
        if (amount > 0) amountInput.setText(String.valueOf(amount));

        TextWatcher recalc = watcher(this::recalculate);
        amountInput.addTextChangedListener(recalc);

        // The view and its list entry are removed together, keeping expenseRows in step with what
        // is on screen before the totals are recomputed.
        row.findViewById(R.id.removeButton).setOnClickListener(v -> {
            expensesCard.removeView(row);
            expenseRows.remove(row);
            recalculate();
        });

        row.setTag(new ExpenseRowRefs(categoryInput, amountInput));
        expensesCard.addView(row);
        expenseRows.add(row);
        recalculate();
    }

    /** Recomputes the estimate, the expenses total and the actual total. */
    private void recalculate() {
        // The estimate is the sum of price times quantity over every item row; empty quantity
        // boxes add nothing.
        long estimate = 0;
        for (View row : itemRows) {
            RowRefs refs = (RowRefs) row.getTag();
            long q = Money.parse(refs.qty.getText());
            estimate += refs.item.price * q;
        }

        long expenses = 0;
        for (View row : expenseRows) {
            ExpenseRowRefs refs = (ExpenseRowRefs) row.getTag();
            expenses += Money.parse(refs.amount.getText());
        }
        expensesTotalText.setText(Money.format(expenses));

        long phonePe = Money.parse(phonePeInput.getText());
        long cash = Money.parse(cashInput.getText());
        // Credit given counts the ledger box only while it is shown, plus the other-credit box
        // whenever it exists; credit received counts only while its layout is visible.
        boolean ledgerEnabled = ledgerBoxShown();
        long creditGiven = 0;
        if (ledgerEnabled) creditGiven += Money.parse(creditGivenInput.getText());
        if (otherCreditGivenInput != null) creditGiven += Money.parse(otherCreditGivenInput.getText());
        long creditReceived = (creditReceivedLayout != null && creditReceivedLayout.getVisibility() == View.VISIBLE)
                ? Money.parse(creditReceivedInput.getText()) : 0;
        // Example: PhonePe 500, cash 1200, expenses 300, credit given 100 and credit received 200
        // give actual 1900; with an estimate of 2000 the difference is -100, which shows "Short by
        // 100".
        long actual = phonePe + cash + expenses + creditGiven - creditReceived;
        long difference = actual - estimate;

        // Large shop mode relabels the estimate card and hides the status banner; the banner is
        // still updated below, just not shown.
        boolean isLargeShop = SessionStore.get(this).isLargeShopMode();
        if (estimateTitle != null) estimateTitle.setText(isLargeShop ? "Actual Total" : "Estimate Total");
        if (estimateSubtitle != null) estimateSubtitle.setText(isLargeShop ? "Sum of all items / POS sales" : "Sum of all items sold");
        if (statusBanner != null) statusBanner.setVisibility(isLargeShop ? View.GONE : View.VISIBLE);

        estimateText.setText(Money.format(estimate));
        actualText.setText(Money.format(actual));

        // The banner's colour, icon and text follow the sign of the difference: zero is balanced,
        // negative is short, positive is extra.
        if (difference == 0) {
            statusBanner.setBackgroundResource(R.drawable.bg_alert_ok);
            statusIcon.setImageResource(R.drawable.ic_check);
            statusIcon.setColorFilter(getColor(R.color.deep));
            statusText.setTextColor(getColor(R.color.deep));
            statusText.setText("Balanced. Estimate and actual are the same.");
        } else if (difference < 0) {
            statusBanner.setBackgroundResource(R.drawable.bg_alert_bad);
            statusIcon.setImageResource(R.drawable.ic_book);
            statusIcon.setColorFilter(getColor(R.color.bad));
            statusText.setTextColor(getColor(R.color.bad));
            statusText.setText("Short by " + Money.format(-difference) + ". Actual is less than estimate.");
        } else {
            statusBanner.setBackgroundResource(R.drawable.bg_alert_warn);
            statusIcon.setImageResource(R.drawable.ic_book);
            statusIcon.setColorFilter(getColor(R.color.credit_ink));
            statusText.setTextColor(getColor(R.color.credit_ink));
            statusText.setText("Extra " + Money.format(difference) + ". Actual is more than estimate.");
        }
    }

    /** Lets the owner switch to another past date; future dates are refused. */
    private void pickDate() {
        // The picker works in UTC epoch milliseconds: the current date is preselected as its UTC
        // midnight, and the selection is read back in UTC so the same calendar day comes out.
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Pick a date")
                .setSelection(LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC)
                        .toInstant().toEpochMilli())
                .build();
        picker.addOnPositiveButtonClickListener(selection -> {
            LocalDate picked = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate();
            // Checked against today in the device's zone; a future date shows the error and leaves
            // date and form unchanged.
            if (picked.isAfter(LocalDate.now())) {
                showError("You can't add a day that hasn't happened yet.");
                return;
            }
            date = picked.toString();
            updateDateChip();
            // Edit state is cleared and the form reset before the probe, so the new date starts as
            // a new day; loadExistingDay switches back to edit mode if the server has a day for
            // it.
            deleteButton.setVisibility(View.GONE);
            editMode = false;
            saveButton.setText("Save day");
            resetFormForDateChange();
            loadExistingDay();
            checkAndPrefillLedgerTotals();
        });
        picker.show(getSupportFragmentManager(), "date");
    }

    private void updateDateChip() {
        // The current date gets a "Today ·" prefix ahead of the pretty date.
        dateChip.setText(Dates.today().equals(date)
                ? "Today \u00b7 " + Dates.pretty(date)
                : Dates.pretty(date));
    }

    /**
     * Builds a DayRequest from the form and sends it as an update when editMode is set, otherwise
     * as a create; on success the screen closes, and on failure it stays open for another try.
     */
    private void save() {
        hideError();

        // Collect only the lines that actually have a quantity (zero is dropped).
        List<Models.DayItemDto> items = new ArrayList<>();
        for (View row : itemRows) {
            RowRefs refs = (RowRefs) row.getTag();
            long q = Money.parse(refs.qty.getText());
            if (q > 0) {
                items.add(new Models.DayItemDto(refs.item.id, refs.item.name,
                        refs.item.unit, q, refs.item.price));
            }
        }

        List<Models.ExpenseDto> expenses = new ArrayList<>();
        for (View row : expenseRows) {
            ExpenseRowRefs refs = (ExpenseRowRefs) row.getTag();
            // A null getText is treated as an empty category.
            String category = refs.category.getText() == null ? ""
                    : refs.category.getText().toString().trim();
            long amount = Money.parse(refs.amount.getText());
            // A fully blank row is skipped; a row with an amount but no category stops the save
            // with a message before anything is sent, while a category with amount 0 is kept.
            if (category.isEmpty() && amount == 0) continue;
            if (category.isEmpty()) {
                showError("Every expense needs a category, like Gas or Sugar.");
                return;
            }
            expenses.add(new Models.ExpenseDto(category, amount, null));
        }

        // Credit follows the same visibility rules as recalculate, so the saved figures match what
        // the form showed.
        boolean ledgerEnabled = ledgerBoxShown();
        long creditGiven = 0;
        if (ledgerEnabled) creditGiven += Money.parse(creditGivenInput.getText());
        if (otherCreditGivenInput != null) creditGiven += Money.parse(otherCreditGivenInput.getText());

        Models.DayRequest request = new Models.DayRequest();
        request.date = date;
        request.items = items;
        request.expenses = expenses;
        request.phonePe = Money.parse(phonePeInput.getText());
        request.cash = Money.parse(cashInput.getText());
        request.creditGiven = creditGiven;
        request.creditReceived = (creditReceivedLayout != null && creditReceivedLayout.getVisibility() == View.VISIBLE)
                ? Money.parse(creditReceivedInput.getText()) : 0;

        // The save button is disabled while the call is in flight, so a second tap cannot send the
        // request twice.
        setSaving(true);
        showLoading("Saving day closing...");
        Call<Models.DayDto> call = editMode
                ? ApiClient.get(this).updateDay(date, request)
                : ApiClient.get(this).createDay(request);
        Api.call(call, new Api.Result<Models.DayDto>() {
            @Override public void onSuccess(Models.DayDto body) {
                hideLoading();
                setSaving(false);
                toast(Dates.pretty(body.date) + " saved.");
                // RESULT_OK before finish tells the starting screen that the day changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override public void onError(Models.ApiError error) {
                hideLoading();
                setSaving(false);
                // DAY_EXISTS means a create was refused because the date already has a day; "Edit
                // that day" switches to edit mode and reloads it, replacing the form's items,
                // expenses and money figures with the saved ones.
                if (error.is("DAY_EXISTS")) {
                    new MaterialAlertDialogBuilder(AddDayActivity.this)
                            .setTitle("This day already has an entry")
                            .setMessage(Dates.full(date) + " was already saved. Edit it from History instead.")
                            .setPositiveButton("Edit that day", (d, w) -> {
                                editMode = true;
                                saveButton.setText("Save changes");
                                deleteButton.setVisibility(View.VISIBLE);
                                loadExistingDay();
                            })
                            .setNegativeButton("Pick another date", (d, w) -> pickDate())
                            .show();
                } else {
                    showApiError(error);
                }
            }
        });
    }

    /**
     * Deletion runs only after the owner confirms; "Keep it" just closes the dialog.
     */
    private void confirmDelete() {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Delete this day?")
                .setMessage(Dates.full(date) + " will be removed. This can't be undone.")
                .setPositiveButton("Delete", (dialog, which) -> delete())
                .setNegativeButton("Keep it", null)
                .show();
    }

    private void delete() {
        // Deletes the day for the current date; success closes with RESULT_OK, and errors pass
        // through the same handler chain as the menu load.
        Api.call(ApiClient.get(this).deleteDay(date), new Api.Result<Void>() {
            @Override public void onSuccess(Void body) {
                toast("Day deleted.");
                setResult(RESULT_OK);
                finish();
            }

            @Override public void onError(Models.ApiError error) {
                if (handleSessionError(error)) return;
                if (handleSubscriptionError(error)) return;
                if (handleNetworkError(error)) return;
                showError(error.message);
            }
        });
    }

    private void setSaving(boolean saving) {
        saveButton.setEnabled(!saving);
        // When saving ends, the label goes back to the one that matches editMode.
        saveButton.setText(saving ? "Saving\u2026" : (editMode ? "Save changes" : "Save day"));
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorText.setVisibility(View.GONE);
    }

    /** TextWatcher that runs [action] on every text change. */
    private static TextWatcher watcher(Runnable action) {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { action.run(); }
            @Override public void afterTextChanged(Editable s) {}
        };
    }

    /** Per-row references for a menu item line. */
    private static final class RowRefs {
        final Models.MenuItemDto item;
        final TextInputEditText qty;
        final TextView amount;
        RowRefs(Models.MenuItemDto item, TextInputEditText qty, TextView amount) {
            this.item = item; this.qty = qty; this.amount = amount;
        }
    }

    /** Per-row references for an expense line. */
    private static final class ExpenseRowRefs {
        final MaterialAutoCompleteTextView category;
        final TextInputEditText amount;
        ExpenseRowRefs(MaterialAutoCompleteTextView category, TextInputEditText amount) {
            this.category = category; this.amount = amount;
        }
    }
}
