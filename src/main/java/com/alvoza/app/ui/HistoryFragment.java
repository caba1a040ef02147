/*
 * Shows the shop's takings for a chosen date range. Range chips or a custom picker set the
 * `from`/`to` strings and call `load`, which fetches a server summary asynchronously. `render`
 * then subtracts locally stored monthly expenses and seller salary payouts from the server's
 * actual total, compares the result with the estimate, and rebuilds the totals badge, the money
 * breakdown rows and the per-day rows. The last rendered summary is cached, and the PDF share
 * action reuses it. Data is loaded again on resume, on pull-to-refresh, after an expense is added
 * and after returning from a day's detail screen.
 */
package com.alvoza.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.alvoza.app.R;
import com.alvoza.app.data.Api;
import com.alvoza.app.data.ApiClient;
import com.alvoza.app.data.ExpenseStore;
import com.alvoza.app.data.FeatureToggleStore;
import com.alvoza.app.data.Models;
import com.alvoza.app.data.SellerStore;
import com.alvoza.app.data.SessionStore;
import com.alvoza.app.util.CustomDateRangePickerDialog;
import com.alvoza.app.util.Dates;
import com.alvoza.app.util.HistoryReportPdfGenerator;
import com.alvoza.app.util.Money;

import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

/**
 * History tab — summary for the selected date range.
 */
public class HistoryFragment extends Fragment {
    /**
     * Range bounds as `yyyy-MM-dd` strings, or as whatever strings the custom picker hands back.
     * They stay null until the first range is set, and `reload` treats null as "nothing to load
     * yet".
     */
    private String from;
    private String to;

    private TextView rangeText;
    private TextView estimateText;
    private TextView actualText;
    private TextView differenceBadge;
    private TextView dayCountsText;
    private LinearLayout moneyList;
    private LinearLayout daysList;
    private TextView emptyText;
    private SwipeRefreshLayout refreshLayout;
    private View estimateContainer;
    private View splitDivider;
    private MaterialButton addMonthlyExpenseButton;
    private MaterialButton sharePdfButton;
    /**
     * Summary from the most recent successful `render`. It is null until then, and
     * `sharePdfReport` refuses to build a report while it is null.
     */
    private Models.SummaryDto cachedSummary;

    /**
     * Request code for the day detail screen; `onActivityResult` reloads when this code comes
     * back.
     */
    private static final int ADD_DAY_REQUEST = 42;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        refreshLayout = v.findViewById(R.id.refreshLayout);
        estimateContainer = v.findViewById(R.id.estimateContainer);
        splitDivider = v.findViewById(R.id.splitDivider);
        rangeText = v.findViewById(R.id.rangeText);
        estimateText = v.findViewById(R.id.estimateText);
        actualText = v.findViewById(R.id.actualText);
        differenceBadge = v.findViewById(R.id.differenceBadge);
        dayCountsText = v.findViewById(R.id.dayCountsText);
        moneyList = v.findViewById(R.id.moneyList);
        daysList = v.findViewById(R.id.daysList);
        emptyText = v.findViewById(R.id.emptyText);

        addMonthlyExpenseButton = v.findViewById(R.id.addMonthlyExpenseButton);
        sharePdfButton = v.findViewById(R.id.sharePdfButton);

        ChipGroup chips = v.findViewById(R.id.rangeChips);
        chips.setOnCheckedStateChangeListener((group, checkedIds) -> {
            // An empty list means the selection was cleared without a new chip being picked, so
            // the current range is kept.
            if (checkedIds.isEmpty()) return;
            int id = checkedIds.get(0);
            if (id == R.id.chip10) {
                // Nine days back plus today gives ten days inclusive. For example, if today is the
                // 15th, the range is the 6th to the 15th.
                setRange(LocalDate.now().minusDays(9), LocalDate.now());
            } else if (id == R.id.chipMonth) {
                YearMonth ym = YearMonth.now();
                // Month to date: the 1st of the current month through today.
                setRange(ym.atDay(1), LocalDate.now());
            } else if (id == R.id.chipLastMonth) {
                YearMonth last = YearMonth.now().minusMonths(1);
                // `atEndOfMonth` handles month length, so a February range ends on the 28th or
                // 29th.
                setRange(last.atDay(1), last.atEndOfMonth());
            } else if (id == R.id.chipCustomRange) {
                // The custom chip does not set a range itself. The dialog's callbacks either apply
                // the picked range or fall back to the 10-day chip.
                pickCustomDateRange();
            }
        });
        // Pull-to-refresh reloads whatever range is current without changing it.
        refreshLayout.setOnRefreshListener(this::load);

        // The expense button may be absent from the layout, so its listener is attached only when
        // the view is found.
        if (addMonthlyExpenseButton != null) {
            addMonthlyExpenseButton.setOnClickListener(v2 -> showAddExpenseDialog());
        }

        sharePdfButton.setOnClickListener(v2 -> sharePdfReport());

        // Runs before the first load so the finalize button matches the session's shop mode
        // straight away.
        updateModeUI();

        // Default range: last 10 days
        setRange(LocalDate.now().minusDays(9), LocalDate.now());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-apply mode-based UI and reload data
        updateModeUI();
        reload();
    }

    private void updateModeUI() {
        // This method is also called from `render` and `onResume`, which can run when no view
        // exists, so it returns quietly in that case.
        if (!isAdded() || getView() == null) return;
        View btnFinalize = getView().findViewById(R.id.btnFinalizeClosing);
        if (btnFinalize != null) {
            // The finalize button is shown only in large-shop mode. Clicking it opens
            // `AddDayActivity` in edit mode for today's date.
            boolean isLarge = SessionStore.get(requireContext()).isLargeShopMode();
            btnFinalize.setVisibility(isLarge ? View.VISIBLE : View.GONE);
            btnFinalize.setOnClickListener(v -> {
                startActivity(AddDayActivity.forEdit(requireContext(), LocalDate.now().toString()));
            });
        }
    }

    /** Reloads the current range if one has been set. */
    void reload() {
        // The null check skips loading before any range exists. Once `onViewCreated` has set the
        // default range, every resume triggers a fresh load.
        if (from != null) load();
    }

    private void pickCustomDateRange() {
        // `getContext()` is null when the fragment is detached, and `requireContext()` below would
        // throw in that case.
        if (getContext() == null) return;
        CustomDateRangePickerDialog.show(
                requireContext(),
                from, to,
                (newFrom, newTo) -> {
                    // The picked strings are stored as given and sent to the API unchanged.
                    from = newFrom;
                    to = newTo;
                    rangeText.setText(Dates.range(from, to));
                    load();
                },
                this::resetToDefaultChip
        );
    }

    private void resetToDefaultChip() {
        if (!isAdded() || getView() == null) return;
        ChipGroup chips = getView().findViewById(R.id.rangeChips);
        if (chips != null) {
            // Checking the chip fires `setOnCheckedStateChangeListener` when the selection
            // changes, which is how the default range gets applied here.
            chips.check(R.id.chip10);
        }
    }

    /**
     * Stores both bounds as ISO strings and updates the label before loading, so the stale-reply
     * check in `load` compares against the new values.
     */
    private void setRange(LocalDate fromDate, LocalDate toDate) {
        from = fromDate.toString();
        to = toDate.toString();
        rangeText.setText(Dates.range(from, to));
        load();
    }

    private void load() {
        // Responses and user actions can arrive after the fragment has left its activity, and the
        // calls below need an attached context.
        if (!isAdded() || getContext() == null || getActivity() == null) return;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading("Loading history summary...");
        }
        refreshLayout.setRefreshing(true);
        // The range is captured at request time so `onSuccess` can tell whether the user has moved
        // to another range meanwhile.
        final String requestedFrom = from;
        final String requestedTo = to;
        // `Api.call` delivers the result later through the `Result` callbacks, so both callbacks
        // check attachment again before touching views.
        Api.call(ApiClient.get(requireContext()).summary(from, to), new Api.Result<Models.SummaryDto>() {
            @Override public void onSuccess(Models.SummaryDto body) {
                if (!isAdded() || getContext() == null || getActivity() == null) return;
                // A reply for a range that has since been left is dropped; the newer range's own
                // reply renders and ends the loading state.
                if (!requestedFrom.equals(from) || !requestedTo.equals(to)) return;
                if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideLoading();
                refreshLayout.setRefreshing(false);
                // A null body ends the loading state but leaves the previously rendered content
                // and `cachedSummary` as they were.
                if (body != null) render(body);
            }
            @Override public void onError(Models.ApiError err) {
                if (!isAdded() || getContext() == null || getActivity() == null) return;
                // Unlike the success path, an error is not checked against the current range, so
                // an error for an older request still hides the loader and is reported.
                if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideLoading();
                refreshLayout.setRefreshing(false);
                if (getActivity() instanceof BaseActivity) {
                    BaseActivity act = (BaseActivity) getActivity();
                    // `daysList` is passed to `showApiError` as the view the error is shown
                    // against.
                    act.showApiError(err, daysList);
                }
            }
        });
    }

    private void sharePdfReport() {
        // `cachedSummary` is null until a load has succeeded, so the user is asked to retry
        // instead of getting an empty report.
        if (!isAdded() || getContext() == null || cachedSummary == null) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).toast("Loading history data... Please try again.");
            }
            return;
        }
        try {
            // The PDF combines the cached summary with the current `from`/`to`, which are the
            // range labels passed to the generator.
            File pdfFile = HistoryReportPdfGenerator.generateReportPdf(requireContext(), cachedSummary, from, to);
            if (pdfFile != null && pdfFile.exists()) {
                Uri uri = FileProvider.getUriForFile(requireContext(), "com.alvoza.app.fileprovider", pdfFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share Financial Report PDF"));
            } else if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).toast("Could not generate report PDF.");
            }
        } catch (Exception e) {
            // Any failure in generation or URI creation ends in a toast instead of a crash.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).toast("Failed to build report PDF.");
            }
        }
    }

    private void render(Models.SummaryDto s) {
        if (!isAdded() || getContext() == null || s == null) return;

        // Cached before any view work so the share action uses exactly what was last displayed.
        this.cachedSummary = s;

        updateModeUI();

        boolean creditLedgerEnabled = FeatureToggleStore.get(requireContext()).isCreditLedgerEnabled();

        long monthlyExpenseTotal = ExpenseStore.get(requireContext()).getTotalExpenses(from, to);
        long sellerSalaryTotal = SellerStore.get(requireContext()).getSalaryExpensesTotal(from, to);
        // Server actual minus locally recorded deductions. For example, actual 50000, monthly
        // expenses 8000 and salaries 5000 give a net of 37000.
        long netMoney = s.actualTotal - monthlyExpenseTotal - sellerSalaryTotal;

        estimateText.setText(Money.format(s.estimateTotal));
        actualText.setText(Money.format(netMoney));
        if (estimateContainer != null) estimateContainer.setVisibility(View.VISIBLE);
        if (splitDivider != null) splitDivider.setVisibility(View.VISIBLE);
        if (differenceBadge != null) differenceBadge.setVisibility(View.VISIBLE);

        // Continuing the example with an estimate of 40000: diff is 37000 − 40000 = −3000, so the
        // badge reads "Short" plus the formatted 3000.
        long diff = netMoney - s.estimateTotal;
        if (diff == 0L) {
            differenceBadge.setText(Money.format(0L));
            differenceBadge.setBackgroundResource(R.drawable.bg_badge_ok);
            differenceBadge.setTextColor(requireContext().getColor(R.color.deep));
        } else if (diff < 0L) {
            // `diff` is negative here; negating it shows a positive amount after the word "Short".
            differenceBadge.setText("Short " + Money.format(-diff));
            differenceBadge.setBackgroundResource(R.drawable.bg_badge_bad);
            differenceBadge.setTextColor(requireContext().getColor(R.color.bad));
        } else {
            differenceBadge.setText("Extra " + Money.format(diff));
            differenceBadge.setBackgroundResource(R.drawable.bg_badge_warn);
            differenceBadge.setTextColor(requireContext().getColor(R.color.credit_ink));
        }

        // These day counts come straight from the server and ignore the local deductions used in
        // the headline figures.
        dayCountsText.setText(s.shortDays + " short · "
                + s.extraDays + " extra · "
                + s.balancedDays + " balanced · "
                + s.daysCount + " days entered");

        // `render` runs after every load, so the old rows are removed first to avoid appending
        // duplicates.
        moneyList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        addMoneyRow(inflater, "PhonePe / UPI", Money.format(s.phonePe));
        addMoneyRow(inflater, "Cash", Money.format(s.cash));
        addMoneyRow(inflater, "Daily shop expenses", Money.format(s.expenses));

        // The deduction rows appear only for positive totals and are shown with a minus sign
        // because they were subtracted from the net.
        if (monthlyExpenseTotal > 0) {
            addMoneyRow(inflater, "Monthly shop expenses (Rent, Electricity...)", "−" + Money.format(monthlyExpenseTotal));
        }

        if (sellerSalaryTotal > 0) {
            addMoneyRow(inflater, "Seller Commission Salary Paid", "−" + Money.format(sellerSalaryTotal));
        }

        // Credit rows appear only when the credit ledger feature is on and the amount is non-zero.
        if (creditLedgerEnabled) {
            if (s.creditGiven > 0) addMoneyRow(inflater, "Credit given (Udhar)", Money.format(s.creditGiven));
            if (s.creditReceived > 0) addMoneyRow(inflater, "Less: credit received", "−" + Money.format(s.creditReceived));
        }

        // The itemized list is queried separately from the total fetched above, using the same
        // range, and is shown under its own header row.
        List<ExpenseStore.ShopExpenseDto> monthlyExps = ExpenseStore.get(requireContext()).getExpenses(from, to);
        if (monthlyExps != null && !monthlyExps.isEmpty()) {
            View headerRow = inflater.inflate(R.layout.row_line, moneyList, false);
            ((TextView) headerRow.findViewById(R.id.lineLabel)).setText("Monthly / Shop Expenses");
            ((TextView) headerRow.findViewById(R.id.lineLabel)).setTextColor(requireContext().getColor(R.color.mute));
            // Header rows hide the value column, so only the label shows, in the muted colour.
            headerRow.findViewById(R.id.lineValue).setVisibility(View.GONE);
            moneyList.addView(headerRow);

            for (ExpenseStore.ShopExpenseDto exp : monthlyExps) {
                View row = inflater.inflate(R.layout.row_line, moneyList, false);
                ((TextView) row.findViewById(R.id.lineLabel)).setText("  • " + exp.category + " (" + exp.date + ")");
                ((TextView) row.findViewById(R.id.lineValue)).setText(Money.format(exp.amount));
                moneyList.addView(row);
            }
        }

        // Seller payouts follow the same header-then-items pattern as the expense list above.
        List<SellerStore.SalaryExpenseDto> salaryExps = SellerStore.get(requireContext()).getSalaryExpensesList(from, to);
        if (salaryExps != null && !salaryExps.isEmpty()) {
            View headerRow = inflater.inflate(R.layout.row_line, moneyList, false);
            ((TextView) headerRow.findViewById(R.id.lineLabel)).setText("Seller Salary Payouts");
            ((TextView) headerRow.findViewById(R.id.lineLabel)).setTextColor(requireContext().getColor(R.color.mute));
            headerRow.findViewById(R.id.lineValue).setVisibility(View.GONE);
            moneyList.addView(headerRow);

            for (SellerStore.SalaryExpenseDto exp : salaryExps) {
                View row = inflater.inflate(R.layout.row_line, moneyList, false);
                ((TextView) row.findViewById(R.id.lineLabel)).setText("  • " + exp.sellerName + " (" + exp.date + ")");
                ((TextView) row.findViewById(R.id.lineValue)).setText(Money.format(exp.amount));
                moneyList.addView(row);
            }
        }

        // Cleared before rebuilding, for the same reason as `moneyList`.
        daysList.removeAllViews();
        for (Models.DaySummaryDto d : s.days) {
            View row = inflater.inflate(R.layout.item_day, daysList, false);
            ((TextView) row.findViewById(R.id.dayNumber)).setText(Dates.dayNumber(d.date));
            ((TextView) row.findViewById(R.id.weekday)).setText(Dates.weekday(d.date));
            TextView actualTv = row.findViewById(R.id.actualText);
            TextView estTv = row.findViewById(R.id.estimateText);
            TextView badge = row.findViewById(R.id.badge);

            actualTv.setText("Actual " + Money.format(d.actualTotal));
            if (estTv != null) {
                estTv.setText("Estimate " + Money.format(d.estimateTotal));
                estTv.setVisibility(View.VISIBLE);
            }
            if (badge != null) {
                badge.setVisibility(View.VISIBLE);
                // "SHORT" and "EXTRA" get their own styles; any other status string, including one
                // the server may add later, is shown as "Balanced".
                switch (d.status) {
                    case "SHORT":
                        // A short day's `difference` is negated to show a positive amount after
                        // "Short", matching the headline badge.
                        badge.setText("Short " + Money.format(-d.difference));
                        badge.setBackgroundResource(R.drawable.bg_badge_bad);
                        badge.setTextColor(requireContext().getColor(R.color.bad));
                        break;
                    case "EXTRA":
                        badge.setText("Extra " + Money.format(d.difference));
                        badge.setBackgroundResource(R.drawable.bg_badge_warn);
                        badge.setTextColor(requireContext().getColor(R.color.credit_ink));
                        break;
                    default:
                        badge.setText("Balanced");
                        badge.setBackgroundResource(R.drawable.bg_badge_ok);
                        badge.setTextColor(requireContext().getColor(R.color.deep));
                        break;
                }
            }
            // Started for a result so that returning from the detail screen reaches
            // `onActivityResult` and reloads the range.
            row.setOnClickListener(v -> startActivityForResult(
                    DayDetailActivity.open(requireContext(), d.date), ADD_DAY_REQUEST));
            daysList.addView(row);
        }
        // When there are no days, the list is hidden and the empty message shown instead;
        // otherwise the reverse.
        boolean empty = s.days.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        daysList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void showAddExpenseDialog() {
        if (getContext() == null) return;
        // No parent is passed because the dialog supplies its own container for this view.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_expense, null);
        AutoCompleteTextView catInput = dialogView.findViewById(R.id.expenseCategoryInput);
        TextInputEditText amtInput = dialogView.findViewById(R.id.expenseAmountInput);
        TextInputEditText noteInput = dialogView.findViewById(R.id.expenseNoteInput);
        TextView errorText = dialogView.findViewById(R.id.expenseErrorText);

        // These categories are only suggestions in the dropdown; free text typed into the field is
        // accepted as well.
        String[] categories = {
                "Shop Rent",
                "Electricity Bill",
                "Milk Supply",
                "Gas Cylinder",
                "Tea Powder & Sugar",
                "Staff Salary / Advance",
                "Maintenance & Repairs",
                "Other Expense"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_dropdown_item_1line, categories);
        catInput.setAdapter(adapter);

        // The positive button gets a null listener here and its real listener in `onShow`. That
        // keeps the dialog open when validation fails, whereas a builder-set listener would
        // dismiss it on every click.
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle("Add Shop / Monthly Expense")
                .setView(dialogView)
                .setPositiveButton("Save Expense", null)
                .setNegativeButton("Cancel", null)
                .create();

        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                String cat = catInput.getText() == null ? "" : catInput.getText().toString().trim();
                String amountStr = amtInput.getText() == null ? "" : amtInput.getText().toString().trim();
                String note = noteInput.getText() == null ? "" : noteInput.getText().toString().trim();

                // Unparseable input such as "12.5" or an empty string leaves `amt` at 0, which the
                // positive-amount check below then rejects.
                long amt = 0L;
                try {
                    amt = Long.parseLong(amountStr);
                } catch (Exception ignored) {}

                if (cat.isEmpty()) {
                    errorText.setText("Expense category is required");
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
                // This check catches zero and negative amounts as well as input that failed to
                // parse.
                if (amt <= 0L) {
                    errorText.setText("Enter a valid positive expense amount");
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }

                errorText.setVisibility(View.GONE);
                // The expense is dated today, so it only shows up in ranges that include today.
                ExpenseStore.get(requireContext()).addExpense(cat, amt, LocalDate.now().toString(), note);
                dialog.dismiss();
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).toast("Expense saved & deducted from monthly collection");
                }
                // Reloading re-runs `render`, so the new expense is deducted from the net figure
                // and listed in the breakdown.
                load();
            });
        });
        dialog.show();
    }

    private void addMoneyRow(LayoutInflater inflater, String label, String value) {
        // Inflated against `moneyList` for layout parameters but not attached until the explicit
        // `addView`.
        View row = inflater.inflate(R.layout.row_line, moneyList, false);
        ((TextView) row.findViewById(R.id.lineLabel)).setText(label);
        ((TextView) row.findViewById(R.id.lineValue)).setText(value);
        moneyList.addView(row);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for this request code whatever `resultCode` is, so edits made on the detail
        // screen are picked up even without an OK result.
        if (requestCode == ADD_DAY_REQUEST) load();
    }
}
