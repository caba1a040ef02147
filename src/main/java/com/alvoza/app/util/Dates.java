/*
 * Static date helpers that return ISO yyyy-MM-dd strings for today and for the first and last days
 * of the current and previous months, plus English display forms of ISO input. Every formatter
 * parses through parseSafe, so bad input shows as today instead of failing.
 */
package com.alvoza.app.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

public final class Dates {
    private Dates() {}
    private static final DateTimeFormatter PRETTY = DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH);
    private static final DateTimeFormatter LONG = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter WEEKDAY = DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH);

    public static String today() { return LocalDate.now().toString(); }
    public static String thisMonthFrom() { return LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()).toString(); }
    public static String thisMonthTo() { return LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()).toString(); }
    public static String lastMonthFrom() { return LocalDate.now().minusMonths(1).with(TemporalAdjusters.firstDayOfMonth()).toString(); }
    public static String lastMonthTo() { return LocalDate.now().minusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).toString(); }

    /**
     * Keeps only the part before a 'T' or, failing that, before the first space, so date-time
     * strings parse as dates; null, blank or unparsable input becomes today.
     */
    private static LocalDate parseSafe(String iso) {
        if (iso == null || iso.trim().isEmpty()) return LocalDate.now();
        String clean = iso.trim();
        if (clean.contains("T")) {
            clean = clean.substring(0, clean.indexOf("T"));
        } else if (clean.contains(" ")) {
            clean = clean.substring(0, clean.indexOf(" "));
        }
        try { return LocalDate.parse(clean); } catch (Exception e) { return LocalDate.now(); }
    }

    public static String pretty(String iso) {
        try { return parseSafe(iso).format(PRETTY); } catch (Exception e) { return iso != null ? iso : ""; }
    }

    public static String full(String iso) {
        try { return parseSafe(iso).format(LONG); } catch (Exception e) { return iso != null ? iso : ""; }
    }

    public static String dayNumber(String iso) {
        try { return String.valueOf(parseSafe(iso).getDayOfMonth()); } catch (Exception e) { return ""; }
    }

    public static String weekday(String iso) {
        try { return parseSafe(iso).format(WEEKDAY); } catch (Exception e) { return ""; }
    }

    /**
     * Joins two full dates with an en dash, and each side falls back on its own.
     */
    public static String range(String fromIso, String toIso) {
        return full(fromIso) + " – " + full(toIso);
    }
}
