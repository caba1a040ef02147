/*
 * Shows one customer's credit ledger for a chosen date period and records new credit sales,
 * payments and advances against it. The ledger renders first from the local CustomerStore, then
 * again after the server's entries are merged in. Totals, the period summary, the balance badge
 * and the history rows all come from one pass in render(). The period bounds (fromDate/toDate) and
 * the all-time outstanding figure are activity state shared by the range chips, load(), render()
 * and the payment dialog. Each recording path writes locally first, reloads the screen, and only
 * then posts to the server without waiting on the result.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.util.CustomDateRangePickerDialog;
import com.alvoza.app.util.Dates;
import com.alvoza.app.util.Money;
import com.alvoza.app.util.StatementPdfGenerator;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerLedgerActivity extends BaseActivity {

    /**
     * Both are read from the launching Intent; customerId keys every CustomerStore and API call,
     * and name is used only for the title and the PDF statement.
     */
    private String customerId, name;
    private LinearLayout summaryRows, history;
    private TextView netBalanceBadge, rangeText;
    /**
     * Inclusive period bounds, compared as strings against each entry's date in render().
     */
    private String fromDate, toDate;
    /**
     * All-time balance (charges minus payments minus advances) set by each render(); it is read
     * when the payment dialog opens.
     */
    private long currentOutstanding = 0;
    /**
     * Starts empty so the credit-sale dialog shows its "no items" message until the menu request
     * succeeds; a null response is ignored.
     */
    private List<Models.MenuItemDto> menuItemsCache = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_ledger);
        customerId = getIntent().getStringExtra("customerId");
        name = getIntent().getStringExtra("customerName");
        ((TextView) findViewById(R.id.title)).setText(name == null ? "Credit Ledger" : name);
        summaryRows = findViewById(R.id.summaryRows);
        netBalanceBadge = findViewById(R.id.netBalanceBadge);
        history = findViewById(R.id.history);
        rangeText = findViewById(R.id.rangeText);

        // Until a chip is chosen the screen shows the current month.
        fromDate = Dates.thisMonthFrom();
        toDate = Dates.thisMonthTo();

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.creditSaleButton).setOnClickListener(v -> showCreditSaleDialog());
        findViewById(R.id.paymentButton).setOnClickListener(v -> showMoneyDialog(false));
        findViewById(R.id.advanceButton).setOnClickListener(v -> showMoneyDialog(true));
        findViewById(R.id.shareStatementButton).setOnClickListener(v -> shareCustomerStatement());

        ChipGroup rangeChips = findViewById(R.id.rangeChips);
        if (rangeChips != null) {
            rangeChips.setOnCheckedStateChangeListener((group, checkedIds) -> {
                // Nothing is reloaded while no chip is checked.
                if (checkedIds.isEmpty()) return;
                // Only the first checked id is read, so the group is treated as single-choice.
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
                    // The load is deferred to the picker's callback, so choosing this chip does
                    // not reload by itself.
                    pickCustomDateRange();
                }
            });
        }

        // Runs alongside load(); the menu cache is needed only when the credit-sale dialog is
        // opened, not for rendering.
        fetchMenuItems();
        load();
    }

    private void fetchMenuItems() {
        Api.call(ApiClient.get(this).menu(), new Api.Result<List<Models.MenuItemDto>>() {
            @Override
            public void onSuccess(List<Models.MenuItemDto> items) {
                // A later success replaces the whole list, so items removed from the menu
                // disappear from the next credit-sale dialog.
                if (items != null) menuItemsCache = items;
            }

            @Override
            public void onError(Models.ApiError e) {
                // Failures are ignored; the menu cache keeps its previous contents.
            }
        });
    }

    private void pickCustomDateRange() {
        CustomDateRangePickerDialog.show(
                this, fromDate, toDate,
                (f, t) -> {
                    fromDate = f;
                    toDate = t;
                    load();
                },
                this::resetToThisMonthChip);
    }

    private void resetToThisMonthChip() {
        ChipGroup g =
                findViewById(R.id.rangeChips);
        if (g != null) g.check(R.id.chipThisMonth);
    }

    private void load() {
        // The loading indicator is hidden only in the server callbacks, so it stays up while the
        // local render is already visible.
        showLoading("Loading customer statement...");
        rangeText.setText("Period: " + Dates.range(fromDate, toDate));
        List<Models.CreditEntryDto> localEntries =
                CustomerStore.get(this).getLedger(customerId);
        // The local copy is drawn at once so the screen is usable offline or while the request is
        // in flight.
        render(localEntries);

        Api.call(ApiClient.get(this).customerLedger(customerId), new Api.Result<List<Models.CreditEntryDto>>() {
            @Override
            public void onSuccess(List<Models.CreditEntryDto> serverEntries) {
                // The activity may have closed before the response arrives, so views are not
                // touched then.
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                // An empty or null server list leaves the local render in place rather than
                // clearing it.
                if (serverEntries == null || serverEntries.isEmpty()) return;
                CustomerStore.get(CustomerLedgerActivity.this)
                        .mergeServerEntries(customerId, serverEntries);
                // The merged store is re-read, not serverEntries, so entries recorded locally but
                // not yet on the server still show.
                render(CustomerStore.get(CustomerLedgerActivity.this)
                        .getLedger(customerId));
            }

            @Override
            public void onError(Models.ApiError e) {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
            }
        });
    }

    private void render(List<Models.CreditEntryDto> entries) {
        // credit/pay/adv cover only the selected period; the *All totals cover every entry
        // regardless of date.
        long credit = 0, pay = 0, adv = 0;
        long totalCreditAll = 0, totalPayAll = 0, totalAdvAll = 0;
        history.removeAllViews();
        LayoutInflater inf = LayoutInflater.from(this);

        if (entries != null) {
            for (Models.CreditEntryDto e : entries) {
                // Calculate outstanding balance from all-time history
                if ("CHARGE".equalsIgnoreCase(e.type)) {
                    // Types are matched case-insensitively; an entry of any other type adds to no
                    // total.
                    totalCreditAll += e.amount;
                } else if ("PAYMENT".equalsIgnoreCase(e.type)) {
                    totalPayAll += e.amount;
                } else if ("ADVANCE".equalsIgnoreCase(e.type)) {
                    totalAdvAll += e.amount;
                }

                // Plain string comparison: the bounds hold as dates only when the entry dates and
                // bounds share a fixed-width, year-first form such as the yyyy-MM-dd that
                // LocalDate.toString() writes when entries are recorded here. Entries without a
                // date count toward all-time totals but never toward the period.
                boolean inRange = e.date != null && e.date.compareTo(fromDate) >= 0 && e.date.compareTo(toDate) <= 0;

                // Accumulate period summary
                if ("CHARGE".equalsIgnoreCase(e.type)) {
                    if (inRange) credit += e.amount;
                } else if ("PAYMENT".equalsIgnoreCase(e.type)) {
                    if (inRange) pay += e.amount;
                } else if ("ADVANCE".equalsIgnoreCase(e.type)) {
                    if (inRange) adv += e.amount;
                }

                // Render rows only for the chosen period
                if (inRange) {
                    View row = inf.inflate(R.layout.row_line, history, false);
                    TextView left = row.findViewById(R.id.lineLabel);
                    TextView right = row.findViewById(R.id.lineValue);

                    // An unknown type keeps its raw type text as the label.
                    String typeStr = e.type;
                    if ("CHARGE".equalsIgnoreCase(e.type)) typeStr = "Credit Sale (Items Taken)";
                    else if ("PAYMENT".equalsIgnoreCase(e.type)) typeStr = "Credit Payment Received";
                    else if ("ADVANCE".equalsIgnoreCase(e.type)) typeStr = "Advance Payment Received";

                    // A payment method takes precedence, so a reference is shown only when no
                    // method is set.
                    if (e.paymentMethod != null && !e.paymentMethod.isEmpty()) {
                        typeStr += " (" + e.paymentMethod + ")";
                    } else if (e.reference != null && !e.reference.isEmpty()) {
                        typeStr += " (Ref #" + e.reference + ")";
                    }

                    if (e.note != null && !e.note.isEmpty()) {
                        typeStr += " - " + e.note;
                    }

                    left.setText(e.date + " • " + typeStr);

                    if ("CHARGE".equalsIgnoreCase(e.type)) {
                        right.setText("+" + Money.format(e.amount));
                        right.setTextColor(getColor(R.color.bad));
                    } else if ("PAYMENT".equalsIgnoreCase(e.type)) {
                        right.setText("-" + Money.format(e.amount));
                        right.setTextColor(getColor(R.color.cash));
                    } else {
                        right.setText("-" + Money.format(e.amount));
                        right.setTextColor(getColor(R.color.phonepe));
                    }
                    history.addView(row);
                }
            }
        }

        // Outstanding balance = Total Credit Given All Time - Total Payments/Advances All Time
        currentOutstanding = totalCreditAll - totalPayAll - totalAdvAll;

        // history was cleared above, so zero children means no entry fell in the period.
        if (history.getChildCount() == 0) {
            TextView tv = new TextView(this);
            tv.setText("No transactions recorded in this period.");
            tv.setTextColor(getColor(R.color.mute));
            tv.setPadding(0, 24, 0, 24);
            history.addView(tv);
        }

        // Period-only, with the opposite sign to currentOutstanding. Example: in the period,
        // advance 100, credit 500, payment 200 give 100 - 500 + 200 = -200, so the badge reads
        // "Outstanding Credit" with 200 even if the all-time balance differs.
        long netBalance = (adv - credit + pay);
        summaryRows.removeAllViews();
        addSummaryRow(inf, "Advance Payment Received (+)", Money.format(adv));
        addSummaryRow(inf, "Credit Given / Items Taken (−)", Money.format(credit));
        addSummaryRow(inf, "Credit Payments Received (+)", Money.format(pay));
        
        if (netBalance < 0) {
            netBalanceBadge.setText("Outstanding Credit: " + Money.format(-netBalance));
            netBalanceBadge.setBackgroundResource(R.drawable.bg_badge_bad);
            netBalanceBadge.setTextColor(getColor(R.color.bad));
        } else if (netBalance > 0) {
            netBalanceBadge.setText("Available Advance: " + Money.format(netBalance));
            netBalanceBadge.setBackgroundResource(R.drawable.bg_badge_ok);
            netBalanceBadge.setTextColor(getColor(R.color.cash));
        } else {
            netBalanceBadge.setText("Account Settled");
            netBalanceBadge.setBackgroundResource(R.drawable.bg_badge_void);
            netBalanceBadge.setTextColor(getColor(R.color.mute));
        }
    }

    /**
     * Rows reuse the history's line layout but go into summaryRows, which render() clears before
     * adding them.
     */
    private void addSummaryRow(LayoutInflater inf, String label, String value) {
        View row = inf.inflate(R.layout.row_line, summaryRows, false);
        ((TextView) row.findViewById(R.id.lineLabel)).setText(label);
        ((TextView) row.findViewById(R.id.lineValue)).setText(value);
        summaryRows.addView(row);
    }

    private void shareCustomerStatement() {
        shareStatementPdf();
    }

    private void shareStatementPdf() {
        try {
            // The PDF covers the currently selected period and customer.
            File pdfFile = StatementPdfGenerator.generateCustomerStatementPdf(this, name, customerId, fromDate, toDate);
            if (pdfFile != null && pdfFile.exists()) {
                // The authority string has to match a FileProvider declared for this app, or
                // getUriForFile throws and the catch below shows a toast.
                Uri uri = FileProvider.getUriForFile(
                        this, "com.alvoza.app.fileprovider", pdfFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content URI without broader file access.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Customer Statement Invoice"));
            } else {
                toast("Could not generate PDF statement.");
            }
        } catch (Exception e) {
            toast("Failed to build PDF statement.");
        }
    }

    private void showCreditSaleDialog() {
        View v = getLayoutInflater().inflate(R.layout.dialog_customer_credit_sale, null);
        LinearLayout container = v.findViewById(R.id.menuItemsContainer);
        TextView totalText = v.findViewById(R.id.totalCreditText);
        TextInputEditText noteInput = v.findViewById(R.id.noteInput);

        // Maps a menu item id to its quantity field; the live total and the save handler both read
        // quantities through it. If two items share an id, the later row's field is kept and both
        // items read it.
        Map<String, EditText> qtyInputs = new HashMap<>();
        LayoutInflater inflater = getLayoutInflater();

        // Recomputes the dialog total from every cached item. Example: tea at 40 × 3 and snack at
        // 25 × 2 give 120 + 50 = 170.
        Runnable updateCalc = () -> {
            long calculated = 0;
            if (menuItemsCache != null) {
                for (Models.MenuItemDto item : menuItemsCache) {
                    EditText qtyIn = qtyInputs.get(item.id);
                    if (qtyIn != null) {
                        // Non-numeric text counts as 0, but a typed negative value is parsed as is
                        // and lowers this running total.
                        long qty = parseLong(qtyIn);
                        calculated += (item.price * qty);
                    }
                }
            }
            totalText.setText(Money.format(calculated));
        };

        // The cache is read when the dialog is built, so items loaded after it opens do not appear
        // until it is opened again.
        if (menuItemsCache != null && !menuItemsCache.isEmpty()) {
            container.removeAllViews();
            for (Models.MenuItemDto item : menuItemsCache) {
                View row = inflater.inflate(R.layout.item_credit_menu_row, container, false);
                TextView nameTxt = row.findViewById(R.id.itemNameText);
                TextView priceTxt = row.findViewById(R.id.itemPriceText);
                TextView subtotalTxt = row.findViewById(R.id.itemSubtotalText);
                View btnMinus = row.findViewById(R.id.btnMinus);
                View btnPlus = row.findViewById(R.id.btnPlus);
                EditText qtyIn = row.findViewById(R.id.qtyInput);

                nameTxt.setText(item.name);
                priceTxt.setText(Money.format(item.price) + " / " + (item.unit != null ? item.unit : "unit"));

                Runnable updateThisRow = () -> {
                    // The subtotal line is hidden for 0 or negative quantities.
                    long qty = parseLong(qtyIn);
                    if (qty > 0) {
                        subtotalTxt.setVisibility(View.VISIBLE);
                        subtotalTxt.setText("Subtotal: " + qty + " × " + Money.format(item.price) + " = " + Money.format(item.price * qty));
                    } else {
                        subtotalTxt.setVisibility(View.GONE);
                    }
                    updateCalc.run();
                };

                btnMinus.setOnClickListener(view -> {
                    long qty = parseLong(qtyIn);
                    // The button stops at 0, though typing can still enter a negative number.
                    if (qty > 0) {
                        qtyIn.setText(String.valueOf(qty - 1));
                        updateThisRow.run();
                    }
                });

                btnPlus.setOnClickListener(view -> {
                    long qty = parseLong(qtyIn);
                    // setText also fires the TextWatcher below, so the row and total are
                    // recalculated twice; both runs give the same result.
                    qtyIn.setText(String.valueOf(qty + 1));
                    updateThisRow.run();
                });

                qtyIn.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateThisRow.run();
                    }
                    @Override
                    public void afterTextChanged(Editable s) {}
                });

                container.addView(row);
                qtyInputs.put(item.id, qtyIn);
            }
        } else {
            TextView empty = new TextView(this);
            empty.setText("No menu items found. Add items on the Menu tab first.");
            container.addView(empty);
        }

        // Sets the initial total, 0 while every quantity field is empty.
        updateCalc.run();

        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle("Record Credit Sale")
                .setView(v)
                .setPositiveButton("Save Credit Sale", null)
                .setNegativeButton("Cancel", null)
                .create();

        dialog.setOnShowListener(dlg -> {
            Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPos.setOnClickListener(view -> {
                long calculatedSale = 0;
                StringBuilder itemsDetail = new StringBuilder();

                // Only positive quantities are summed and listed, so negative or empty fields are
                // skipped on save.
                if (menuItemsCache != null) {
                    for (Models.MenuItemDto item : menuItemsCache) {
                        EditText qtyIn = qtyInputs.get(item.id);
                        if (qtyIn != null) {
                            long qty = parseLong(qtyIn);
                            if (qty > 0) {
                                calculatedSale += (item.price * qty);
                                if (itemsDetail.length() > 0) itemsDetail.append(", ");
                                itemsDetail.append(qty).append(" ").append(item.name);
                            }
                        }
                    }
                }

                // A sale with no positive quantities is rejected and the dialog stays open.
                if (calculatedSale <= 0) {
                    toast("Please enter quantities for menu items taken on credit");
                    return;
                }

                String ref = "";
                String customNotes = noteInput.getText() == null ? "" : noteInput.getText().toString().trim();
                // Example: "3 Tea, 2 Snack" plus the note "weekend" gives "3 Tea, 2 Snack -
                // weekend".
                String notes = itemsDetail.toString() + (customNotes.isEmpty() ? "" : " - " + customNotes);
                // ISO yyyy-MM-dd, the form render() compares against the period bounds.
                String invDate = LocalDate.now().toString();

                // The local store is written first, so the sale shows in the reload below even if
                // the server call fails.
                CustomerStore.get(this).recordCreditSale(customerId, invDate, calculatedSale, ref, notes);
                dialog.dismiss();
                toast("Credit sale recorded (" + Money.format(calculatedSale) + ")");
                // Reloading recomputes currentOutstanding, which the next payment dialog relies
                // on.
                load();

                // In this request the third argument carries "CHARGE", where the payment path
                // passes the payment method.
                Models.CreditPaymentRequest req = new Models.CreditPaymentRequest(invDate, calculatedSale, "CHARGE", ref, notes);
                // Both results are ignored; nothing here retries or reports a failed upload.
                Api.call(ApiClient.get(this).recordCreditCharge(customerId, req), new Api.Result<Models.CreditEntryDto>() {
                    @Override
                    public void onSuccess(Models.CreditEntryDto b) {}

                    @Override
                    public void onError(Models.ApiError e) {}
                });
            });
        });
        dialog.show();
    }

    private void showMoneyDialog(boolean isAdvanceClick) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_money_entry, null);
        TextInputEditText amountInput = dialogView.findViewById(R.id.amountInput);
        AutoCompleteTextView methodInput = dialogView.findViewById(R.id.methodInput);
        TextInputEditText refInput = dialogView.findViewById(R.id.referenceInput);
        TextInputEditText noteInput = dialogView.findViewById(R.id.noteInput);

        // These are only suggestions; the field also accepts free text, and empty text is saved as
        // an empty method.
        String[] methods = new String[]{"CASH", "UPI", "OTHER"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_dropdown_item_1line, methods);
        methodInput.setAdapter(adapter);

        // Without outstanding credit, a payment is recorded as an advance
        boolean forceAdvance = isAdvanceClick || currentOutstanding <= 0;
        
        AlertDialog alert = new MaterialAlertDialogBuilder(this)
                .setTitle(forceAdvance ? "Receive Advance Payment" : "Receive Credit Payment")
                .setView(dialogView)
                .setPositiveButton("Save Payment", null)
                .setNegativeButton("Cancel", null)
                .create();

        alert.setOnShowListener(dialogInterface -> {
            Button btnPos = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPos.setOnClickListener(view -> {
                String amtStr = amountInput.getText() == null ? "" : amountInput.getText().toString().trim();
                long amt;
                try {
                    amt = Long.parseLong(amtStr);
                    // Empty, non-numeric, zero, negative and out-of-range input all end in the
                    // same toast, and the dialog stays open.
                    if (amt <= 0) throw new NumberFormatException();
                } catch (Exception e) {
                    toast("Enter a valid positive amount");
                    return;
                }

                String method = methodInput.getText() == null ? "CASH" : methodInput.getText().toString().trim();
                String ref = refInput.getText() == null ? "" : refInput.getText().toString().trim();
                String notes = noteInput.getText() == null ? "" : noteInput.getText().toString().trim();
                String paymentDate = LocalDate.now().toString();

                if (forceAdvance) {
                    CustomerStore.get(this).recordAdvance(customerId, paymentDate, amt, method, ref, notes);
                    alert.dismiss();
                    // The message tells the user when a payment was turned into an advance because
                    // nothing was owed.
                    toast(currentOutstanding <= 0 ? "Customer has 0 credit. Saved as Advance deposit!" : "Advance payment saved");
                    load();

                    Models.AdvancePaymentRequest req = new Models.AdvancePaymentRequest(paymentDate, amt, method, ref, notes);
                    Api.call(ApiClient.get(this).recordAdvance(customerId, req), new Api.Result<Models.CreditEntryDto>() {
                        @Override
                        public void onSuccess(Models.CreditEntryDto b) {}

                        @Override
                        public void onError(Models.ApiError e) {}
                    });
                } else {
                    // The amount is not capped at the outstanding balance, so a larger payment can
                    // take the all-time balance below zero.
                    CustomerStore.get(this).recordPayment(customerId, paymentDate, amt, method, ref, notes);
                    alert.dismiss();
                    toast("Credit payment received");
                    load();

                    Models.CreditPaymentRequest req = new Models.CreditPaymentRequest(paymentDate, amt, method, ref, notes);
                    // As with the other uploads, the outcome is ignored.
                    Api.call(ApiClient.get(this).recordCreditPayment(customerId, req), new Api.Result<Models.CreditEntryDto>() {
                        @Override
                        public void onSuccess(Models.CreditEntryDto b) {}

                        @Override
                        public void onError(Models.ApiError e) {}
                    });
                }
            });
        });
        alert.show();
    }

    /**
     * Returns 0 for a missing field, empty text, non-numeric text or a value outside long's range;
     * negative numbers pass through unchanged.
     */
    private long parseLong(EditText et) {
        if (et == null || et.getText() == null) return 0;
        try {
            return Long.parseLong(et.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
