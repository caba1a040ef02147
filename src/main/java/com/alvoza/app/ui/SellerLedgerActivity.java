/*
 * Shows one seller's commission ledger for a chosen date period and records new sales and payouts
 * for that seller. load() reads a period statement from SellerStore for sellerId and the shared
 * fromDate/toDate, and render() rebuilds the history and summary views from it. The range chips or
 * the custom picker change the period and call load() again. The sale dialog builds its quantity
 * rows from menuItemsCache, which is filled by a background menu request. Both dialogs write to
 * the local stores and then reload, and the share action turns the same statement into plain text
 * for a send chooser.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SellerStore;
import com.alvoza.app.util.CustomDateRangePickerDialog;
import com.alvoza.app.util.Dates;
import com.alvoza.app.util.Money;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Per-seller (vendor) ledger: add daily sales, pay salary/commission settlements, view balance. */
public class SellerLedgerActivity extends BaseActivity {

    /**
     * Both values come from the launching intent; sellerId keys every SellerStore lookup and
     * write, and name supplies the title and the customer credit note.
     */
    private String sellerId, name;
    private LinearLayout summaryRows, history;
    private TextView netBalanceBadge, rangeText;
    /**
     * The period used by load() and shareBillingStatement(); it starts as the current month and
     * changes only through the chips or the custom picker.
     */
    private String fromDate, toDate;
    /**
     * Empty until fetchMenuItems() succeeds; the sale dialog reads it at the moment it opens, so a
     * dialog opened before the response has no quantity rows.
     */
    private List<Models.MenuItemDto> menuItemsCache = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_ledger);
        sellerId = getIntent().getStringExtra("sellerId");
        name = getIntent().getStringExtra("sellerName");
        ((TextView) findViewById(R.id.title)).setText(name == null ? "Seller Ledger" : name);
        summaryRows = findViewById(R.id.summaryRows);
        netBalanceBadge = findViewById(R.id.netBalanceBadge);
        history = findViewById(R.id.history);
        rangeText = findViewById(R.id.rangeText);

        // The period is set before load() runs so that the first statement and the period label
        // already show the current month.
        fromDate = Dates.thisMonthFrom();
        toDate = Dates.thisMonthTo();

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.purchaseButton).setOnClickListener(v -> showSaleDialog());
        findViewById(R.id.paySellerButton).setOnClickListener(v -> showSettlementDialog());
        findViewById(R.id.shareStatementButton).setOnClickListener(v -> shareBillingStatement());

        // The null check lets a layout without the chip group still work, fixed to the current
        // month.
        ChipGroup rangeChips = findViewById(R.id.rangeChips);
        if (rangeChips != null) {
            rangeChips.setOnCheckedStateChangeListener((group, checkedIds) -> {
                // An empty set means the selection was cleared, and the previous period stays in
                // place; otherwise only the first checked id is used.
                if (checkedIds.isEmpty()) return;
                int id = checkedIds.get(0);
                if (id == R.id.chipThisMonth) {
                    fromDate = Dates.thisMonthFrom();
                    toDate = Dates.thisMonthTo();
                    load();
                } else if (id == R.id.chipLastMonth) {
                    fromDate = Dates.lastMonthFrom();
                    toDate = Dates.lastMonthTo();
                    load();
                } else if (id == R.id.chipCustomRange) {
                    // A custom range does not reload here; the picker callback reloads on confirm,
                    // and cancelling sends the chips back to this month.
                    pickCustomDateRange();
                }
            });
        }

        // The menu request runs in the background, while load() renders at once from local data
        // without waiting for it.
        fetchMenuItems();

        load();
    }

    /**
     * A null body or an error leaves the current cache as it is, so an earlier successful menu
     * list stays in use.
     */
    private void fetchMenuItems() {
        Api.call(ApiClient.get(this).menu(), new Api.Result<List<Models.MenuItemDto>>() {
            @Override public void onSuccess(List<Models.MenuItemDto> body) {
                if (body != null) menuItemsCache = body;
            }
            @Override public void onError(Models.ApiError error) {}
        });
    }

    /**
     * The picker opens on the current range; confirming replaces both dates before reloading, so
     * the start and end always come from the same pick.
     */
    private void pickCustomDateRange() {
        CustomDateRangePickerDialog.show(this, fromDate, toDate, (nFrom, nTo) -> {
            fromDate = nFrom;
            toDate = nTo;
            load();
        }, this::resetToThisMonthChip);
    }

    /**
     * Checking the chip fires the group's checked-state listener when the selection changes, and
     * that listener resets the dates to this month and reloads.
     */
    private void resetToThisMonthChip() {
        ChipGroup g = findViewById(R.id.rangeChips);
        if (g != null) g.check(R.id.chipThisMonth);
    }

    /**
     * The statement is read directly from SellerStore on this thread, so the view only reflects
     * what has been stored locally for the range.
     */
    private void load() {
        rangeText.setText("Period: " + Dates.range(fromDate, toDate));
        SellerStore.SellerPeriodStatement st = SellerStore.get(this).getPeriodStatement(sellerId, fromDate, toDate);
        render(st);
    }

    /**
     * Both containers are cleared first so repeated loads replace rows instead of adding to them;
     * a null statement renders as no entries with all totals at 0.
     */
    private void render(SellerStore.SellerPeriodStatement st) {
        history.removeAllViews();
        LayoutInflater inf = LayoutInflater.from(this);

        // Render transaction entries
        if (st != null && st.entries != null) {
            for (SellerStore.SellerEntryDto e : st.entries) {
                View row = inf.inflate(R.layout.row_line, history, false);
                TextView label = row.findViewById(R.id.lineLabel);
                TextView value = row.findViewById(R.id.lineValue);

                // The type is matched without regard to case, and any type other than SALE is
                // shown as a commission payout.
                if ("SALE".equalsIgnoreCase(e.type)) {
                    // A whole rate loses its decimal part in the label, since casting to long
                    // keeps the value only when nothing is cut off: 10.0 shows as "10", while 7.5
                    // fails the check and shows as "7.5".
                    String l = e.date + " • Daily Sale " + Money.format(e.saleAmount) + " (" + (e.commissionRate == (long) e.commissionRate ? String.valueOf((long) e.commissionRate) : String.valueOf(e.commissionRate)) + "%)";
                    if (e.note != null && !e.note.isEmpty()) l += " - " + e.note;
                    label.setText(l);
                    // A sale row credits the seller with the commission, not the full sale amount,
                    // which is only shown in the label.
                    value.setText("+" + Money.format(e.commissionAmount));
                    value.setTextColor(getColor(R.color.cash)); // Green
                } else {
                    String l = e.date + " • Commission Paid" + (e.paymentMethod != null ? " (" + e.paymentMethod + ")" : "");
                    if (e.note != null && !e.note.isEmpty()) l += " - " + e.note;
                    label.setText(l);
                    value.setText("-" + Money.format(e.settlementAmount));
                    value.setTextColor(getColor(R.color.bad)); // Red
                }
                history.addView(row);
            }
        }

        // The placeholder covers a null statement, a null entry list and an empty one alike.
        if (st == null || st.entries == null || st.entries.isEmpty()) {
            TextView t = new TextView(this);
            t.setText("No transactions in this period.");
            t.setTextColor(getColor(R.color.mute));
            t.setPadding(0, 24, 0, 24);
            history.addView(t);
        }

        // Update summary rows and balance badge
        summaryRows.removeAllViews();
        // Each total falls back to 0 so the summary still renders when no statement was returned.
        long pSales = st != null ? st.periodSales : 0;
        long pComm = st != null ? st.periodCommission : 0;
        long pPaid = st != null ? st.periodPaid : 0;
        long pOutstanding = st != null ? st.periodOutstanding : 0;

        addSummaryRow(inf, "Period Selling Amount", Money.format(pSales));
        addSummaryRow(inf, "Period Commission Earned", Money.format(pComm));
        addSummaryRow(inf, "Period Commission Paid", Money.format(pPaid));

        // Only a positive outstanding amount shows as unpaid; zero or a negative value, such as a
        // payout larger than the commission earned, shows "Period Settled".
        if (pOutstanding > 0) {
            netBalanceBadge.setText("Unpaid Comm: " + Money.format(pOutstanding));
            netBalanceBadge.setBackgroundResource(R.drawable.bg_badge_bad);
            netBalanceBadge.setTextColor(getColor(R.color.bad));
        } else {
            netBalanceBadge.setText("Period Settled");
            netBalanceBadge.setBackgroundResource(R.drawable.bg_badge_void);
            netBalanceBadge.setTextColor(getColor(R.color.mute));
        }
    }

    /**
     * The row is inflated against summaryRows for its layout parameters but not attached, then
     * added explicitly once its texts are set.
     */
    private void addSummaryRow(LayoutInflater inf, String label, String val) {
        View row = inf.inflate(R.layout.row_line, summaryRows, false);
        ((TextView) row.findViewById(R.id.lineLabel)).setText(label);
        ((TextView) row.findViewById(R.id.lineValue)).setText(val);
        summaryRows.addView(row);
    }

    /**
     * The statement is read again for the current range instead of reusing the rendered one, so
     * the text matches what is stored at the moment of sharing.
     */
    private void shareBillingStatement() {
        SellerStore.SellerPeriodStatement st = SellerStore.get(this).getPeriodStatement(sellerId, fromDate, toDate);
        StringBuilder sb = new StringBuilder();
        sb.append("📋 SELLER COMMISSION STATEMENT / BILL\n");
        sb.append("Seller Name: ").append(st.sellerName).append("\n");
        sb.append("Billing Period: ").append(Dates.range(fromDate, toDate)).append("\n\n");
        sb.append("-------------------------------\n");
        sb.append("Total Sales Handled: ").append(Money.format(st.periodSales)).append("\n");
        // The statement's commission rate is written as the raw double, so a rate of 10 appears as
        // "10.0%", unlike the trimmed form in the history rows.
        sb.append("Commission Rate: ").append(st.commissionRate).append("%\n");
        sb.append("Total Commission Earned: ").append(Money.format(st.periodCommission)).append("\n");
        sb.append("Commission Paid Out: ").append(Money.format(st.periodPaid)).append("\n");
        sb.append("-------------------------------\n");
        sb.append("NET UNPAID COMMISSION: ").append(Money.format(st.periodOutstanding)).append("\n\n");
        sb.append("Transaction Log:\n");
        for (SellerStore.SellerEntryDto e : st.entries) {
            if ("SALE".equalsIgnoreCase(e.type)) {
                sb.append("• ").append(e.date).append(": Sales ").append(Money.format(e.saleAmount))
                  .append(" → Comm: +").append(Money.format(e.commissionAmount)).append("\n");
            } else {
                sb.append("• ").append(e.date).append(": Payout ").append(Money.format(e.settlementAmount))
                  .append(" (").append(e.paymentMethod).append(")\n");
            }
        }

        // A plain-text ACTION_SEND wrapped in a chooser lets the user pick the receiving app each
        // time.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Seller Commission Statement - " + st.sellerName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        startActivity(Intent.createChooser(sendIntent, "Share Billing Statement"));
    }

    /**
     * Dialog: Register a daily bill sale by the seller.
     * Displays products from menu, computes 'Selling amount * Commission' and 'Selling amount - commission'.
     */
    private void showSaleDialog() {
        // The seller's own rate is used when it is positive; a missing seller or a rate of 0 falls
        // back to 10%.
        SellerStore.SellerDto seller = SellerStore.get(this).getSeller(sellerId);
        double defaultRate = (seller != null && seller.commissionRate > 0) ? seller.commissionRate : 10.0;

        // Inflated with no parent because the dialog becomes its container through setView.
        View view = getLayoutInflater().inflate(R.layout.dialog_staff_sale, null);
        LinearLayout menuContainer = view.findViewById(R.id.menuItemsContainer);
        TextView totalSaleText = view.findViewById(R.id.totalSaleText);
        TextView commCalcText = view.findViewById(R.id.commissionCalcText);
        TextView shopNetText = view.findViewById(R.id.shopNetText);
        TextInputEditText cashInput = view.findViewById(R.id.cashInput);
        TextInputEditText phonePeInput = view.findViewById(R.id.phonePeInput);
        TextInputEditText creditInput = view.findViewById(R.id.creditInput);
        AutoCompleteTextView customerSelectInput = view.findViewById(R.id.customerSelectInput);
        TextInputEditText rateInput = view.findViewById(R.id.rateInput);
        TextInputEditText noteInput = view.findViewById(R.id.saleNoteInput);

        // The same whole-number trimming as the history rows, so a default of 10.0 appears as "10"
        // in the field.
        rateInput.setText(defaultRate == (long) defaultRate ? String.valueOf((long) defaultRate) : String.valueOf(defaultRate));

        // Maps each menu item id to its quantity field; updateCalc and the save handler both read
        // it, and an item id that repeats keeps only the later row's field.
        final Map<String, EditText> qtyInputs = new HashMap<>();
        LayoutInflater inflater = getLayoutInflater();

        // Recomputes the totals from every quantity field. Example: 3 × 50 plus 2 × 25 gives 200;
        // at 10% the commission is round(20.0) = 20 and the shop net is 180. At 12.5% on 150 the
        // commission is round(18.75) = 19. The shop net is floored at 0, so a 150% rate on 200
        // gives a commission of 300 and a net of 0.
        Runnable updateCalc = () -> {
            long totalSale = 0;
            if (menuItemsCache != null) {
                for (Models.MenuItemDto mi : menuItemsCache) {
                    EditText qtyInput = qtyInputs.get(mi.id);
                    if (qtyInput != null) {
                        long q = parseLong(qtyInput);
                        totalSale += mi.price * q;
                    }
                }
            }
            // An empty or unparseable rate field counts as the default rate rather than 0.
            double rate = parseDouble(rateInput, defaultRate);
            long comm = Math.round(totalSale * rate / 100.0);
            long shopNet = Math.max(0, totalSale - comm);

            totalSaleText.setText("Total Selling Amount: " + Money.format(totalSale));
            commCalcText.setText("Seller Commission (" + (rate == (long) rate ? String.valueOf((long) rate) : String.valueOf(rate)) + "%): " + Money.format(comm));
            shopNetText.setText("Shop Net Amount: " + Money.format(shopNet));
        };

        // Build menu items rows with direct input and +/- buttons
        if (menuItemsCache != null && !menuItemsCache.isEmpty()) {
            menuContainer.removeAllViews();
            for (Models.MenuItemDto mi : menuItemsCache) {
                View row = inflater.inflate(R.layout.item_credit_menu_row, menuContainer, false);
                TextView name = row.findViewById(R.id.itemNameText);
                TextView price = row.findViewById(R.id.itemPriceText);
                TextView subtotalText = row.findViewById(R.id.itemSubtotalText);
                View btnMinus = row.findViewById(R.id.btnMinus);
                View btnPlus = row.findViewById(R.id.btnPlus);
                EditText qtyInput = row.findViewById(R.id.qtyInput);

                name.setText(mi.name);
                price.setText(Money.format(mi.price) + " / " + (mi.unit != null ? mi.unit : "unit"));

                // Shows the line subtotal only for a positive quantity, for example "Subtotal: 3 ×
                // 50 = 150", hides it otherwise, and then refreshes the dialog totals.
                Runnable updateItemSubtotal = () -> {
                    long q = parseLong(qtyInput);
                    if (q > 0) {
                        subtotalText.setVisibility(View.VISIBLE);
                        subtotalText.setText("Subtotal: " + q + " × " + Money.format(mi.price) + " = " + Money.format(mi.price * q));
                    } else {
                        subtotalText.setVisibility(View.GONE);
                    }
                    updateCalc.run();
                };

                // The minus button stops at 0, so it never produces a negative quantity.
                btnMinus.setOnClickListener(v -> {
                    long current = parseLong(qtyInput);
                    if (current > 0) {
                        qtyInput.setText(String.valueOf(current - 1));
                        updateItemSubtotal.run();
                    }
                });

                // Unparseable text counts as 0, so pressing plus on an empty field gives 1.
                btnPlus.setOnClickListener(v -> {
                    long current = parseLong(qtyInput);
                    qtyInput.setText(String.valueOf(current + 1));
                    updateItemSubtotal.run();
                });

                // setText from the buttons also triggers this watcher, so typed and button changes
                // update the totals the same way; the explicit run after setText only repeats the
                // same recomputation.
                qtyInput.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateItemSubtotal.run();
                    }
                    public void afterTextChanged(Editable s) { }
                });

                menuContainer.addView(row);
                // The field is registered under the item id that the save handler later uses to
                // look up quantities.
                qtyInputs.put(mi.id, qtyInput);
            }
        } else {
            TextView noMenuTip = new TextView(this);
            noMenuTip.setText("No menu items found. Enter direct amounts below.");
            menuContainer.addView(noMenuTip);
        }

        // This customer picker is shown only while the credit amount is positive.
        View custSelectLayout = view.findViewById(R.id.customerSelectLayout);

        // Populate customer dropdown array adapter
        List<Models.CustomerDto> customersList = CustomerStore.get(this).getCustomers();
        // Labels are numbered by list position, such as "1 - name (mobile)", which keeps them
        // distinct, and this map turns the chosen label back into a customer id when saving.
        Map<String, String> displayNameToIdMap = new HashMap<>();
        List<String> customerDisplays = new ArrayList<>();
        for (int i = 0; i < customersList.size(); i++) {
            Models.CustomerDto c = customersList.get(i);
            String display = (i + 1) + " - " + c.name + (c.mobile != null && !c.mobile.isEmpty() ? " (" + c.mobile + ")" : "");
            customerDisplays.add(display);
            displayNameToIdMap.put(display, c.id);
        }
        final ArrayAdapter<String> customerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, customerDisplays);
        if (customerSelectInput != null) customerSelectInput.setAdapter(customerAdapter);

        // Hiding the picker when credit is 0 or empty also clears its text, so a customer chosen
        // earlier is not used for a later credit amount.
        creditInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long cAmt = parseLong(creditInput);
                if (custSelectLayout != null) {
                    if (cAmt > 0) {
                        custSelectLayout.setVisibility(View.VISIBLE);
                    } else {
                        custSelectLayout.setVisibility(View.GONE);
                        if (customerSelectInput != null) customerSelectInput.setText("");
                    }
                }
            }
            public void afterTextChanged(Editable s) { }
        });

        // Load fresh customers from API in background
        Api.call(ApiClient.get(this).customers(null), new Api.Result<List<Models.CustomerDto>>() {
            // A non-empty response is saved to CustomerStore, and the dropdown list and label map
            // are rebuilt in place before the adapter is notified; an empty response or an error
            // keeps the cached customers.
            @Override public void onSuccess(List<Models.CustomerDto> customers) {
                if (customers != null && !customers.isEmpty()) {
                    CustomerStore.get(SellerLedgerActivity.this).saveCustomers(customers);
                    customerDisplays.clear();
                    displayNameToIdMap.clear();
                    for (int i = 0; i < customers.size(); i++) {
                        Models.CustomerDto c = customers.get(i);
                        String display = (i + 1) + " - " + c.name + (c.mobile != null && !c.mobile.isEmpty() ? " (" + c.mobile + ")" : "");
                        customerDisplays.add(display);
                        displayNameToIdMap.put(display, c.id);
                    }
                    customerAdapter.notifyDataSetChanged();
                }
            }
            @Override public void onError(Models.ApiError error) { }
        });

        // Editing the rate recomputes the commission and shop net at once.
        rateInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { updateCalc.run(); }
            public void afterTextChanged(Editable s) { }
        });

        // The first run fills the total texts with zero amounts and the default rate before any
        // input.
        updateCalc.run();

        // The positive button gets a null listener here and its real one in onShow, because the
        // default handler would close the dialog even when validation fails.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle("Record Seller Daily Sales")
                .setView(view)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();

        dialog.setOnShowListener(di -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // Save totals the quantity fields again instead of reading the displayed text, and
                // keeps only items with a positive quantity.
                List<Models.DayItemDto> items = new ArrayList<>();
                long sellAmount = 0;
                if (menuItemsCache != null) {
                    for (Models.MenuItemDto mi : menuItemsCache) {
                        EditText qtyInput = qtyInputs.get(mi.id);
                        if (qtyInput != null) {
                            long q = parseLong(qtyInput);
                            if (q > 0) {
                                items.add(new Models.DayItemDto(mi.id, mi.name, mi.unit, q, mi.price));
                                sellAmount += mi.price * q;
                            }
                        }
                    }
                }
                // Returning without dismissing leaves the dialog open so the user can add
                // quantities.
                if (sellAmount <= 0) {
                    toast("Please enter quantities for menu items sold by seller");
                    return;
                }

                // Each payment amount is parsed from its own field, and an empty or unparseable
                // field counts as 0.
                long cash = parseLong(cashInput);
                long phonePe = parseLong(phonePeInput);
                long credit = parseLong(creditInput);
                double rate = parseDouble(rateInput, defaultRate);
                String note = noteInput.getText() == null ? "" : noteInput.getText().toString().trim();

                // The entry is dated with today's ISO local date, whatever period is on screen, so
                // it may not appear after the reload when a past range is selected.
                String isoDate = LocalDate.now().toString();

                // Sync credit sale with Customer module if credit > 0
                if (credit > 0) {
                    String custLabel = "";
                    if (customerSelectInput != null && customerSelectInput.getText() != null) {
                        custLabel = customerSelectInput.getText().toString().trim();
                    }
                    // Tries an exact match on the dropdown label first. If there is none, it takes
                    // a label that equals the typed text ignoring case, or else the one label that
                    // contains it. If nothing or several labels match, no customer credit entry is
                    // made, but the seller sale below still records the credit amount.
                    String matchedCustId = matchCustomerId(displayNameToIdMap, custLabel);
                    if (matchedCustId != null) {
                        // The credit note names the seller, or "Staff" when no name was passed,
                        // and adds the sale note when one was given.
                        String creditNote = "Seller Sale (" + (name != null ? name : "Staff") + ")" + (note.isEmpty() ? "" : " - " + note);
                        CustomerStore.get(this).recordCreditSale(matchedCustId, isoDate, credit, "", creditNote);
                    }
                }

                // The customer credit, when matched, is written before the seller sale; both go to
                // local stores, and the seller sale keeps the item list and the rate used.
                SellerStore.get(this)
                        .recordSaleWithItems(sellerId, isoDate, items, cash, phonePe, credit, 0, rate, note);
                // The dialog is dismissed before the reload, so the ledger redraws with the new
                // entry once it falls within the current period.
                dialog.dismiss();
                toast("Seller daily sale recorded");
                load();
            });
        });
        dialog.show();
    }

    /**
     * Dialog: Record commission payment / salary payout to seller.
     */
    private void showSettlementDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_staff_payout, null);
        TextInputEditText amtInput = view.findViewById(R.id.payoutAmountInput);
        AutoCompleteTextView methodInput = view.findViewById(R.id.payoutMethodInput);
        TextInputEditText refInput = view.findViewById(R.id.payoutRefInput);
        TextInputEditText noteInput = view.findViewById(R.id.payoutNoteInput);

        // These are dropdown suggestions only; the field still accepts any typed method.
        String[] methods = {"CASH", "PHONEPE", "UPI", "BANK_TRANSFER", "OTHER"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, methods);
        methodInput.setAdapter(adapter);

        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle("Pay Seller Commission / Salary")
                .setView(view)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();

        dialog.setOnShowListener(di -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                long amt = parseLong(amtInput);
                // A zero, negative, empty or unparseable amount is refused, and the dialog stays
                // open.
                if (amt <= 0) {
                    toast("Enter a valid payout amount");
                    return;
                }
                String method = methodInput.getText() == null ? "CASH" : methodInput.getText().toString().trim();
                String ref = refInput.getText() == null ? "" : refInput.getText().toString().trim();
                String note = noteInput.getText() == null ? "" : noteInput.getText().toString().trim();
                String isoDate = LocalDate.now().toString();

                // The reference is folded into the note: a note "advance" with reference "TX1"
                // becomes "advance (Ref: TX1)", and an empty note becomes "Ref: TX1".
                if (!ref.isEmpty()) {
                    note = note.isEmpty() ? "Ref: " + ref : note + " (Ref: " + ref + ")";
                }

                // The payout is written for today's date, then the ledger reloads for the current
                // period.
                SellerStore.get(this)
                        .recordSettlement(sellerId, isoDate, amt, method, note);
                dialog.dismiss();
                toast("Commission salary payout recorded & added to monthly expenses");
                load();
            });
        });
        dialog.show();
    }

    /**
     * Returns 0 for a null field or any text Long.parseLong rejects, such as an empty field, "2.5"
     * or a number beyond the long range; a negative number is returned as typed.
     */
    private long parseLong(EditText e) {
        if (e == null || e.getText() == null) return 0;
        try { return Long.parseLong(e.getText().toString().trim()); } catch (Exception x) { return 0; }
    }

    /**
     * Same rule as parseLong, but a null field or unparseable text returns the caller's fallback
     * instead of 0.
     */
    private double parseDouble(TextInputEditText e, double fallback) {
        if (e == null || e.getText() == null) return fallback;
        try { return Double.parseDouble(e.getText().toString().trim()); } catch (Exception x) { return fallback; }
    }
}
