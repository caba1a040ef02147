/*
 * Shows a searchable list of sellers with their commission rate and balances, and lets the user
 * add a seller through a dialog. Each search keystroke, pull-to-refresh, resume and successful
 * save calls load. load queries SellerStore with the trimmed search text and hands the result to
 * render, which rebuilds every row from scratch. Tapping a row opens SellerLedgerActivity with
 * that seller's id and name.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.SellerStore;
import com.alvoza.app.util.Money;

import java.util.List;

public class SellersActivity extends BaseActivity {

    /**
     * Container whose children are removed and re-inflated on every render; there is no adapter,
     * so each load costs one inflate per seller.
     */
    private LinearLayout list;
    private View emptyView;
    private EditText search;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellers);

        list = findViewById(R.id.sellerList);
        emptyView = findViewById(R.id.emptyView);
        search = findViewById(R.id.searchSeller);
        refreshLayout = findViewById(R.id.refreshLayout);

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.addSellerButton).setOnClickListener(v -> showSellerDialog(null));

        // The layout may not contain a refresh layout, so every use of refreshLayout is
        // null-checked.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this::load);
            refreshLayout.setColorSchemeResources(R.color.brand);
        }

        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Reloads on every text change, so each keystroke re-queries the store with the new
            // search text.
            public void onTextChanged(CharSequence s, int start, int before, int count) { load(); }
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the list reflect store changes made while another screen was in
        // front, such as a seller's ledger.
        load();
    }

    /**
     * The store query runs on the calling thread between turning the spinner on and off; a null
     * search text is sent as an empty string.
     */
    private void load() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);

        String q = search.getText() == null ? "" : search.getText().toString().trim();
        List<SellerStore.SellerDto> sellers = SellerStore.get(this).getSellers(q);

        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        render(sellers);
    }

    private void render(List<SellerStore.SellerDto> sellers) {
        // Clearing first ensures no rows from an earlier search remain; a null or empty list ends
        // with only the empty view visible.
        list.removeAllViews();
        if (sellers == null || sellers.isEmpty()) { emptyView.setVisibility(View.VISIBLE); return; }
        emptyView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (SellerStore.SellerDto s : sellers) {
            View row = inflater.inflate(R.layout.item_seller, list, false);
            TextView avatar = row.findViewById(R.id.sellerAvatar);
            TextView name = row.findViewById(R.id.sellerName);
            TextView mobile = row.findViewById(R.id.sellerMobile);
            TextView typeTag = row.findViewById(R.id.sellerTypeTag);
            TextView badge = row.findViewById(R.id.sellerBalanceBadge);
            TextView meta = row.findViewById(R.id.sellerMeta);

            // A null or blank name falls back to "S" so substring(0, 1) always has a character;
            // for example "  asha " gives the avatar letter "A".
            String safeName = s.name != null && !s.name.trim().isEmpty() ? s.name.trim() : "S";
            avatar.setText(safeName.substring(0, 1).toUpperCase());
            name.setText(s.name);
            String mobileStr = s.mobile != null && !s.mobile.isEmpty() ? "+91 " + s.mobile : "No mobile number";
            mobile.setText(mobileStr);

            // A rate of zero or below is displayed as 10; whole rates drop the decimal, so 12.0
            // shows "12% Comm." and 12.5 shows "12.5% Comm.".
            double comm = s.commissionRate > 0 ? s.commissionRate : 10;
            typeTag.setVisibility(View.VISIBLE);
            typeTag.setText((comm == (long) comm ? String.valueOf((long) comm) : String.valueOf(comm)) + "% Comm.");

            // Only a positive outstanding amount gets the red badge; zero or negative shows
            // "Settled".
            if (s.commissionOutstanding > 0) {
                badge.setText("Unpaid Comm: " + Money.format(s.commissionOutstanding));
                badge.setBackgroundResource(R.drawable.bg_badge_bad);
                badge.setTextColor(getColor(R.color.bad));
            } else {
                badge.setText("Settled");
                badge.setBackgroundResource(R.drawable.bg_badge_void);
                badge.setTextColor(getColor(R.color.mute));
            }

            meta.setText("Sales " + Money.format(s.totalSales)
                    + "  •  Earned " + Money.format(s.totalCommission)
                    + "  •  Paid " + Money.format(s.commissionPaid));

            // The lambda captures this row's seller, so each row opens the ledger for its own id.
            row.setOnClickListener(v -> startActivity(new Intent(this, SellerLedgerActivity.class)
                    .putExtra("sellerId", s.id).putExtra("sellerName", s.name)));
            list.addView(row);
        }
    }

    /**
     * A null old means a new seller, and the store gets a null id; a non-null old prefills the
     * fields and passes its id so the same seller is saved again.
     */
    private void showSellerDialog(SellerStore.SellerDto old) {
        View view = getLayoutInflater().inflate(R.layout.dialog_staff, null);
        TextInputEditText nameView = view.findViewById(R.id.staffNameInput);
        TextInputEditText mobileView = view.findViewById(R.id.staffMobileInput);
        TextInputEditText rateView = view.findViewById(R.id.staffRateInput);
        TextView error = view.findViewById(R.id.staffErrorText);
        if (old != null) { 
            if (old.name != null) nameView.setText(old.name); 
            if (old.mobile != null) mobileView.setText(old.mobile); 
            rateView.setText(String.valueOf(old.commissionRate)); 
        }
        // Save gets a null listener here and is wired in the show listener below, because the
        // dialog's own button handling would dismiss it even when validation fails.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(old == null ? "Add Seller / Commission Staff" : "Edit Seller")
                .setView(view).setPositiveButton("Save", null).setNegativeButton("Cancel", null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String sName = nameView.getText() == null ? "" : nameView.getText().toString().trim();
            String sMobile = mobileView.getText() == null ? "" : mobileView.getText().toString().trim();
            String sRate = rateView.getText() == null ? "10" : rateView.getText().toString().trim();
            if (sName.isEmpty()) { error.setText("Seller name is required"); error.setVisibility(View.VISIBLE); return; }
            double parsedRate = 10;
            // A rate that is blank or not a number throws, is ignored and leaves 10, so "abc" or
            // "" saves 10 while "7.5" saves 7.5.
            try { parsedRate = Double.parseDouble(sRate); } catch (Exception ignored) {}
            error.setVisibility(View.GONE);
            SellerStore.get(this).saveSeller(old == null ? null : old.id, sName, sMobile, parsedRate, null);
            // Reloading after the save shows the new or edited seller without waiting for a
            // resume.
            dialog.dismiss(); toast("Seller saved"); load();
        }));
        dialog.show();
    }
}
