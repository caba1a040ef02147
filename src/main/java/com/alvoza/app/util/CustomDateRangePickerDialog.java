/*
 * Shows a dialog for choosing a date range and hands the result back as two ISO yyyy-MM-dd
 * strings. The start and end dates live in one-element holders shared by the display refresher,
 * two Material date pickers and four preset buttons, and every change goes through updateDisplay.
 * When a picker sets one bound past the other, it moves the other bound to match. Apply reports
 * the range to the listener, and any other way of closing runs onCancel if one was given.
 */
package com.alvoza.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.alvoza.app.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Date range picker dialog with shortcuts (7 Days, 30 Days, This Month, Last Month).
 * Shown as a Material alert dialog.
 */
public final class CustomDateRangePickerDialog {

    /**
     * Receives both bounds in ISO yyyy-MM-dd form, as produced by LocalDate.toString.
     */
    public interface OnDateRangeSelectedListener {
        void onRangeSelected(String fromDate, String toDate);
    }

    private CustomDateRangePickerDialog() {
    }

    /**
     * The English locale keeps month abbreviations the same whatever the device language; dates
     * show as two-digit day, short month and four-digit year.
     */
    private static final DateTimeFormatter DISPLAY_FMT = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    public static void show(Context context,
                             String currentFromIso,
                             String currentToIso,
                             OnDateRangeSelectedListener listener,
                             Runnable onCancel) {
        // Missing or unparsable input falls back to the first day of the current month for the
        // start and to today for the end.
        final LocalDate[] fromHolder = { parseLocalDate(currentFromIso, LocalDate.now().withDayOfMonth(1)) };
        final LocalDate[] toHolder = { parseLocalDate(currentToIso, LocalDate.now()) };

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_date_range, null);

        View fromClickable = dialogView.findViewById(R.id.fromDateClickable);
        View toClickable = dialogView.findViewById(R.id.toDateClickable);
        TextView fromDateText = dialogView.findViewById(R.id.fromDateText);
        TextView toDateText = dialogView.findViewById(R.id.toDateText);

        MaterialButton preset7Days = dialogView.findViewById(R.id.preset7Days);
        MaterialButton preset30Days = dialogView.findViewById(R.id.preset30Days);
        MaterialButton presetThisMonth = dialogView.findViewById(R.id.presetThisMonth);
        MaterialButton presetLastMonth = dialogView.findViewById(R.id.presetLastMonth);

        Runnable updateDisplay = () -> {
            fromDateText.setText(fromHolder[0].format(DISPLAY_FMT));
            toDateText.setText(toHolder[0].format(DISPLAY_FMT));
        };

        updateDisplay.run();

        // From Date selection click
        fromClickable.setOnClickListener(v -> {
            // Pickers need a fragment manager, so if the context is not a FragmentActivity the
            // click does nothing.
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                // MaterialDatePicker works in UTC milliseconds, so the date is converted at UTC
                // midnight and the picked value is read back in UTC below; using the local zone on
                // only one side could shift the date by a day.
                long selectionMs = fromHolder[0].atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
                
                MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select Start Date")
                        .setSelection(selectionMs)
                        .build();
                        
                picker.addOnPositiveButtonClickListener(selection -> {
                    fromHolder[0] = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate();
                    // If the new start is after the end, the end is moved up to the same day,
                    // leaving a one-day range.
                    if (fromHolder[0].isAfter(toHolder[0])) {
                        toHolder[0] = fromHolder[0];
                    }
                    updateDisplay.run();
                });
                
                picker.show(activity.getSupportFragmentManager(), "FROM_DATE_PICKER");
            }
        });

        // To Date selection click
        toClickable.setOnClickListener(v -> {
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                long selectionMs = toHolder[0].atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
                
                MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select End Date")
                        .setSelection(selectionMs)
                        .build();
                        
                picker.addOnPositiveButtonClickListener(selection -> {
                    toHolder[0] = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate();
                    // Mirrors the start-date rule: an end before the start moves the start down to
                    // it.
                    if (toHolder[0].isBefore(fromHolder[0])) {
                        fromHolder[0] = toHolder[0];
                    }
                    updateDisplay.run();
                });
                
                picker.show(activity.getSupportFragmentManager(), "TO_DATE_PICKER");
            }
        });

        // Quick presets handlers
        preset7Days.setOnClickListener(v -> {
            // Seven days counting today: minusDays(6) starts six days back, and both ends are
            // inclusive.
            fromHolder[0] = LocalDate.now().minusDays(6);
            toHolder[0] = LocalDate.now();
            updateDisplay.run();
        });

        preset30Days.setOnClickListener(v -> {
            // Likewise 30 inclusive days: today plus the 29 before it.
            fromHolder[0] = LocalDate.now().minusDays(29);
            toHolder[0] = LocalDate.now();
            updateDisplay.run();
        });

        presetThisMonth.setOnClickListener(v -> {
            fromHolder[0] = LocalDate.now().withDayOfMonth(1);
            toHolder[0] = LocalDate.now();
            updateDisplay.run();
        });

        presetLastMonth.setOnClickListener(v -> {
            // The end uses lengthOfMonth of the previous month, e.g. day 30 for a 30-day month or
            // 28 or 29 for February; minusMonths may clamp the day, which is harmless because the
            // day is replaced.
            LocalDate lastMonth = LocalDate.now().minusMonths(1);
            fromHolder[0] = lastMonth.withDayOfMonth(1);
            toHolder[0] = lastMonth.withDayOfMonth(lastMonth.lengthOfMonth());
            updateDisplay.run();
        });

        // Material alert dialog; onCancel runs once from the dismiss listener unless Apply was clicked
        final boolean[] applyClicked = { false };
        
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogView)
                .setPositiveButton("Apply Range", (d, which) -> {
                    // The flag is set before the dialog dismisses itself after the button click,
                    // so the dismiss listener sees it and skips onCancel.
                    applyClicked[0] = true;
                    if (listener != null) {
                        listener.onRangeSelected(fromHolder[0].toString(), toHolder[0].toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .setOnDismissListener(d -> {
                    if (!applyClicked[0] && onCancel != null) {
                        onCancel.run();
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * Trims the input and returns the fallback for null, blank, or any text LocalDate.parse
     * rejects, such as a value with a time part.
     */
    private static LocalDate parseLocalDate(String iso, LocalDate fallback) {
        if (iso == null || iso.trim().isEmpty()) return fallback;
        try {
            return LocalDate.parse(iso.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
