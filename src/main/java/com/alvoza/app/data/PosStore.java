/*
 * Stores point-of-sale bills on the device in a private SharedPreferences file, keeping all bills
 * of one date as a single Gson JSON array under the key prefix plus the date string. A lazily
 * created process-wide singleton owns the preferences and the Gson instance. Its methods are
 * synchronized on that single object, so saveBill's read-append-write of a date's list cannot
 * interleave with other calls in the same process. clear wipes every key in the file.
 */
package com.alvoza.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Local persistent storage for POS billing data, kept as JSON per date in shared preferences.
 */
public final class PosStore {
    private static final String FILE = "alvoza_pos_store";
    private static final String KEY_PREFIX = "pos_bills_";
    private static PosStore instance;

    private final SharedPreferences prefs;
    private final Gson gson;

    private PosStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * Only the application context is kept, so the caller's Activity is not retained; context
     * arguments in later calls are ignored.
     */
    public static synchronized PosStore get(Context context) {
        if (instance == null) {
            instance = new PosStore(context);
        }
        return instance;
    }

    public static class PosBill {
        /**
         * Each bill gets a fresh random UUID as soon as it is constructed.
         */
        public String id = UUID.randomUUID().toString();
        public String date;
        public long totalAmount;
        public long cash;
        public long phonePe;
        public long credit;
        public String customerName;
        public String itemsSummary;
        public List<PosBillItem> itemsList = new ArrayList<>();
    }

    public static class PosBillItem {
        public String name;
        public long qty;
        public long unitPrice;
        public long totalAmount;
    }

    public synchronized void saveBill(String date, long totalAmount, long cash, long phonePe, long credit, String customerName, String itemsSummary, List<PosBillItem> itemsList) {
        // A null date drops the bill silently, because a null date could not form a valid storage
        // key.
        if (date == null) return;
        List<PosBill> bills = getBillsForDate(date);
        
        PosBill bill = new PosBill();
        bill.date = date;
        bill.totalAmount = totalAmount;
        bill.cash = cash;
        bill.phonePe = phonePe;
        bill.credit = credit;
        bill.customerName = customerName;
        bill.itemsSummary = itemsSummary;
        bill.itemsList = itemsList != null ? itemsList : new ArrayList<>();
        
        bills.add(bill);
        
        String key = KEY_PREFIX + date;
        String json = gson.toJson(bills);
        // The whole list is rewritten; apply updates the in-memory preferences at once and writes
        // to disk asynchronously.
        prefs.edit().putString(key, json).apply();
    }

    public synchronized List<PosBill> getBillsForDate(String date) {
        if (date == null) return new ArrayList<>();
        String key = KEY_PREFIX + date;
        String json = prefs.getString(key, null);
        if (json == null) return new ArrayList<>();
        
        Type listType = new TypeToken<List<PosBill>>(){}.getType();
        // A stored value of JSON null yields null here, which is why the result is checked before
        // returning.
        List<PosBill> list = gson.fromJson(json, listType);
        return list != null ? list : new ArrayList<>();
    }

    public synchronized void clear() {
        prefs.edit().clear().apply();
    }
}
