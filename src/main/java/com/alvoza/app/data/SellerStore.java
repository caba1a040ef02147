/*
 * Keeps sellers, each seller's ledger of sales and settlements, and salary payout expenses as JSON
 * lists in one private SharedPreferences file, reading and rewriting a whole list on every change.
 * Sellers sit under one key, each seller's entries under a key built from a prefix plus the seller
 * id, and payouts under a third key. Recording a sale or settlement goes through addEntry, which
 * appends to the ledger and then recomputes that seller's stored totals from the full ledger. A
 * settlement also appends a matching salary expense. Public methods are synchronized on the single
 * instance, so read-modify-write steps don't interleave within the process.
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

public final class SellerStore {

    private static final String FILE = "alvoza_seller_store";
    private static final String KEY_SELLERS = "sellers_list";
    private static final String KEY_ENTRIES_PREFIX = "seller_entries_";
    private static final String KEY_EXPENSES_LIST = "seller_payout_expenses";

    /**
     * Created lazily by get(); every caller shares this one instance and its lock.
     */
    private static SellerStore instance;
    private final SharedPreferences prefs;
    private final Gson gson;

    private SellerStore(Context context) {
        // The application context is used so the long-lived singleton never holds on to an
        // Activity.
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static synchronized SellerStore get(Context context) {
        if (instance == null) {
            instance = new SellerStore(context);
        }
        return instance;
    }

    // DTOs
    public static class SellerDto {
        public String id;
        public String name;
        public String mobile;
        public double commissionRate; // e.g. 10.0
        public String note;
        
        // Totals recomputed from the ledger and saved with the seller
        public long totalSales;
        public long totalCommission;
        public long commissionPaid;
        /**
         * Set by recalculateSeller as totalCommission minus commissionPaid, floored at zero, so an
         * overpaid seller shows 0 rather than a negative balance.
         */
        public long commissionOutstanding;
    }

    public static class SellerEntryDto {
        public String id;
        public String sellerId;
        public String sellerName;
        public String type; // "SALE" or "SETTLEMENT"
        public String date; // YYYY-MM-DD
        
        // Sale fields
        public List<Models.DayItemDto> itemsSold = new ArrayList<>();
        /**
         * Sum of quantity times price over items with a positive quantity; the payment split below
         * is stored as given and is not checked against this total.
         */
        public long saleAmount;
        
        public long cash;
        public long phonePe;
        public long credit;
        public long other;
        
        public double commissionRate;
        public long commissionAmount;
        /**
         * saleAmount minus commissionAmount, floored at zero.
         */
        public long shopAmount;
        
        // Settlement fields
        public long settlementAmount;
        public String paymentMethod;
        
        public String note;
    }

    /**
     * Built fresh by getPeriodStatement on each call and never saved.
     */
    public static class SellerPeriodStatement {
        public String sellerId;
        public String sellerName;
        public double commissionRate;
        public String fromDate;
        public String toDate;
        
        public long periodSales;
        public long periodCommission;
        public long periodPaid;
        /**
         * Only commission and payments inside the range count, so unpaid commission from before
         * fromDate is not carried in.
         */
        public long periodOutstanding;
        
        public List<SellerEntryDto> entries = new ArrayList<>();
    }

    // Seller Operations
    public synchronized List<SellerDto> getSellers(String query) {
        // Each call parses the stored JSON into new objects, so edits to the returned sellers are
        // lost unless written back.
        List<SellerDto> all = getAllSellersRaw();
        if (query == null || query.trim().isEmpty()) return all;
        
        // Names match case-insensitively, mobiles as a plain substring; a query of "  AbC "
        // becomes "abc".
        String q = query.trim().toLowerCase();
        List<SellerDto> filtered = new ArrayList<>();
        for (SellerDto s : all) {
            if ((s.name != null && s.name.toLowerCase().contains(q)) || 
                (s.mobile != null && s.mobile.contains(q))) {
                filtered.add(s);
            }
        }
        return filtered;
    }

    public synchronized SellerDto getSeller(String id) {
        for (SellerDto s : getAllSellersRaw()) {
            // A null id never matches, so getSeller(null) returns null.
            if (s.id != null && s.id.equals(id)) return s;
        }
        return null;
    }

    /**
     * A null or unknown id creates a new seller with a fresh random UUID; the unknown id passed in
     * is not reused.
     */
    public synchronized SellerDto saveSeller(String id, String name, String mobile, double commissionPercent, String note) {
        List<SellerDto> sellers = getAllSellersRaw();
        SellerDto target = null;
        
        if (id != null) {
            for (SellerDto s : sellers) {
                if (s.id != null && s.id.equals(id)) {
                    target = s;
                    break;
                }
            }
        }
        
        if (target == null) {
            target = new SellerDto();
            target.id = UUID.randomUUID().toString();
            sellers.add(target);
        }
        
        target.name = name;
        target.mobile = mobile;
        target.commissionRate = commissionPercent;
        target.note = note;
        
        // Recompute total stats
        recalculateSeller(target);
        
        saveAllSellersRaw(sellers);
        return target;
    }

    // Ledgers
    public synchronized void recordSaleWithItems(String sellerId, String date, List<Models.DayItemDto> items, long cash, long phonePe, long credit, long other, double commissionPercent, String note) {
        // The seller is looked up only for its name; an unknown id is still recorded under its own
        // ledger key with the name "Seller".
        SellerDto seller = getSeller(sellerId);
        String sellerName = seller != null ? seller.name : "Seller";
        
        long total = 0;
        List<Models.DayItemDto> activeItems = new ArrayList<>();
        if (items != null) {
            for (Models.DayItemDto it : items) {
                // Items with zero or negative quantity are left out of both the total and the
                // stored item list.
                if (it.quantity > 0) {
                    activeItems.add(it);
                    total += it.quantity * it.price;
                }
            }
        }
        
        // Commission is rounded to the nearest whole unit: 1,250 at 10% gives 125, and at 12.5%
        // gives 156.25, which rounds to 156, leaving a shop amount of 1,094.
        long commission = Math.round(total * commissionPercent / 100.0);
        // The floor only matters when the percentage is above 100; then the shop amount becomes 0.
        long shopAmount = Math.max(0, total - commission);
        
        SellerEntryDto entry = new SellerEntryDto();
        entry.id = UUID.randomUUID().toString();
        entry.sellerId = sellerId;
        entry.sellerName = sellerName;
        entry.type = "SALE";
        // A missing date defaults to today as a yyyy-MM-dd string, the format the range filters
        // compare against.
        entry.date = date != null ? date : LocalDate.now().toString();
        entry.itemsSold = activeItems;
        entry.saleAmount = total;
        entry.cash = cash;
        entry.phonePe = phonePe;
        entry.credit = credit;
        entry.other = other;
        entry.commissionRate = commissionPercent;
        entry.commissionAmount = commission;
        entry.shopAmount = shopAmount;
        entry.note = note;
        
        // addEntry saves the entry and refreshes the seller's stored totals.
        addEntry(sellerId, entry);
    }

    public synchronized void recordSettlement(String sellerId, String date, long amount, String paymentMethod, String note) {
        SellerDto seller = getSeller(sellerId);
        String sellerName = seller != null ? seller.name : "Seller";
        
        SellerEntryDto entry = new SellerEntryDto();
        entry.id = UUID.randomUUID().toString();
        entry.sellerId = sellerId;
        entry.sellerName = sellerName;
        entry.type = "SETTLEMENT";
        entry.date = date != null ? date : LocalDate.now().toString();
        entry.settlementAmount = amount;
        entry.paymentMethod = paymentMethod;
        entry.note = note;
        
        // The ledger entry is written before the expense; the two are separate writes, so the
        // expense list can be behind the ledger if the process stops between them.
        addEntry(sellerId, entry);
        
        // Auto add salary expense
        SalaryExpenseDto salaryExp = new SalaryExpenseDto();
        salaryExp.id = UUID.randomUUID().toString();
        salaryExp.sellerId = sellerId;
        salaryExp.sellerName = sellerName;
        salaryExp.date = entry.date;
        salaryExp.amount = amount;
        salaryExp.paymentMethod = paymentMethod;
        salaryExp.note = "Commission Salary Payout (" + sellerName + ")";
        recordSalaryExpense(salaryExp);
    }

    public synchronized List<SellerEntryDto> getLedger(String sellerId) {
        // A missing key means an empty ledger; a new mutable list is returned so callers can
        // append to it.
        String json = prefs.getString(KEY_ENTRIES_PREFIX + sellerId, null);
        if (json == null) return new ArrayList<>();
        Type type = new TypeToken<List<SellerEntryDto>>(){}.getType();
        List<SellerEntryDto> entries = gson.fromJson(json, type);
        return entries != null ? entries : new ArrayList<>();
    }

    public synchronized SellerPeriodStatement getPeriodStatement(String sellerId, String startDate, String endDate) {
        SellerDto seller = getSeller(sellerId);
        List<SellerEntryDto> all = getLedger(sellerId);
        
        SellerPeriodStatement statement = new SellerPeriodStatement();
        statement.sellerId = sellerId;
        statement.sellerName = seller != null ? seller.name : "Seller";
        // 10.0 is used as the rate when the seller record is not found.
        statement.commissionRate = seller != null ? seller.commissionRate : 10.0;
        statement.fromDate = startDate;
        statement.toDate = endDate;
        
        long sales = 0;
        long comm = 0;
        long paid = 0;
        
        for (SellerEntryDto e : all) {
            // The range is inclusive at both ends and compares strings, which matches date order
            // only for zero-padded year-month-day values; startDate and endDate must be non-null
            // or compareTo throws.
            if (e.date != null && e.date.compareTo(startDate) >= 0 && e.date.compareTo(endDate) <= 0) {
                statement.entries.add(e);
                // Type is matched case-insensitively; entries of any other type are listed but add
                // nothing to the totals.
                if ("SALE".equalsIgnoreCase(e.type)) {
                    sales += e.saleAmount;
                    comm += e.commissionAmount;
                } else if ("SETTLEMENT".equalsIgnoreCase(e.type)) {
                    paid += e.settlementAmount;
                }
            }
        }
        
        statement.periodSales = sales;
        statement.periodCommission = comm;
        statement.periodPaid = paid;
        // Floored at zero, like the seller's all-time outstanding.
        statement.periodOutstanding = Math.max(0, comm - paid);
        return statement;
    }

    // Salary Expenses
    public static class SalaryExpenseDto {
        public String id;
        public String sellerId;
        public String sellerName;
        public String date;
        public long amount;
        public String paymentMethod;
        public String note;
    }

    /**
     * Uses the same inclusive string range as getPeriodStatement, so both bounds must be non-null.
     */
    public synchronized long getSalaryExpensesTotal(String startDate, String endDate) {
        List<SalaryExpenseDto> all = getSalaryExpensesRaw();
        long total = 0;
        for (SalaryExpenseDto e : all) {
            if (e.date != null && e.date.compareTo(startDate) >= 0 && e.date.compareTo(endDate) <= 0) {
                total += e.amount;
            }
        }
        return total;
    }

    public synchronized List<SalaryExpenseDto> getSalaryExpensesList(String startDate, String endDate) {
        List<SalaryExpenseDto> all = getSalaryExpensesRaw();
        List<SalaryExpenseDto> filtered = new ArrayList<>();
        for (SalaryExpenseDto e : all) {
            if (e.date != null && e.date.compareTo(startDate) >= 0 && e.date.compareTo(endDate) <= 0) {
                filtered.add(e);
            }
        }
        return filtered;
    }

    /**
     * Not synchronized itself; its only caller, recordSettlement, already holds the lock.
     */
    private void recordSalaryExpense(SalaryExpenseDto exp) {
        List<SalaryExpenseDto> list = getSalaryExpensesRaw();
        list.add(exp);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next read already sees the new item.
        prefs.edit().putString(KEY_EXPENSES_LIST, gson.toJson(list)).apply();
    }

    private List<SalaryExpenseDto> getSalaryExpensesRaw() {
        String json = prefs.getString(KEY_EXPENSES_LIST, null);
        if (json == null) return new ArrayList<>();
        Type type = new TypeToken<List<SalaryExpenseDto>>(){}.getType();
        List<SalaryExpenseDto> list = gson.fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }

    // Internal Utility
    private void addEntry(String sellerId, SellerEntryDto entry) {
        // The ledger is saved before the seller list is re-read, so recalculateSeller's own
        // getLedger call already includes the new entry.
        List<SellerEntryDto> entries = getLedger(sellerId);
        entries.add(entry);
        prefs.edit().putString(KEY_ENTRIES_PREFIX + sellerId, gson.toJson(entries)).apply();
        
        List<SellerDto> sellers = getAllSellersRaw();
        for (SellerDto s : sellers) {
            if (s.id != null && s.id.equals(sellerId)) {
                recalculateSeller(s);
                break;
            }
        }
        // The seller list is rewritten even when no seller matched the id, and the orphan ledger
        // is kept.
        saveAllSellersRaw(sellers);
    }

    /**
     * Rescans the whole ledger on every call, so its cost grows with the number of entries.
     */
    private void recalculateSeller(SellerDto seller) {
        List<SellerEntryDto> entries = getLedger(seller.id);
        long totalSales = 0;
        long totalComm = 0;
        long comPaid = 0;
        for (SellerEntryDto e : entries) {
            if ("SALE".equalsIgnoreCase(e.type)) {
                totalSales += e.saleAmount;
                totalComm += e.commissionAmount;
            } else if ("SETTLEMENT".equalsIgnoreCase(e.type)) {
                comPaid += e.settlementAmount;
            }
        }
        seller.totalSales = totalSales;
        seller.totalCommission = totalComm;
        seller.commissionPaid = comPaid;
        seller.commissionOutstanding = Math.max(0, totalComm - comPaid);
    }

    private List<SellerDto> getAllSellersRaw() {
        String json = prefs.getString(KEY_SELLERS, null);
        if (json == null) return new ArrayList<>();
        Type type = new TypeToken<List<SellerDto>>(){}.getType();
        List<SellerDto> list = gson.fromJson(json, type);
        return list != null ? list : new ArrayList<>();
    }

    private void saveAllSellersRaw(List<SellerDto> list) {
        prefs.edit().putString(KEY_SELLERS, gson.toJson(list)).apply();
    }

    public synchronized void clear() {
        // Removes every key in this file: sellers, all ledgers and all salary expenses.
        prefs.edit().clear().apply();
    }
}
