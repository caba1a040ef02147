/*
 * Keeps a device-local list of shop expenses as one JSON array in its own preference file, behind
 * a synchronized singleton. addExpense reads the whole list, appends and rewrites it. The range
 * queries filter by string comparison of dates, which follows calendar order only for fixed-width
 * forms such as the ISO year-month-day that LocalDate.toString produces.
 */
package com.alvoza.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ExpenseStore {

    private static final String FILE = "alvoza_expense_store";
    private static final String KEY_EXPENSES = "shop_expenses_list";

    private static ExpenseStore instance;
    
    private final SharedPreferences prefs;
    private final Gson gson;

    private ExpenseStore(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    public static synchronized ExpenseStore get(Context context) {
        if (instance == null) {
            instance = new ExpenseStore(context);
        }
        return instance;
    }

    /**
     * Public fields and a no-argument constructor let Gson write and rebuild entries directly.
     */
    public static class ShopExpenseDto {
        public String id;
        public String category;
        public long amount;
        public String date;
        public String note;
        public ShopExpenseDto() {}
        public ShopExpenseDto(String id, String category, long amount, String date, String note) {
            this.id = id;
            this.category = category;
            this.amount = amount;
            this.date = date;
            this.note = note;
        }
    }

    /**
     * A null date becomes today in ISO form. Each call rewrites the full stored array.
     */
    public synchronized void addExpense(String category, long amount, String date, String note) {
        List<ShopExpenseDto> list = getAllExpensesRaw();
        ShopExpenseDto exp = new ShopExpenseDto(
                UUID.randomUUID().toString(),
                category,
                amount,
                date != null ? date : LocalDate.now().toString(),
                note
        );
        list.add(exp);
        prefs.edit().putString(KEY_EXPENSES, gson.toJson(list)).apply();
    }

    /**
     * Both bounds are inclusive. Example: with from equal to to, only expenses stamped exactly
     * that day are summed. A null bound yields 0, and entries without a date are skipped.
     */
    public synchronized long getTotalExpenses(String fromDate, String toDate) {
        if (fromDate == null || toDate == null) return 0;
        List<ShopExpenseDto> list = getAllExpensesRaw();
        long total = 0;
        for (ShopExpenseDto exp : list) {
            if (exp != null && exp.date != null) {
                if (exp.date.compareTo(fromDate) >= 0 && exp.date.compareTo(toDate) <= 0) {
                    total += exp.amount;
                }
            }
        }
        return total;
    }

    /**
     * Uses the same inclusive filter as getTotalExpenses but returns the entries themselves, or an
     * empty list when a bound is null.
     */
    public synchronized List<ShopExpenseDto> getExpenses(String fromDate, String toDate) {
        List<ShopExpenseDto> filtered = new ArrayList<>();
        if (fromDate == null || toDate == null) return filtered;
        List<ShopExpenseDto> list = getAllExpensesRaw();
        for (ShopExpenseDto exp : list) {
            if (exp != null && exp.date != null) {
                if (exp.date.compareTo(fromDate) >= 0 && exp.date.compareTo(toDate) <= 0) {
                    filtered.add(exp);
                }
            }
        }
        return filtered;
    }

    /**
     * Not synchronized; its only callers are synchronized methods. Returns a fresh mutable list,
     * empty when nothing is stored.
     */
    private List<ShopExpenseDto> getAllExpensesRaw() {
        String json = prefs.getString(KEY_EXPENSES, null);
        if (json == null) return new ArrayList<>();
        Type listType = new TypeToken<List<ShopExpenseDto>>(){}.getType();
        List<ShopExpenseDto> list = gson.fromJson(json, listType);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Removes every expense at once, since they all live under one key in this file.
     */
    public synchronized void clear() {
        prefs.edit().clear().apply();
    }
}
