/*
 * Builds a quick point-of-sale screen. Ad hoc items go into an in-memory cart, a walk-in or ledger
 * customer is chosen, and the bill is paid by cash, PhonePe, credit or a split of the three.
 * onCreate wires the views and the listeners, then applyFeatureToggles hides the credit options
 * when the credit ledger is off, and onResume runs it again. The customer dropdown is filled from
 * the CustomerStore cache first and is replaced when the remote list comes back non-empty.
 * processSale totals the cart, works out the payment split and the customer, records any credit
 * portion against that customer, saves the bill through PosStore and clears the cart.
 */
package com.alvoza.app.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.CustomerStore;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.PosStore;
import com.alvoza.app.util.Money;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickPosActivity extends BaseActivity {

    private TextInputEditText customItemNameInput;
    private TextInputEditText customItemPriceInput;
    private TextInputEditText customItemQtyInput;
    private LinearLayout cartItemsList;
    
    private RadioGroup customerTypeRadioGroup;
    private RadioButton radioCreditCustomer;
    private View walkInContainer;
    private TextInputEditText walkInNameInput;
    private TextInputEditText walkInMobileInput;
    
    private View creditCustomerContainer;
    private AutoCompleteTextView customerSelectInput;
    private MaterialButton btnQuickAddCustomer;
    
    private RadioGroup paymentModeRadioGroup;
    private RadioButton radioCredit;
    private View splitPaymentContainer;
    private TextInputEditText splitCashInput;
    private TextInputEditText splitPhonePeInput;
    private TextInputEditText splitCreditInput;
    
    private TextView totalBillText;

    /**
     * Cart lines in the order they were added. The row views, the displayed total and the saved
     * bill are all rebuilt from this list, and it is only cleared after a sale is saved.
     */
    private final List<PosCartItem> cartItems = new ArrayList<>();

    // Customer list loaded from local/remote
    private final List<Models.CustomerDto> customerList = new ArrayList<>();
    /**
     * Maps each dropdown label to its customer id and is rebuilt with the dropdown. Each label
     * starts with a 1-based position, so two customers with the same name and mobile still get
     * distinct keys.
     */
    private final Map<String, String> displayNameToIdMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_pos);

        // Map standard controls
        customItemNameInput = findViewById(R.id.customItemNameInput);
        customItemPriceInput = findViewById(R.id.customItemPriceInput);
        customItemQtyInput = findViewById(R.id.customItemQtyInput);
        cartItemsList = findViewById(R.id.cartItemsList);

        customerTypeRadioGroup = findViewById(R.id.customerTypeRadioGroup);
        radioCreditCustomer = findViewById(R.id.radioCreditCustomer);
        walkInContainer = findViewById(R.id.walkInContainer);
        walkInNameInput = findViewById(R.id.walkInNameInput);
        walkInMobileInput = findViewById(R.id.walkInMobileInput);

        creditCustomerContainer = findViewById(R.id.creditCustomerContainer);
        customerSelectInput = findViewById(R.id.customerSelectInput);
        btnQuickAddCustomer = findViewById(R.id.btnQuickAddCustomer);

        paymentModeRadioGroup = findViewById(R.id.paymentModeRadioGroup);
        radioCredit = findViewById(R.id.radioCredit);
        splitPaymentContainer = findViewById(R.id.splitPaymentContainer);
        splitCashInput = findViewById(R.id.splitCashInput);
        splitPhonePeInput = findViewById(R.id.splitPhonePeInput);
        splitCreditInput = findViewById(R.id.splitCreditInput);

        totalBillText = findViewById(R.id.totalBillText);
        MaterialButton btnCompleteSale = findViewById(R.id.btnCompleteSale);

        findViewById(R.id.backButton).setOnClickListener(v -> finish());
        // LocalDate.toString gives the ISO yyyy-MM-dd form, the same string processSale stores as
        // the bill date.
        findViewById(R.id.btnViewTodayHistory).setOnClickListener(v ->
                startActivity(DayDetailActivity.open(this, LocalDate.now().toString())));

        // Setup listeners
        setupCustomItemAdd();
        setupCustomerSelection();
        setupPaymentModeRadio();
        // Runs after the radio listeners are attached, so falling back to Walk-in or Cash here also
        // goes through those listeners and updates the visible containers.
        applyFeatureToggles();

        // The sale button is only needed for this listener, so it is held in a local rather than a
        // field.
        btnCompleteSale.setOnClickListener(v -> processSale());

        // Shows the total of the empty cart on first display.
        updateBillTotalDisplay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toggles can change while another screen is open, so they are reapplied whenever the
        // activity comes back to the front. On first start this follows the call in onCreate. A
        // second run only hides views again and rechecks a hidden selection.
        applyFeatureToggles();
    }

    /**
     * POS respects feature toggles. When credit-ledger is off, hide the
     * credit customer option / credit payment mode / split credit portion,
     * and move a hidden selection to Walk-in customer or Cash mode.
     */
    private void applyFeatureToggles() {
        FeatureToggleStore toggles = FeatureToggleStore.get(this);
        boolean creditOn = toggles.isCreditLedgerEnabled();
        // Only the off case acts; when the ledger is on, the views are left as they are.
        if (!creditOn) {
            // Credit customer + credit payment mode are not selectable.
            if (radioCreditCustomer != null) radioCreditCustomer.setVisibility(View.GONE);
            if (radioCredit != null) radioCredit.setVisibility(View.GONE);
            // Hide the split-payment credit leg too.
            View splitCreditLayout = findViewById(R.id.splitCreditLayout);
            if (splitCreditLayout != null) splitCreditLayout.setVisibility(View.GONE);
            // Fall back to Walk-in customer and Cash mode only where a hidden option is selected,
            // so a PhonePe or Split choice survives a visit to another screen.
            RadioButton walkIn = findViewById(R.id.radioWalkInCustomer);
            // Checking Walk-in fires the customer-type listener, which shows the walk-in fields
            // and hides the ledger customer picker.
            if (walkIn != null && radioCreditCustomer != null && radioCreditCustomer.isChecked()) walkIn.setChecked(true);
            RadioButton cash = findViewById(R.id.radioCash);
            // Checking Cash fires the payment-mode listener, which hides the split container.
            if (cash != null && radioCredit != null && radioCredit.isChecked()) cash.setChecked(true);
        }
    }

    // --- Setup Custom Items ---
    private void setupCustomItemAdd() {
        // A blank or unparsable quantity comes back from parseLong as 0 and becomes 1 below. A
        // blank or unparsable price also comes back as 0 and is rejected.
        findViewById(R.id.btnAddCustomItem).setOnClickListener(v -> {
            String name = customItemNameInput.getText() == null ? "" : customItemNameInput.getText().toString().trim();
            long price = parseLong(customItemPriceInput);
            long qty = parseLong(customItemQtyInput);

            if (qty <= 0) qty = 1;

            if (name.isEmpty()) {
                toast("Please enter an item name");
                return;
            }
            if (price <= 0) {
                toast("Please enter a valid price");
                return;
            }

            // The constructor computes the line total, for example price 120 and qty 3 give 360.
            PosCartItem item = new PosCartItem(name, price, qty);
            cartItems.add(item);

            // Clear inputs
            customItemNameInput.setText("");
            customItemPriceInput.setText("");
            // Quantity is reset to 1 rather than left blank, ready for the next item.
            customItemQtyInput.setText("1");

            renderCartItems();
            updateBillTotalDisplay();
        });
    }

    /**
     * Rebuilds every row from scratch. The index captured by each remove button stays valid
     * because every removal renders the list again and reassigns positions. For example, removing
     * row 0 of three turns the remaining rows into 0 and 1.
     */
    private void renderCartItems() {
        cartItemsList.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < cartItems.size(); i++) {
            final PosCartItem item = cartItems.get(i);
            final int index = i;
            View row = inflater.inflate(R.layout.item_pos_cart_row, cartItemsList, false);

            TextView nameTv = row.findViewById(R.id.cartItemName);
            TextView subTv = row.findViewById(R.id.cartItemSubtitle);
            TextView totalTv = row.findViewById(R.id.cartItemTotal);
            View removeBtn = row.findViewById(R.id.btnRemoveCartItem);

            nameTv.setText(item.name);
            // Subtitle reads as unit price × units, while the right-hand text shows the line
            // total.
            subTv.setText(Money.format(item.unitPrice) + " \u00d7 " + item.units + " Units");
            totalTv.setText(Money.format(item.totalAmount));

            removeBtn.setOnClickListener(v -> {
                cartItems.remove(index);
                renderCartItems();
                updateBillTotalDisplay();
            });

            cartItemsList.addView(row);
        }
    }

    // --- Setup Customer Options ---
    private void setupCustomerSelection() {
        // Swaps the walk-in fields and the ledger customer picker to match the chosen customer
        // type.
        customerTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            boolean isCreditCustomer = (checkedId == R.id.radioCreditCustomer);
            walkInContainer.setVisibility(isCreditCustomer ? View.GONE : View.VISIBLE);
            creditCustomerContainer.setVisibility(isCreditCustomer ? View.VISIBLE : View.GONE);

            // Auto select Credit mode if Credit Customer tab is selected
            if (isCreditCustomer) {
                // This fires the payment-mode listener. That listener only rechecks
                // radioCreditCustomer when it is not already checked, so the two listeners don't
                // call each other in a loop.
                radioCredit.setChecked(true);
            }
        });

        // Customers are loaded only here, in onCreate, not on resume.
        loadCustomers();

        btnQuickAddCustomer.setOnClickListener(v -> showQuickAddCustomerDialog());
    }

    /**
     * The cached list is shown first so the dropdown works offline; a successful remote call then
     * replaces both the cache and the list.
     */
    private void loadCustomers() {
        customerList.clear();
        List<Models.CustomerDto> cached = CustomerStore.get(this).getCustomers();
        customerList.addAll(cached);
        updateCustomerDropdown();

        // Sync remotely
        Api.call(ApiClient.get(this).customers(null), new Api.Result<List<Models.CustomerDto>>() {
            @Override
            public void onSuccess(List<Models.CustomerDto> customers) {
                // A null or empty response leaves the cached list and the store untouched.
                if (customers != null && !customers.isEmpty()) {
                    CustomerStore.get(QuickPosActivity.this).saveCustomers(customers);
                    customerList.clear();
                    customerList.addAll(customers);
                    updateCustomerDropdown();
                }
            }
            @Override
            public void onError(Models.ApiError e) {
                // Keep the cached list
            }
        });
    }

    private void updateCustomerDropdown() {
        displayNameToIdMap.clear();
        List<String> displays = new ArrayList<>();
        for (int i = 0; i < customerList.size(); i++) {
            Models.CustomerDto c = customerList.get(i);
            // For example, the third customer named Store A with no mobile becomes "3 - Store A".
            // processSale later strips the prefix and any " (mobile)" suffix to get the plain name
            // back.
            String display = (i + 1) + " - " + c.name + (c.mobile != null && !c.mobile.isEmpty() ? " (" + c.mobile + ")" : "");
            displays.add(display);
            displayNameToIdMap.put(display, c.id);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, displays);
        // A new adapter is set on each rebuild, so the suggestions always match
        // displayNameToIdMap.
        customerSelectInput.setAdapter(adapter);
    }

    private void showQuickAddCustomerDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 20, 40, 20);

        TextInputLayout nameLayout = new TextInputLayout(this);
        nameLayout.setHint("Customer Name");
        TextInputEditText nameInput = new TextInputEditText(nameLayout.getContext());
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameLayout.addView(nameInput);

        TextInputLayout phoneLayout = new TextInputLayout(this);
        phoneLayout.setHint("Mobile Number (optional)");
        phoneLayout.setPadding(0, 20, 0, 0);
        TextInputEditText phoneInput = new TextInputEditText(phoneLayout.getContext());
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneLayout.addView(phoneInput);

        layout.addView(nameLayout);
        layout.addView(phoneLayout);

        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle("Quick Add New Customer")
                .setView(layout)
                .setPositiveButton("Add Customer", null)
                .setNegativeButton("Cancel", null)
                .create();

        // The positive button is given a null listener at build time and replaced here once the
        // dialog is shown. A click therefore doesn't dismiss the dialog, so a missing name leaves
        // it open for correction.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String cName = nameInput.getText() == null ? "" : nameInput.getText().toString().trim();
                String cPhone = phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim();

                if (cName.isEmpty()) {
                    toast("Customer name is required");
                    return;
                }

                // Only the name and phone are filled in; the other text fields are empty and the
                // type is RETAIL.
                Models.CustomerRequest req = new Models.CustomerRequest(
                        cName, cPhone, "", "", "", "", "", "", "RETAIL"
                );

                Api.call(ApiClient.get(QuickPosActivity.this).createCustomer(req), new Api.Result<Models.CustomerDto>() {
                    @Override
                    public void onSuccess(Models.CustomerDto body) {
                        toast("Customer created");
                        dialog.dismiss();

                        if (body != null) {
                            // The new customer is appended, so its label prefix equals the new
                            // list size. That is why the label built below matches the one
                            // updateCustomerDropdown gives it.
                            customerList.add(body);
                            CustomerStore.get(QuickPosActivity.this).saveCustomers(customerList);
                            updateCustomerDropdown();

                            // Pre-select it in the dropdown
                            String display = customerList.size() + " - " + body.name + (body.mobile != null && !body.mobile.isEmpty() ? " (" + body.mobile + ")" : "");
                            // The text must equal the dropdown label for the lookup at sale time.
                            // Passing false stops the text change from filtering and opening the
                            // suggestions.
                            customerSelectInput.setText(display, false);
                            // Checking this fires the customer-type listener, which shows the
                            // picker and switches payment to Credit.
                            radioCreditCustomer.setChecked(true);
                        }
                    }

                    @Override
                    public void onError(Models.ApiError e) {
                        // Local offline add fallback
                        toast("Customer added locally");
                        dialog.dismiss();
                        // When the remote create fails, the customer is kept with a local id made
                        // of "cust_" plus the current epoch milliseconds, and it is saved with the
                        // rest of the list in CustomerStore.
                        Models.CustomerDto localCustomer = new Models.CustomerDto();
                        localCustomer.id = "cust_" + System.currentTimeMillis();
                        localCustomer.name = cName;
                        localCustomer.mobile = cPhone;
                        customerList.add(localCustomer);
                        CustomerStore.get(QuickPosActivity.this).saveCustomers(customerList);
                        updateCustomerDropdown();

                        String display = customerList.size() + " - " + localCustomer.name + (localCustomer.mobile != null && !localCustomer.mobile.isEmpty() ? " (" + localCustomer.mobile + ")" : "");
                        customerSelectInput.setText(display, false);
                        radioCreditCustomer.setChecked(true);
                    }
                });
            });
        });
        dialog.show();
    }

    // --- Payment Flow Switch ---
    private void setupPaymentModeRadio() {
        paymentModeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            boolean isSplit = (checkedId == R.id.radioSplit);
            // The split fields are only visible while Split is chosen; they still keep their text
            // when hidden.
            splitPaymentContainer.setVisibility(isSplit ? View.VISIBLE : View.GONE);

            // Pure Credit mode needs a credit customer, so switch to the Credit Customer tab
            if (checkedId == R.id.radioCredit && !radioCreditCustomer.isChecked()) {
                radioCreditCustomer.setChecked(true);
            }
        });
    }

    /**
     * Sums the line totals; an empty cart shows the formatted zero.
     */
    private void updateBillTotalDisplay() {
        long itemsTotal = 0;
        for (PosCartItem item : cartItems) {
            itemsTotal += item.totalAmount;
        }
        totalBillText.setText(Money.format(itemsTotal));
    }

    // --- Checkout Process ---
    private void processSale() {
        // The total is recomputed from the cart rather than read back from the displayed text.
        long totalSale = 0;
        for (PosCartItem item : cartItems) {
            totalSale += item.totalAmount;
        }

        if (totalSale <= 0) {
            toast("Please add custom items to the bill");
            return;
        }

        long cashAmt = 0;
        long phonePeAmt = 0;
        long creditAmt = 0;

        int payModeId = paymentModeRadioGroup.getCheckedRadioButtonId();
        if (payModeId == R.id.radioCash) {
            cashAmt = totalSale;
        } else if (payModeId == R.id.radioPhonePe) {
            phonePeAmt = totalSale;
        } else if (payModeId == R.id.radioCredit) {
            creditAmt = totalSale;
        } else if (payModeId == R.id.radioSplit) {
            cashAmt = parseLong(splitCashInput);
            phonePeAmt = parseLong(splitPhonePeInput);
            creditAmt = parseLong(splitCreditInput);

            // Blank portions count as 0. For example, with a bill of 500, cash 200 plus PhonePe
            // 300 passes, but cash 200 plus PhonePe 250 gives 450 and the sale stops with a toast.
            long splitSum = cashAmt + phonePeAmt + creditAmt;
            if (splitSum != totalSale) {
                toast("Split portions (\u20B9" + splitSum + ") must equal final bill total (\u20B9" + totalSale + ")");
                return;
            }
        }

        // Decode Customer
        String customerNameStr = "Walk-in Customer";
        String customerPhoneStr = "";
        String targetCustomerId = null;

        // The walk-in path is taken only when the ledger customer tab is not chosen and no amount
        // falls on credit. A split with a credit portion therefore goes through customer lookup
        // even under the walk-in tab.
        if (!radioCreditCustomer.isChecked() && creditAmt <= 0) {
            // Walk-in customer
            String wName = walkInNameInput.getText() == null ? "" : walkInNameInput.getText().toString().trim();
            String wMobile = walkInMobileInput.getText() == null ? "" : walkInMobileInput.getText().toString().trim();
            if (!wName.isEmpty()) customerNameStr = wName;
            if (!wMobile.isEmpty()) customerPhoneStr = wMobile;
        } else {
            // Credit customer selection
            String selStr = customerSelectInput.getText() == null ? "" : customerSelectInput.getText().toString().trim();
            // The exact label, else a case-insensitive or partial match on the typed text.
            targetCustomerId = matchCustomerId(displayNameToIdMap, selStr);

            // A missing match only stops the sale when there is a credit amount. Otherwise the
            // sale goes ahead with the typed text as the name and no customer id.
            if (targetCustomerId == null && creditAmt > 0) {
                toast("Please select a credit customer for the credit portion");
                return;
            }

            // For example, "3 - Store A (123)" becomes "Store A". Text typed without the " - "
            // separator is used as the name as it stands.
            if (selStr.contains(" - ")) {
                customerNameStr = selStr.substring(selStr.indexOf(" - ") + 3);
                if (customerNameStr.contains(" (")) {
                    customerNameStr = customerNameStr.substring(0, customerNameStr.indexOf(" ("));
                }
            } else {
                customerNameStr = selStr;
            }
            // Lookup phone
            if (targetCustomerId != null) {
                // The phone comes from the matching customer record rather than from the label
                // text.
                for (Models.CustomerDto c : customerList) {
                    if (c.id.equals(targetCustomerId)) {
                        if (c.mobile != null) customerPhoneStr = c.mobile;
                        break;
                    }
                }
            }
        }

        // Compose readable itemized note of sale
        String dateStr = LocalDate.now().toString();
        StringBuilder itemsNote = new StringBuilder();
        List<PosStore.PosBillItem> detailedItems = new ArrayList<>();

        for (int i = 0; i < cartItems.size(); i++) {
            PosCartItem cartItem = cartItems.get(i);
            if (i > 0) itemsNote.append(", ");
            // Builds a note such as "Tea (x2), Bun (x1)". It is used both as the credit entry note
            // and as the bill note.
            itemsNote.append(cartItem.name).append(" (x").append(cartItem.units).append(")");
            
            PosStore.PosBillItem billItem = new PosStore.PosBillItem();
            billItem.name = cartItem.name;
            billItem.unitPrice = cartItem.unitPrice;
            billItem.qty = cartItem.units;
            billItem.totalAmount = cartItem.totalAmount;
            detailedItems.add(billItem);
        }

        // 1. Register credit entry if credit portion exists
        if (creditAmt > 0 && targetCustomerId != null) {
            // The credit entry is written before the bill is saved. It is skipped when creditAmt
            // is zero or no customer matched.
            CustomerStore.get(this).recordCreditSale(targetCustomerId, dateStr, creditAmt, "", "POS: " + itemsNote.toString());
        }

        // 2. Save the bill with its payment split and detailed items
        PosStore.get(this).saveBill(dateStr, totalSale, cashAmt, phonePeAmt, creditAmt, customerNameStr, itemsNote.toString(), detailedItems);

        toast("POS Sale Saved Successfully!");

        // Reset Form
        cartItems.clear();
        renderCartItems();
        splitCashInput.setText("");
        splitPhonePeInput.setText("");
        splitCreditInput.setText("");
        updateBillTotalDisplay();
    }

    /**
     * Returns 0 for a null view or text, blank input, non-numbers, decimals such as "12.5" and
     * values outside the long range. Callers read 0 as missing.
     */
    private long parseLong(TextInputEditText input) {
        if (input == null || input.getText() == null) return 0;
        try {
            return Long.parseLong(input.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // =========================================================================
    // Data classes
    // =========================================================================

    private static class PosCartItem {
        String name;
        long unitPrice;
        long units;
        long totalAmount;

        /**
         * A quantity of zero or less is forced to 1, and the total is unit price times units, for
         * example 45 × 4 = 180.
         */
        PosCartItem(String name, long unitPrice, long units) {
            this.name = name;
            this.unitPrice = unitPrice;
            this.units = units > 0 ? units : 1;
            this.totalAmount = this.unitPrice * this.units;
        }
    }
}
