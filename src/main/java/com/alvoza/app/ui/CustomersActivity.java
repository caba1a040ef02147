/*
 * Shows a searchable list of customers fetched from the server, with each card's balances
 * reconciled against a locally stored ledger, plus a dialog for adding a customer. onCreate wires
 * the views and listeners, then calls load. load fetches every customer, replaces
 * cachedMasterList, saves the list to CustomerStore and calls filterAndRender. filterAndRender
 * runs on each keystroke in the search box, filters the cached list and passes the matches with
 * their 1-based positions to render, which rebuilds the cards. A successful save in the dialog
 * calls load again, so the list refreshes from the server.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.util.Money;

import java.util.ArrayList;
import java.util.List;

public class CustomersActivity extends BaseActivity {

    private LinearLayout list;
    private View emptyView;
    private EditText search;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Unfiltered customers from the latest successful fetch, in server order. Filtering reads this
     * list instead of the network, and a customer's position in it (plus one) is the number shown
     * on its card.
     */
    private final List<Models.CustomerDto> cachedMasterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        list = findViewById(R.id.customerList);
        emptyView = findViewById(R.id.emptyView);
        search = findViewById(R.id.searchCustomer);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        findViewById(R.id.addCustomerButton).setOnClickListener(v -> showCustomerDialog(null));

        // Every use of refreshLayout is null-checked, so the screen also works with a layout that
        // has no swipe-to-refresh view.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this::load);
            refreshLayout.setColorSchemeResources(R.color.brand);
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Before the first fetch returns, cachedMasterList is empty, so typing only shows the
            // empty view.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterAndRender();
            }
            @Override public void afterTextChanged(Editable s) {}
        });

        // Runs after every view lookup, because the callbacks in load read search and list.
        load();
    }

    private void load() {
        showLoading("Loading customers...");
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        Api.call(ApiClient.get(this).customers(null), new Api.Result<List<Models.CustomerDto>>() {
            @Override public void onSuccess(List<Models.CustomerDto> customers) {
                // The response can arrive after the user has left the screen; returning early
                // skips touching views of a finishing or destroyed activity.
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Clearing first makes each load replace the cache rather than append to it. A
                // null response leaves the cache empty, so the empty view appears.
                cachedMasterList.clear();
                if (customers != null) {
                    cachedMasterList.addAll(customers);
                    CustomerStore.get(CustomersActivity.this).saveCustomers(customers);
                }
                filterAndRender();
            }
            @Override public void onError(Models.ApiError e) {
                if (isFinishing() || isDestroyed()) return;
                hideLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // On failure the cached list and the cards on screen stay as they were.
                showApiError(e);
            }
        });
    }

    private void filterAndRender() {
        // The query is lowercased and trimmed, and a leading "#" is stripped, so "# 3" and "3"
        // behave the same.
        String q = search.getText() == null ? "" : search.getText().toString().trim().toLowerCase();
        if (q.startsWith("#")) {
            q = q.substring(1).trim();
        }
        List<Models.CustomerDto> filtered = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < cachedMasterList.size(); i++) {
            Models.CustomerDto c = cachedMasterList.get(i);
            // The number comes from the full list, so a customer keeps the same number while
            // filtered. For example, the third customer shows 3 even when it is the only match.
            int indexNum = i + 1;
            String indexStr = String.valueOf(indexNum);
            // An empty query matches everyone. Otherwise a customer matches on an exact index
            // ("3"), or on a substring of name, mobile or type. Mobile is compared without
            // lowercasing, which is enough for digits. A query of "3" therefore also matches any
            // mobile containing a 3.
            boolean matches = q.isEmpty() || indexStr.equals(q) ||
                    (c.name != null && c.name.toLowerCase().contains(q)) ||
                    (c.mobile != null && c.mobile.contains(q)) ||
                    (c.type != null && c.type.toLowerCase().contains(q));
            if (matches) {
                filtered.add(c);
                indexes.add(indexNum);
            }
        }
        render(filtered, indexes);
    }

    /**
     * customers and indexes are parallel lists of equal length. The whole list is rebuilt each
     * call.
     */
    private void render(List<Models.CustomerDto> customers, List<Integer> indexes) {
        // Cards are rebuilt from scratch, so clearing first prevents duplicate cards after each
        // keystroke or reload.
        list.removeAllViews();
        if (customers == null || customers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < customers.size(); i++) {
            Models.CustomerDto c = customers.get(i);
            int indexNum = indexes.get(i);
            // Reconcile the customer's totals with the locally stored ledger
            List<Models.CreditEntryDto> localLedger = CustomerStore.get(this).getLedger(c.id);
            // Without a local ledger, the server's outstanding and availableAdvance values are
            // shown as they are.
            if (localLedger != null && !localLedger.isEmpty()) {
                long totalCredit = 0, totalPayments = 0, totalAdvance = 0;
                for (Models.CreditEntryDto e : localLedger) {
                    if (e == null) continue;
                    // CHARGE and CREDIT both count as credit given. Entries of any other type, and
                    // null entries, are ignored.
                    if ("CHARGE".equalsIgnoreCase(e.type) || "CREDIT".equalsIgnoreCase(e.type)) {
                        totalCredit += e.amount;
                    } else if ("PAYMENT".equalsIgnoreCase(e.type)) {
                        totalPayments += e.amount;
                    } else if ("ADVANCE".equalsIgnoreCase(e.type)) {
                        totalAdvance += e.amount;
                    }
                }
                // Each total keeps the larger of the server value and the local sum. For example,
                // server creditGiven 500 and local 700 gives 700. These DTOs are the objects in
                // cachedMasterList, so the change persists until the next load. Because max is
                // applied to the same values, repeated renders give the same result.
                c.creditGiven = Math.max(c.creditGiven, totalCredit);
                c.paymentsReceived = Math.max(c.paymentsReceived, totalPayments);
                c.advanceReceived = Math.max(c.advanceReceived, totalAdvance);
                
                // Net balance decides which side is shown. Credit 700, payments 200 and advance
                // 600 gives -100, so outstanding becomes 0 and availableAdvance becomes 100.
                long netBalance = c.creditGiven - c.paymentsReceived - c.advanceReceived;
                if (netBalance > 0) {
                    c.outstanding = netBalance;
                    c.availableAdvance = 0;
                } else if (netBalance < 0) {
                    c.outstanding = 0;
                    c.availableAdvance = -netBalance;
                } else {
                    c.outstanding = 0;
                    c.availableAdvance = 0;
                }
            }
            // Inflated with attachToRoot false so that the layout params come from list; the card
            // is added explicitly at the end of the loop.
            View card = inflater.inflate(R.layout.item_customer, list, false);
            TextView indexTag = card.findViewById(R.id.customerIndexTag);
            TextView name = card.findViewById(R.id.customerName);
            TextView mobile = card.findViewById(R.id.customerMobile);
            TextView typeTag = card.findViewById(R.id.customerTypeTag);
            TextView balanceBadge = card.findViewById(R.id.balanceBadge);
            TextView meta = card.findViewById(R.id.customerMeta);

            // The index tag is optional in the card layout, unlike the other views, which are used
            // without checks.
            if (indexTag != null) {
                indexTag.setText(String.valueOf(indexNum));
            }
            name.setText(c.name);
            mobile.setText((c.mobile != null && !c.mobile.isEmpty()) ? "+91 " + c.mobile : "No mobile number");
            
            // The type tag is hidden for INDIVIDUAL and for a missing type, so only other types
            // are labelled.
            if (c.type != null && !c.type.isEmpty() && !"INDIVIDUAL".equalsIgnoreCase(c.type)) {
                typeTag.setVisibility(View.VISIBLE);
                typeTag.setText(c.type);
            } else {
                typeTag.setVisibility(View.GONE);
            }

            // Outstanding credit takes precedence over advance. When both are zero, the card shows
            // "Clean".
            if (c.outstanding > 0) {
                balanceBadge.setText("Credit: " + Money.format(c.outstanding));
                balanceBadge.setBackgroundResource(R.drawable.bg_badge_bad);
                balanceBadge.setTextColor(getColor(R.color.bad));
            } else if (c.availableAdvance > 0) {
                balanceBadge.setText("Advance: " + Money.format(c.availableAdvance));
                balanceBadge.setBackgroundResource(R.drawable.bg_badge_ok);
                balanceBadge.setTextColor(getColor(R.color.cash));
            } else {
                balanceBadge.setText("Clean");
                balanceBadge.setBackgroundResource(R.drawable.bg_badge_void);
                balanceBadge.setTextColor(getColor(R.color.mute));
            }

            meta.setText("Given " + Money.format(c.creditGiven) + "  •  Paid " + Money.format(c.paymentsReceived) + "  •  Adv " + Money.format(c.advanceReceived));
            // The lambda captures this iteration's c, so each card opens the ledger for its own
            // customer, passing id and name as extras.
            card.setOnClickListener(v -> startActivity(new Intent(this, CustomerLedgerActivity.class)
                    .putExtra("customerId", c.id)
                    .putExtra("customerName", c.name)));
            list.addView(card);
        }
    }

    /**
     * When old is non-null, the fields are prefilled from it and the title reads "Edit Customer".
     * A null old opens an empty form.
     */
    private void showCustomerDialog(final Models.CustomerDto old) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_customer, null);
        final TextInputEditText nameInput = dialogView.findViewById(R.id.customerNameInput);
        final TextInputEditText mobileInput = dialogView.findViewById(R.id.customerMobileInput);
        final AutoCompleteTextView typeInput = dialogView.findViewById(R.id.customerTypeInput);
        final TextView errorText = dialogView.findViewById(R.id.customerErrorText);

        // These values feed the type dropdown. The field is still free text, so other values can
        // be typed.
        String[] types = {"INDIVIDUAL", "BUSINESS", "GOVERNMENT"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, types);
        typeInput.setAdapter(adapter);

        if (old != null) {
            if (old.name != null) nameInput.setText(old.name);
            if (old.mobile != null) mobileInput.setText(old.mobile);
            // Passing false sets the text without triggering filtering, so the dropdown does not
            // pop open on prefill.
            if (old.type != null) typeInput.setText(old.type, false);
        }

        final AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(old == null ? "Add New Customer" : "Edit Customer")
                .setView(dialogView)
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();

        // Override the positive button so the dialog stays open when validation fails
        dialog.setOnShowListener(dialogInterface -> {
            // getButton only returns the button once the dialog is shown, which is why this is
            // done in the show listener.
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                String nameStr = nameInput.getText() == null ? "" : nameInput.getText().toString().trim();
                String mobileStr = mobileInput.getText() == null ? "" : mobileInput.getText().toString().trim();
                // Only a null text maps to INDIVIDUAL. A cleared field sends an empty string.
                String typeStr = typeInput.getText() == null ? "INDIVIDUAL" : typeInput.getText().toString().trim();

                // Name is the only required field. Mobile may be empty, and the card then shows
                // "No mobile number".
                if (nameStr.isEmpty()) {
                    errorText.setText("Customer name is required");
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
                errorText.setVisibility(View.GONE);

                Models.CustomerRequest req = new Models.CustomerRequest(nameStr, mobileStr, null, null, null, null, null, null, typeStr);

                Api.call(ApiClient.get(this).createCustomer(req), new Api.Result<Models.CustomerDto>() {
                    @Override public void onSuccess(Models.CustomerDto x) {
                        // On success the dialog closes and load refetches the whole list, so the
                        // new customer appears with its server values.
                        dialog.dismiss();
                        toast("Customer saved");
                        load();
                    }
                    @Override public void onError(Models.ApiError e) {
                        // On failure the dialog stays open with the server's message, or a
                        // fallback text, so the user can retry.
                        errorText.setText(e.message != null ? e.message : "Failed to save customer");
                        errorText.setVisibility(View.VISIBLE);
                    }
                });
            });
        });

        // Showing the dialog fires the show listener that installs the validating save handler.
        dialog.show();
    }
}
