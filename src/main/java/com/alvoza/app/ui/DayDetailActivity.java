/*
 * Shows one stored day: its date as the title, a collection summary and the counter POS bills
 * saved on the device for that date. load asks the API for the day; on success, or on a failed
 * call when local bills exist, render stores the day in currentDayDto and fills the summary and
 * bill list from both sources. Tapping a bill opens an itemized dialog that can share an invoice
 * PDF, and the share button turns currentDayDto into a day report PDF. Editing goes through
 * AddDayActivity and deleting through the API; a RESULT_OK return from the editor reloads the
 * screen.
 */
package com.alvoza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.PosStore;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.Dates;
import com.alvoza.app.util.DayReportPdfGenerator;
import com.alvoza.app.util.InvoicePdfGenerator;
import com.alvoza.app.util.Money;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DayDetailActivity extends BaseActivity {
    /**
     * Intent extra key written by open and read back in onCreate.
     */
    private static final String DATE = "date";
    private String date;
    /**
     * The day last passed to render: the server's copy or the local placeholder. shareDayReportPdf
     * hands it to the report generator.
     */
    private Models.DayDto currentDayDto;
    private TextView estimateText;
    private TextView actualText;
    private TextView statusBadge;
    private TextView titleText;
    private LinearLayout moneyList;
    private LinearLayout itemsList;

    /**
     * Builds the only launch intent shown for this screen, carrying the day's date string under
     * the DATE key.
     */
    static Intent open(Context context, String date) { Intent i = new Intent(context, DayDetailActivity.class); i.putExtra(DATE, date); return i; }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_detail);
        // The date is read once here and then keys every API call, POS store lookup and PDF in
        // this screen.
        date = getIntent().getStringExtra(DATE);
        // Title
        titleText = findViewById(R.id.titleText);
        titleText.setText(Dates.full(date));
        // Back button
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        // Delete button
        findViewById(R.id.deleteButton).setOnClickListener(v -> confirmDelete());
        // Share Bill Report button
        findViewById(R.id.shareBillButton).setOnClickListener(v -> shareDayReportPdf());
        View editBtn = findViewById(R.id.editButton);
        // findViewById returns null when the layout has no view with this id, so the edit wiring
        // is guarded. In large shop mode the button is hidden. Otherwise it opens the editor with
        // request code 1, and onActivityResult reloads after a RESULT_OK return.
        if (editBtn != null) {
            if (SessionStore.get(this).isLargeShopMode()) {
                editBtn.setVisibility(View.GONE);
            } else {
                editBtn.setOnClickListener(v -> startActivityForResult(AddDayActivity.forEdit(this, date), 1));
            }
        }
        load();
    }

    /**
     * Fetches the day asynchronously. Each callback hides the loading indicator before doing
     * anything else, so it is not left showing on either path.
     */
    private void load() {
        showLoading("Loading day details...");
        Api.call(ApiClient.get(this).day(date), new Api.Result<Models.DayDto>() {
            @Override public void onSuccess(Models.DayDto day) { hideLoading(); render(day); }
            @Override public void onError(Models.ApiError error) { 
                hideLoading(); 
                // The session, subscription and network handlers get the error in that order. The
                // local fallback runs only when all three return false, meaning none of them took
                // care of the error.
                if (!handleSessionError(error) && !handleSubscriptionError(error) && !handleNetworkError(error)) {
                    // Fall back to the locally stored POS bills for this date
                    List<PosStore.PosBill> localBills = PosStore.get(DayDetailActivity.this).getBillsForDate(date);
                    if (localBills != null && !localBills.isEmpty()) {
                        // The placeholder has only the date, a status and an empty item list.
                        // render still draws it, so the local POS bills stay visible when the
                        // server copy can't be loaded.
                        Models.DayDto placeholderDay = new Models.DayDto();
                        placeholderDay.date = date;
                        placeholderDay.status = "BALANCED";
                        placeholderDay.items = new ArrayList<>();
                        render(placeholderDay);
                    } else {
                        // With no server day and no local bills there is nothing to show, so the
                        // message is shown and the screen closes.
                        toast(error.message); 
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Called from load on success or from the fallback. It may run again after an edit, so every
     * view it touches is overwritten rather than appended to.
     */
    private void render(Models.DayDto day) {
        currentDayDto = day;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Collection summary: the larger of the day's figures and the POS bill totals
        long posCash = 0;
        long posPhonePe = 0;
        long posCredit = 0;
        List<PosStore.PosBill> bills = PosStore.get(this).getBillsForDate(date);
        for (PosStore.PosBill b : bills) {
            posCash += b.cash;
            posPhonePe += b.phonePe;
            posCredit += b.credit;
        }

        // When the credit ledger feature is off, the credit row is hidden and credit is left out
        // of the total.
        boolean creditLedgerEnabled = FeatureToggleStore.get(this).isCreditLedgerEnabled();
        View creditRow = findViewById(R.id.collectionCreditRow);
        if (creditRow != null) {
            creditRow.setVisibility(creditLedgerEnabled ? View.VISIBLE : View.GONE);
        }

        // Each mode takes the larger of the server figure and the POS sum; the two are not added.
        // Example: server cash 500 and POS cash 800 give 800; online max(300, 200) gives 300; with
        // credit disabled the total is 800 + 300 + 0 = 1100.
        long finalPhonePe = Math.max(day.phonePe, posPhonePe);
        long finalCash = Math.max(day.cash, posCash);
        long finalCredit = creditLedgerEnabled ? Math.max(day.creditGiven, posCredit) : 0;
        long totalCollection = finalPhonePe + finalCash + finalCredit;

        TextView onlineVal = findViewById(R.id.collectionOnlineValue);
        TextView cashVal = findViewById(R.id.collectionCashValue);
        TextView creditVal = findViewById(R.id.collectionCreditValue);
        TextView totalVal = findViewById(R.id.collectionTotalValue);

        if (onlineVal != null) onlineVal.setText(Money.format(finalPhonePe));
        if (cashVal != null) cashVal.setText(Money.format(finalCash));
        // The credit value is written only when its row is visible.
        if (creditVal != null && creditLedgerEnabled) creditVal.setText(Money.format(finalCredit));
        if (totalVal != null) totalVal.setText(Money.format(totalCollection));

        // Render Counter POS Sales Bills
        renderPosBills(inflater);
    }

    /**
     * Builds the day report PDF from the date and currentDayDto, then offers it through the system
     * share chooser. A null or missing file and a thrown exception each show their own toast.
     */
    private void shareDayReportPdf() {
        try {
            File pdfFile = DayReportPdfGenerator.generateDayReportPdf(this, date, currentDayDto);
            if (pdfFile != null && pdfFile.exists()) {
                // FileProvider turns the file into a content URI. The authority string must match
                // the provider declared in the app manifest, or getUriForFile throws and the catch
                // below shows the error toast.
                Uri uri = FileProvider.getUriForFile(this, "com.alvoza.app.fileprovider", pdfFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this read grant, the app the user picks could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Day Report PDF"));
            } else {
                toast("Could not generate PDF report");
            }
        } catch (Exception e) {
            toast("Error generating PDF report");
        }
    }

    /**
     * Rebuilds the POS bill section from the local store. It returns early if the layout lacks the
     * section, and hides the header and list when the date has no bills.
     */
    private void renderPosBills(LayoutInflater inflater) {
        View posBillsHeader = findViewById(R.id.posBillsHeader);
        LinearLayout posBillsList = findViewById(R.id.posBillsList);
        if (posBillsHeader == null || posBillsList == null) return;

        List<PosStore.PosBill> bills = PosStore.get(this).getBillsForDate(date);
        if (bills == null || bills.isEmpty()) {
            posBillsHeader.setVisibility(View.GONE);
            posBillsList.setVisibility(View.GONE);
            return;
        }

        posBillsHeader.setVisibility(View.VISIBLE);
        posBillsList.setVisibility(View.VISIBLE);
        // Clearing first keeps a second render, for example after an edit, from duplicating rows.
        posBillsList.removeAllViews();

        for (int i = 0; i < bills.size(); i++) {
            PosStore.PosBill b = bills.get(i);
            View row = inflater.inflate(R.layout.row_line, posBillsList, false);

            // Override the row padding to provide spacious breathing spaces
            row.setPadding(20, 22, 20, 22);

            TextView lbl = row.findViewById(R.id.lineLabel);
            TextView val = row.findViewById(R.id.lineValue);

            // Blank or missing customer names show as a walk-in label. A null items summary shows
            // a generic bill label.
            String customer = (b.customerName != null && !b.customerName.isEmpty()) ? b.customerName : "Walk-in Customer";
            String itemsStr = (b.itemsSummary != null) ? ("Items: " + b.itemsSummary) : "POS Bill";
            lbl.setText(customer + "\n" + itemsStr);
            lbl.setTextSize(14);
            lbl.setLineSpacing(3, 1.0f);

            // Possible combined payment tags display
            StringBuilder pMode = new StringBuilder();
            if (b.cash > 0) pMode.append("Cash ");
            if (b.phonePe > 0) pMode.append("Online ");
            if (b.credit > 0) pMode.append("Credit ");

            val.setText(Money.format(b.totalAmount) + "\n" + pMode.toString().trim());
            val.setTextSize(14);
            val.setTextColor(getColor(R.color.ink));

            // Make row clickable for bill receipt and itemized view
            row.setOnClickListener(v -> showPosBillDetails(b));

            posBillsList.addView(row);

            // Add visual divider line between entries except last
            if (i < bills.size() - 1) {
                View div = new View(this);
                div.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                div.setBackgroundColor(getColor(R.color.line));
                posBillsList.addView(div);
            }
        }
    }

    /**
     * Shows one bill in a dialog: date, customer badge, item table, total and a payment breakdown.
     * Its positive button shares that bill's invoice PDF.
     */
    private void showPosBillDetails(PosStore.PosBill bill) {
        String customer = (bill.customerName != null && !bill.customerName.isEmpty()) ? bill.customerName : "Walk-in";

        View view = getLayoutInflater().inflate(R.layout.dialog_pos_bill_details, null);
        TextView dtTv = view.findViewById(R.id.dialogDateTimeText);
        TextView badge = view.findViewById(R.id.dialogCustomerBadge);
        LinearLayout itemsTable = view.findViewById(R.id.dialogItemsTable);
        TextView itemsTotalTv = view.findViewById(R.id.dialogItemsTotalText);
        TextView payTv = view.findViewById(R.id.dialogPaymentText);

        if (dtTv != null) dtTv.setText("Date: " + bill.date);
        if (badge != null) badge.setText(customer);

        // Add rows to the item table
        if (itemsTable != null) {
            itemsTable.removeAllViews();
            // Picks the richest data the bill has. Itemized lines come first; else one summary row
            // with dashes for price and quantity; else a single generic row with quantity 1. Each
            // case ends with the bill total.
            if (bill.itemsList != null && !bill.itemsList.isEmpty()) {
                for (PosStore.PosBillItem billItem : bill.itemsList) {
                    addTableItemRow(itemsTable, billItem.name, Money.format(billItem.unitPrice), String.valueOf(billItem.qty), Money.format(billItem.totalAmount));
                }
            } else if (bill.itemsSummary != null && !bill.itemsSummary.isEmpty()) {
                addTableItemRow(itemsTable, bill.itemsSummary, "-", "-", Money.format(bill.totalAmount));
            } else {
                addTableItemRow(itemsTable, "Counter POS Sale", "-", "1", Money.format(bill.totalAmount));
            }
        }

        if (itemsTotalTv != null) {
            itemsTotalTv.setText(Money.format(bill.totalAmount));
        }

        // Lists only payment modes with a positive amount. The final trim drops the trailing
        // newline, and an empty builder leaves the text blank.
        StringBuilder pDetails = new StringBuilder();
        if (bill.cash > 0) pDetails.append("Cash Payment: ").append(Money.format(bill.cash)).append("\n");
        if (bill.phonePe > 0) pDetails.append("Online / UPI Payment: ").append(Money.format(bill.phonePe)).append("\n");
        if (bill.credit > 0) pDetails.append("Credit (Udhar): ").append(Money.format(bill.credit)).append("\n");

        if (payTv != null) payTv.setText(pDetails.toString().trim());

        new MaterialAlertDialogBuilder(this)
                .setView(view)
                .setPositiveButton("Share PDF Bill", (dialog, which) -> shareWhatsAppPdfBill(bill))
                .setNegativeButton("Close", null)
                .show();
    }

    /**
     * Builds a four-column row with zero widths and weights 2 : 1 : 0.8 : 1.2, so the weights
     * share out the row width. Of the total weight of 5, the name gets 40% and price, quantity and
     * total get 20%, 16% and 24%. Price, quantity and total are right-aligned, and the total is
     * bold.
     */
    private void addTableItemRow(LinearLayout table, String name, String price, String qty, String total) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, 6, 0, 6);

        TextView tName = new TextView(this);
        tName.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
        tName.setText(name);
        tName.setTextColor(getColor(R.color.ink));
        tName.setTextSize(13);

        TextView tPrice = new TextView(this);
        tPrice.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        tPrice.setGravity(Gravity.END);
        tPrice.setText(price);
        tPrice.setTextColor(getColor(R.color.ink));
        tPrice.setTextSize(13);

        TextView tQty = new TextView(this);
        tQty.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f));
        tQty.setGravity(Gravity.END);
        tQty.setText(qty);
        tQty.setTextColor(getColor(R.color.ink));
        tQty.setTextSize(13);

        TextView tTotal = new TextView(this);
        tTotal.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f));
        tTotal.setGravity(Gravity.END);
        tTotal.setText(total);
        tTotal.setTextColor(getColor(R.color.ink));
        tTotal.setTextSize(13);
        tTotal.setTypeface(null, Typeface.BOLD);

        row.addView(tName);
        row.addView(tPrice);
        row.addView(tQty);
        row.addView(tTotal);
        table.addView(row);
    }

    /**
     * Same share flow as the day report, but for a single bill's invoice PDF. ACTION_SEND lets the
     * user choose any app that accepts PDFs, whatever the chooser title says.
     */
    private void shareWhatsAppPdfBill(PosStore.PosBill bill) {
        try {
            File pdfFile = InvoicePdfGenerator.generatePosInvoicePdf(this, bill);
            if (pdfFile != null && pdfFile.exists()) {
                Uri uri = FileProvider.getUriForFile(this, "com.alvoza.app.fileprovider", pdfFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Bill PDF on WhatsApp"));
            } else {
                toast("Failed to generate PDF.");
            }
        } catch (Exception e) {
            toast("Error generating PDF bill");
        }
    }




    private void addMoneyRow(LayoutInflater inflater, String label, String value) {
        View row = inflater.inflate(R.layout.row_line, moneyList, false);
        ((TextView) row.findViewById(R.id.lineLabel)).setText(label); ((TextView) row.findViewById(R.id.lineValue)).setText(value); moneyList.addView(row);
    }
    /**
     * Only the Delete button calls delete. Keep it just dismisses the dialog.
     */
    private void confirmDelete() {
        new MaterialAlertDialogBuilder(this).setTitle("Delete this day?")
                .setMessage(Dates.full(date) + " will be removed. This can't be undone.")
                .setPositiveButton("Delete", (d,w)->delete()).setNegativeButton("Keep it", null).show();
    }
    /**
     * On success it returns RESULT_OK and closes, so the launching screen can refresh. Errors go
     * through the same handler chain as load, but the screen stays open.
     */
    private void delete() {
        Api.call(ApiClient.get(this).deleteDay(date), new Api.Result<Void>() {
            @Override public void onSuccess(Void body) { toast("Day deleted."); setResult(RESULT_OK); finish(); }
            @Override public void onError(Models.ApiError error) {
                if (!handleSessionError(error) && !handleSubscriptionError(error) && !handleNetworkError(error)) {
                    toast(error.message);
                }
            }
        });
    }
    /**
     * Reloads on any RESULT_OK without checking requestCode. The only launch for a result shown
     * here is the editor, with code 1.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) load();
    }
}
