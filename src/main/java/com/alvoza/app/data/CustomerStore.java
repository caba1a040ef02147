/*
 * Keeps a device-local credit ledger per customer and a cached customer list in one
 * SharedPreferences file. Each customer's entries are a single JSON array under the entries prefix
 * plus the customer id. The record methods build an entry with a random UUID and append it through
 * addEntry, which reads, appends and rewrites the whole array. The daily totals scan every ledger
 * key, and mergeServerEntries folds a server ledger into the local one without deleting anything.
 * All public methods are synchronized on the one instance from get, so read-modify-write steps
 * don't interleave within the process.
 */
package com.alvoza.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvoza.app.data.Models.CreditEntryDto;
import com.alvoza.app.data.Models.CustomerDto;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class CustomerStore {

    /**
     * clear() empties this whole file, ledgers and customer cache alike.
     */
    private static final String FILE = "alvoza_customer_store";
    /**
     * One key per customer, e.g. customer id c42 is stored under customer_entries_c42; a null id
     * gives customer_entries_null.
     */
    private static final String KEY_ENTRIES_PREFIX = "customer_entries_";
    /**
     * This key does not start with the entries prefix, so the daily totals never try to parse the
     * customer list as a ledger.
     */
    private static final String KEY_CUSTOMERS_CACHE = "cached_customer_list";

    private static CustomerStore instance;
    
    private final SharedPreferences prefs;
    private final Gson gson;

    private CustomerStore(Context context) {
        // Holds the application context, so the long-lived singleton does not keep an Activity
        // alive.
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * The first caller's context creates the instance; later context arguments are ignored.
     */
    public static synchronized CustomerStore get(Context context) {
        if (instance == null) {
            instance = new CustomerStore(context);
        }
        return instance;
    }

    /**
     * Stored as type CHARGE, which getTodayCreditGiven counts. A null date becomes today in ISO
     * year-month-day form. The amount is stored as given, with no sign or range check.
     */
    public synchronized void recordCreditSale(String customerId, String date, long amount, String ref, String note) {
        CreditEntryDto e = new CreditEntryDto();
        e.id = UUID.randomUUID().toString();
        e.customerId = customerId;
        e.type = "CHARGE";
        e.date = date != null ? date : LocalDate.now().toString();
        e.amount = amount;
        e.reference = ref;
        e.note = note;
        
        addEntry(customerId, e);
    }

    /**
     * Stored as PAYMENT, which getTodayCreditReceived counts.
     */
    public synchronized void recordPayment(String customerId, String date, long amount, String paymentMethod, String ref, String note) {
        CreditEntryDto e = new CreditEntryDto();
        e.id = UUID.randomUUID().toString();
        e.customerId = customerId;
        e.type = "PAYMENT";
        e.date = date != null ? date : LocalDate.now().toString();
        e.amount = amount;
        e.paymentMethod = paymentMethod;
        e.reference = ref;
        e.note = note;
        
        addEntry(customerId, e);
    }

    /**
     * Stored as ADVANCE, which getTodayCreditReceived counts alongside payments.
     */
    public synchronized void recordAdvance(String customerId, String date, long amount, String paymentMethod, String ref, String note) {
        CreditEntryDto e = new CreditEntryDto();
        e.id = UUID.randomUUID().toString();
        e.customerId = customerId;
        e.type = "ADVANCE";
        e.date = date != null ? date : LocalDate.now().toString();
        e.amount = amount;
        e.paymentMethod = paymentMethod;
        e.reference = ref;
        e.note = note;
        
        addEntry(customerId, e);
    }

    /**
     * Each call parses a fresh list, so changes to it are stored only when written back, as
     * addEntry and mergeServerEntries do. Malformed JSON throws here, unlike in the daily totals.
     */
    public synchronized List<CreditEntryDto> getLedger(String customerId) {
        String json = prefs.getString(KEY_ENTRIES_PREFIX + customerId, null);
        if (json == null) return new ArrayList<>();
        
        Type listType = new TypeToken<List<CreditEntryDto>>(){}.getType();
        List<CreditEntryDto> list = gson.fromJson(json, listType);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Sums, over all customers, CHARGE or CREDIT amounts of either case whose date string equals
     * the argument exactly. Example: entries CHARGE 500 and credit 200 on that date plus PAYMENT
     * 300 give 700. A ledger that fails to parse is skipped.
     */
    public synchronized long getTodayCreditGiven(String date) {
        if (date == null) return 0;
        long total = 0;
        Map<String, ?> allPrefs = prefs.getAll();
        for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.startsWith(KEY_ENTRIES_PREFIX)) {
                Object val = entry.getValue();
                if (val instanceof String) {
                    String json = (String) val;
                    try {
                        Type listType = new TypeToken<List<CreditEntryDto>>(){}.getType();
                        List<CreditEntryDto> list = gson.fromJson(json, listType);
                        if (list != null) {
                            for (CreditEntryDto e : list) {
                                if (e != null && date.equals(e.date)) {
                                    if ("CHARGE".equalsIgnoreCase(e.type) || "CREDIT".equalsIgnoreCase(e.type)) {
                                        total += e.amount;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
        return total;
    }

    /**
     * Same scan as getTodayCreditGiven but counts PAYMENT and ADVANCE. Example: PAYMENT 300 plus
     * ADVANCE 100 on the date give 400.
     */
    public synchronized long getTodayCreditReceived(String date) {
        if (date == null) return 0;
        long total = 0;
        Map<String, ?> allPrefs = prefs.getAll();
        for (Map.Entry<String, ?> entry : allPrefs.entrySet()) {
            String key = entry.getKey();
            if (key != null && key.startsWith(KEY_ENTRIES_PREFIX)) {
                Object val = entry.getValue();
                if (val instanceof String) {
                    String json = (String) val;
                    try {
                        Type listType = new TypeToken<List<CreditEntryDto>>(){}.getType();
                        List<CreditEntryDto> list = gson.fromJson(json, listType);
                        if (list != null) {
                            for (CreditEntryDto e : list) {
                                if (e != null && date.equals(e.date)) {
                                    if ("PAYMENT".equalsIgnoreCase(e.type) || "ADVANCE".equalsIgnoreCase(e.type)) {
                                        total += e.amount;
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
        return total;
    }

    /**
     * A null list leaves the cache unchanged; an empty list is stored as an empty array.
     */
    public synchronized void saveCustomers(List<CustomerDto> customers) {
        if (customers == null) return;
        prefs.edit().putString(KEY_CUSTOMERS_CACHE, gson.toJson(customers)).apply();
    }

    /**
     * Returns an empty list until saveCustomers has run.
     */
    public synchronized List<CustomerDto> getCustomers() {
        String json = prefs.getString(KEY_CUSTOMERS_CACHE, null);
        if (json == null) return new ArrayList<>();
        Type listType = new TypeToken<List<CustomerDto>>(){}.getType();
        List<CustomerDto> list = gson.fromJson(json, listType);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Appends server entries whose id is not already stored locally and never removes local
     * entries. The server's copy of an entry this device recorded and sent (same type, date,
     * amount and note, under a local id no server entry has) takes over the server id instead of
     * being appended. A null-id server entry is always appended, so repeated merges duplicate it.
     */
    public synchronized void mergeServerEntries(String customerId, List<CreditEntryDto> serverEntries) {
        if (serverEntries == null) return;
        List<CreditEntryDto> localEntries = getLedger(customerId);
        // Ids of every incoming server entry, null included. After a local entry is renamed to a
        // server id it sits in this set, so no later server entry can claim it.
        Set<String> serverIds = new HashSet<>();
        for (CreditEntryDto serverEntry : serverEntries) serverIds.add(serverEntry.id);
        
        // Merge, avoiding duplicates by id
        for (CreditEntryDto serverEntry : serverEntries) {
            boolean exists = false;
            for (CreditEntryDto localEntry : localEntries) {
                // Exact id match, meaning the entry is already stored.
                if (localEntry.id != null && localEntry.id.equals(serverEntry.id)) {
                    exists = true;
                    break;
                }
            }
            // Runs only when no id matched and the server id is non-null. It claims the first
            // local entry that has no server id and equal amount, type, date and note; reference
            // and payment method are not compared. Example: local u1 CHARGE 500 "tea" and server
            // s9 CHARGE 500 "tea" on the same date turn u1 into s9 and append nothing.
            for (int i = 0; !exists && serverEntry.id != null && i < localEntries.size(); i++) {
                CreditEntryDto localEntry = localEntries.get(i);
                if (!serverIds.contains(localEntry.id) && localEntry.amount == serverEntry.amount && Objects.equals(localEntry.type, serverEntry.type)
                        && Objects.equals(localEntry.date, serverEntry.date) && Objects.equals(localEntry.note, serverEntry.note)) {
                    localEntry.id = serverEntry.id;
                    exists = true;
                }
            }
            if (!exists) {
                localEntries.add(serverEntry);
            }
        }
        
        // Writes back the whole list, including ids renamed above.
        prefs.edit().putString(KEY_ENTRIES_PREFIX + customerId, gson.toJson(localEntries)).apply();
    }

    /**
     * Not synchronized itself, but its only callers are the three synchronized record methods,
     * which already hold the lock.
     */
    private void addEntry(String customerId, CreditEntryDto e) {
        List<CreditEntryDto> entries = getLedger(customerId);
        entries.add(e);
        prefs.edit().putString(KEY_ENTRIES_PREFIX + customerId, gson.toJson(entries)).apply();
    }

    /**
     * apply() changes the in-memory preferences at once and writes to disk in the background.
     */
    public synchronized void clear() {
        prefs.edit().clear().apply();
    }
}
