/*
 * Stand-in for the app's real backend, which can't be had here. This class keeps every shop
 * account in memory and does the backend's work: accounts and one-session-per-account login,
 * password reset by OTP (sent to an in-memory outbox instead of SMS), the free trial and
 * subscription pricing, coupons, checkout orders (never paid: verify always refuses), the menu,
 * day closings with their totals, the summary report, and customers with ledger balances.
 * Every public-to-the-server method is synchronized, so one lock guards all state.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Store {

    /** Not in the app's code (MainActivity only shows a banner when daysLeft <= 7); server policy. */
    static final int TRIAL_DAYS = 14;
    static final Duration OTP_VALIDITY = Duration.ofMinutes(10);
    static final Duration RESET_TOKEN_VALIDITY = Duration.ofMinutes(15);
    static final String RAZORPAY_TEST_KEY = "rzp_test_placeholder";
    private static final long DAY_MS = Duration.ofDays(1).toMillis();

    /** An error answered as {status, error, message} (Models.ApiError). */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String error;
        ApiException(int status, String error, String message) { super(message); this.status = status; this.error = error; }
    }

    static final class Account {
        String id; String name; String shopName; String mobile; String password; String operatingMode;
        String address; String gstNumber; String referralCode;
        Instant trialEndsAt;
        String activeToken;
        String otp; Instant otpExpiresAt;
        String resetToken; Instant resetTokenExpiresAt;
        final Map<String, Dto.MenuItemDto> menu = new LinkedHashMap<>();
        final TreeMap<String, Dto.DayDto> days = new TreeMap<>();
        final List<Customer> customers = new ArrayList<>();
        final Map<String, Dto.CreateOrderResponse> orders = new HashMap<>();
    }

    private static final class Customer {
        Dto.CustomerDto info;
        final List<Dto.CreditEntryDto> entries = new ArrayList<>();
    }

    /** A token; endedError is null while the session is active. */
    private static final class Session {
        final Account account; final String device;
        String endedError; String endedMessage;
        Session(Account account, String device) { this.account = account; this.device = device; }
    }

    private static final class Sms {
        final String mobile; final String otp;
        Sms(String mobile, String otp) { this.mobile = mobile; this.otp = otp; }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final List<Dto.Coupon> coupons;
    private final List<Dto.SupportTicketRequest> tickets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private long clockOffsetDays = 0;

    Store(Path couponsFile) throws IOException {
        String json = Files.readString(couponsFile, StandardCharsets.UTF_8);
        List<Dto.Coupon> list = new Gson().fromJson(json, new TypeToken<List<Dto.Coupon>>() {}.getType());
        coupons = list == null ? new ArrayList<>() : list;
    }

    // ── Clock ───────────────────────────────────────────────────────────────

    synchronized Instant now() { return Instant.now().plus(Duration.ofDays(clockOffsetDays)); }

    synchronized LocalDate today() { return LocalDate.ofInstant(now(), ZoneId.systemDefault()); }

    /** Moves the server clock forward only; there is no way back. */
    synchronized void advanceDays(int n) {
        if (n < 0) throw new IllegalArgumentException("the clock only moves forward");
        clockOffsetDays += n;
    }

    synchronized String lastOtp(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).mobile.equals(mobile)) return outbox.get(i).otp;
        }
        return null;
    }

    // ── Auth and sessions ───────────────────────────────────────────────────

    synchronized Dto.AuthResponse signup(Dto.SignupRequest r) {
        String mobile = trim(r.mobile);
        if (!mobile.matches("\\d{10}")) throw new ApiException(400, "INVALID_MOBILE", "Enter a valid 10-digit mobile number.");
        if (r.password == null || r.password.length() < 6) throw new ApiException(400, "INVALID_PASSWORD", "Password must be at least 6 characters.");
        if (trim(r.name).isEmpty() || trim(r.shopName).isEmpty()) throw new ApiException(400, "INVALID_INPUT", "Name and shop name are required.");
        if (accounts.containsKey(mobile)) {
            throw new ApiException(409, "MOBILE_ALREADY_REGISTERED", "This mobile number is already registered. Please log in instead.");
        }
        Account a = new Account();
        a.id = "u" + nextId++;
        a.name = trim(r.name);
        a.shopName = trim(r.shopName);
        a.mobile = mobile;
        a.password = r.password;
        a.operatingMode = mode(r.operatingMode);
        a.address = "";
        a.gstNumber = "";
        a.referralCode = "DK" + randomCode(6);
        a.trialEndsAt = now().plus(Duration.ofDays(TRIAL_DAYS));
        accounts.put(mobile, a);
        return authResponse(a, openSession(a, r.deviceName));
    }

    /** force is true when the query says force=true or replaceSession=true (ApiService.loginWithForce). */
    synchronized Dto.AuthResponse login(Dto.LoginRequest r, boolean force) {
        Account a = accounts.get(trim(r.mobile));
        if (a == null || !a.password.equals(r.password)) {
            throw new ApiException(401, "INVALID_CREDENTIALS", "Incorrect mobile number or password.");
        }
        String device = deviceName(r.deviceName);
        if (a.activeToken != null) {
            Session old = sessions.get(a.activeToken);
            if (!force) {
                throw new ApiException(409, "ALREADY_LOGGED_IN",
                        "This account is already signed in on " + old.device + ". Log in here to sign out that device.");
            }
            old.endedError = "SESSION_REPLACED";
            old.endedMessage = "Signed in on another device (" + device + "). Please log in again to continue here.";
        }
        return authResponse(a, openSession(a, device));
    }

    synchronized void logout(Account a) {
        endSessions(a, "SESSION_ENDED", "You have logged out. Please log in again.");
    }

    /** The account behind an active token, or 401 with the reason the session is gone. */
    synchronized Account authorize(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) throw new ApiException(401, "SESSION_EXPIRED", "Please log in to continue.");
        if (s.endedError != null) throw new ApiException(401, s.endedError, s.endedMessage);
        return s.account;
    }

    /** The trial (or plan) gate of the data endpoints; only the server clock decides. */
    synchronized void requireAccess(Account a) {
        if (expired(a)) {
            throw new ApiException(402, "SUBSCRIPTION_EXPIRED", "Your free trial has ended. Please subscribe to continue.");
        }
    }

    synchronized Dto.UserResponse me(Account a) { return user(a); }

    synchronized Dto.UserResponse updateMe(Account a, Dto.UpdateProfileRequest r) {
        if (!trim(r.name).isEmpty()) a.name = trim(r.name);
        if (!trim(r.shopName).isEmpty()) a.shopName = trim(r.shopName);
        return user(a);
    }

    // ── Forgot password (never 401) ─────────────────────────────────────────

    synchronized Dto.GenericResponse requestOtp(Dto.ForgotPasswordOtpRequest r) {
        Account a = accountForReset(r.mobile);
        a.otp = String.format("%06d", random.nextInt(1_000_000));
        a.otpExpiresAt = now().plus(OTP_VALIDITY);
        outbox.add(new Sms(a.mobile, a.otp));
        System.out.println("[sms] to +91 " + a.mobile + ": Your DukanKhata password reset OTP is " + a.otp
                + ". It is valid for " + OTP_VALIDITY.toMinutes() + " minutes.");
        return new Dto.GenericResponse("OTP sent to +91 " + a.mobile + ". It is valid for " + OTP_VALIDITY.toMinutes() + " minutes.");
    }

    synchronized Dto.VerifyOtpResponse verifyOtp(Dto.VerifyOtpRequest r) {
        Account a = accountForReset(r.mobile);
        if (a.otp == null || !a.otp.equals(trim(r.otp))) {
            throw new ApiException(400, "INVALID_OTP", "The OTP is incorrect. Check the code and try again.");
        }
        if (!now().isBefore(a.otpExpiresAt)) {
            a.otp = null;
            throw new ApiException(400, "OTP_EXPIRED", "This OTP has expired. Please request a new one.");
        }
        a.otp = null;
        a.resetToken = randomCode(32);
        a.resetTokenExpiresAt = now().plus(RESET_TOKEN_VALIDITY);
        Dto.VerifyOtpResponse res = new Dto.VerifyOtpResponse();
        res.message = "OTP verified. Set your new password.";
        res.resetToken = a.resetToken;
        return res;
    }

    synchronized Dto.GenericResponse resetPassword(Dto.ResetPasswordRequest r) {
        Account a = accountForReset(r.mobile);
        if (a.resetToken == null || !a.resetToken.equals(r.resetToken) || !now().isBefore(a.resetTokenExpiresAt)) {
            throw new ApiException(400, "INVALID_RESET_TOKEN", "This reset request is no longer valid. Please request a new OTP.");
        }
        if (r.newPassword == null || r.newPassword.length() < 6) {
            throw new ApiException(400, "INVALID_PASSWORD", "New password must be at least 6 characters.");
        }
        a.password = r.newPassword;
        a.resetToken = null;
        endSessions(a, "SESSION_ENDED", "Your password was changed. Please log in again.");
        return new Dto.GenericResponse("Password reset successfully! Please log in.");
    }

    // ── Root-path extras ────────────────────────────────────────────────────

    synchronized Dto.ReferralInfoResponse referral(Account a) {
        Dto.ReferralInfoResponse res = new Dto.ReferralInfoResponse();
        res.referralCode = a.referralCode;
        res.shareText = "I keep my shop's daily accounts on DukanKhata. Sign up with my code " + a.referralCode + ".";
        // Signup carries no referral field, so nobody can have used the code yet.
        res.totalReferred = 0;
        res.rewardDaysEarned = 0;
        return res;
    }

    /** account may be null: a ticket can be sent without being logged in. */
    synchronized Dto.SupportTicketResponse supportTicket(Account a, Dto.SupportTicketRequest r) {
        if (trim(r.subject).isEmpty() && trim(r.message).isEmpty()) {
            throw new ApiException(400, "EMPTY_TICKET", "Please enter a subject or message.");
        }
        tickets.add(r);
        System.out.println("[support] ticket from " + (a == null ? "a visitor" : "+91 " + a.mobile) + ": " + trim(r.subject));
        Dto.SupportTicketResponse res = new Dto.SupportTicketResponse();
        res.ticketId = "TKT-" + (1000 + tickets.size());
        res.message = "Thanks! Our team will get back to you soon.";
        res.status = "OPEN";
        return res;
    }

    // ── Shop profile ────────────────────────────────────────────────────────

    /** Partial update: a null field keeps its value. */
    synchronized Dto.ShopProfileDto updateShopProfile(Account a, Dto.ShopProfileRequest r) {
        if (!trim(r.name).isEmpty()) a.name = trim(r.name);
        if (!trim(r.shopName).isEmpty()) a.shopName = trim(r.shopName);
        if (r.address != null) a.address = r.address.trim();
        if (r.gstNumber != null) a.gstNumber = r.gstNumber.trim();
        if (r.operatingMode != null) a.operatingMode = mode(r.operatingMode);
        Dto.ShopProfileDto p = new Dto.ShopProfileDto();
        p.name = a.name; p.shopName = a.shopName; p.address = a.address; p.gstNumber = a.gstNumber;
        p.mobile = a.mobile; p.operatingMode = a.operatingMode;
        return p;
    }

    // ── Menu ────────────────────────────────────────────────────────────────

    synchronized List<Dto.MenuItemDto> menu(Account a) {
        List<Dto.MenuItemDto> list = new ArrayList<>(a.menu.values());
        list.sort(Comparator.comparingInt(m -> m.sortOrder));
        return list;
    }

    synchronized Dto.MenuItemDto addMenuItem(Account a, Dto.MenuItemRequest r) {
        checkMenuItem(r);
        Dto.MenuItemDto m = new Dto.MenuItemDto();
        m.id = "m" + nextId++;
        int max = 0;
        for (Dto.MenuItemDto x : a.menu.values()) max = Math.max(max, x.sortOrder);
        m.sortOrder = max + 1;
        m.name = r.name.trim(); m.unit = r.unit.trim(); m.price = r.price;
        a.menu.put(m.id, m);
        return m;
    }

    synchronized Dto.MenuItemDto updateMenuItem(Account a, String id, Dto.MenuItemRequest r) {
        Dto.MenuItemDto m = menuItem(a, id);
        checkMenuItem(r);
        m.name = r.name.trim(); m.unit = r.unit.trim(); m.price = r.price;
        return m;
    }

    /** Saved days keep their own copy of the item (name, unit, price). */
    synchronized void deleteMenuItem(Account a, String id) {
        menuItem(a, id);
        a.menu.remove(id);
    }

    // ── Days and reports ────────────────────────────────────────────────────

    synchronized Dto.DayDto day(Account a, String date) {
        String key = date(date);
        Dto.DayDto d = a.days.get(key);
        if (d == null) throw new ApiException(404, "DAY_NOT_FOUND", "No closing saved for " + key + " yet.");
        return d;
    }

    synchronized Dto.DayDto createDay(Account a, Dto.DayRequest r) {
        String key = date(r.date);
        if (a.days.containsKey(key)) {
            throw new ApiException(409, "DAY_EXISTS", "A closing for " + key + " is already saved. Edit that day instead.");
        }
        Dto.DayDto d = computeDay(key, r);
        a.days.put(key, d);
        return d;
    }

    /** The path's date wins over the body's; a missing day is created. */
    synchronized Dto.DayDto updateDay(Account a, String date, Dto.DayRequest r) {
        String key = date(date);
        Dto.DayDto d = computeDay(key, r);
        a.days.put(key, d);
        return d;
    }

    synchronized void deleteDay(Account a, String date) {
        String key = date(date);
        if (a.days.remove(key) == null) throw new ApiException(404, "DAY_NOT_FOUND", "No closing saved for " + key + ".");
    }

    /** Over the saved days with from <= date <= to (a missing bound is open); days newest first. */
    synchronized Dto.SummaryDto summary(Account a, String from, String to) {
        String lo = from == null || from.isBlank() ? null : date(from);
        String hi = to == null || to.isBlank() ? null : date(to);
        Dto.SummaryDto s = new Dto.SummaryDto();
        s.from = lo; s.to = hi;
        Map<String, Dto.ExpenseCategoryTotalDto> byCategory = new TreeMap<>();
        for (Dto.DayDto d : a.days.descendingMap().values()) {
            if (lo != null && d.date.compareTo(lo) < 0) continue;
            if (hi != null && d.date.compareTo(hi) > 0) continue;
            s.actualTotal += d.actualTotal;
            s.estimateTotal += d.estimateTotal;
            s.phonePe += d.phonePe;
            s.cash += d.cash;
            s.creditGiven += d.creditGiven;
            s.creditReceived += d.creditReceived;
            s.expenses += d.expensesTotal;
            s.daysCount++;
            if ("EXTRA".equals(d.status)) s.extraDays++;
            else if ("SHORT".equals(d.status)) s.shortDays++;
            else s.balancedDays++;
            for (Dto.ExpenseDto e : d.expenses) {
                Dto.ExpenseCategoryTotalDto c = byCategory.computeIfAbsent(e.category, k -> {
                    Dto.ExpenseCategoryTotalDto n = new Dto.ExpenseCategoryTotalDto();
                    n.category = k;
                    return n;
                });
                c.amount += e.amount;
                c.count++;
            }
            Dto.DaySummaryDto row = new Dto.DaySummaryDto();
            row.date = d.date; row.estimateTotal = d.estimateTotal; row.actualTotal = d.actualTotal;
            row.difference = d.difference; row.status = d.status;
            s.days.add(row);
        }
        s.difference = s.actualTotal - s.estimateTotal;
        s.expensesByCategory.addAll(byCategory.values());
        return s;
    }

    /** AddDayActivity.recalculate: the amounts the client sent are recomputed, not trusted. */
    private static Dto.DayDto computeDay(String date, Dto.DayRequest r) {
        Dto.DayDto d = new Dto.DayDto();
        d.date = date;
        d.cash = r.cash; d.phonePe = r.phonePe; d.creditGiven = r.creditGiven; d.creditReceived = r.creditReceived;
        if (r.items != null) {
            for (Dto.DayItemDto i : r.items) {
                Dto.DayItemDto c = new Dto.DayItemDto();
                c.itemId = i.itemId; c.name = i.name; c.unit = i.unit; c.quantity = i.quantity; c.price = i.price;
                c.amount = i.quantity * i.price;
                d.estimateTotal += c.amount;
                d.items.add(c);
            }
        }
        if (r.expenses != null) {
            for (Dto.ExpenseDto e : r.expenses) {
                Dto.ExpenseDto c = new Dto.ExpenseDto();
                c.category = trim(e.category); c.amount = e.amount; c.note = e.note;
                d.expensesTotal += c.amount;
                d.expenses.add(c);
            }
        }
        d.actualTotal = d.phonePe + d.cash + d.expensesTotal + d.creditGiven - d.creditReceived;
        d.difference = d.actualTotal - d.estimateTotal;
        d.status = d.difference == 0 ? "BALANCED" : d.difference < 0 ? "SHORT" : "EXTRA";
        return d;
    }

    // ── Subscription ────────────────────────────────────────────────────────

    /** Always answers, expired or not. No paid plan can exist, since verify never confirms a payment. */
    synchronized Dto.SubscriptionDto subscription(Account a) {
        Dto.SubscriptionDto s = new Dto.SubscriptionDto();
        long ms = Duration.between(now(), a.trialEndsAt).toMillis();
        s.plan = "TRIAL";
        s.status = ms > 0 ? "TRIAL" : "EXPIRED";
        s.expiresAt = a.trialEndsAt.toString();
        s.daysLeft = ms > 0 ? (ms + DAY_MS - 1) / DAY_MS : 0;
        s.monthlyPrice = price(a, "MONTHLY");
        s.yearlyPrice = price(a, "YEARLY");
        // The app shows no offer figure anywhere, so there is no first-time offer: the offer
        // prices equal the base prices (the checkout button reads these fields raw).
        s.monthlyPriceWithOffer = s.monthlyPrice;
        s.yearlyPriceWithOffer = s.yearlyPrice;
        s.firstTimeOfferEligible = false;
        s.shopMode = a.operatingMode;
        return s;
    }

    /** An unknown, inactive or expired code is a normal answer with valid=false. */
    synchronized Dto.ValidateCouponResponse validateCoupon(Account a, Dto.ValidateCouponRequest r) {
        String plan = plan(r.plan);
        Dto.ValidateCouponResponse res = new Dto.ValidateCouponResponse();
        res.originalAmount = price(a, plan);
        res.finalAmount = res.originalAmount;
        String code = trim(r.couponCode).toUpperCase();
        res.couponCode = code;
        if (code.isEmpty()) { res.message = "Please enter a coupon code."; return res; }
        Dto.Coupon c = null;
        for (Dto.Coupon x : coupons) if (x.code != null && x.code.equalsIgnoreCase(code)) c = x;
        if (c == null) { res.message = "Invalid coupon code."; return res; }
        if (!c.active) { res.message = "This coupon is no longer active."; return res; }
        if (c.validUntil != null && today().isAfter(LocalDate.parse(c.validUntil))) { res.message = "This coupon has expired."; return res; }
        if (c.plan != null && !c.plan.equalsIgnoreCase(plan)) {
            res.message = "This coupon is only for the " + c.plan.toLowerCase() + " plan.";
            return res;
        }
        long discount = "PERCENT".equalsIgnoreCase(c.discountType)
                ? Math.round(res.originalAmount * c.discountValue / 100.0) : c.discountValue;
        res.valid = true;
        res.couponCode = c.code.toUpperCase();
        res.discountType = "PERCENT".equalsIgnoreCase(c.discountType) ? "PERCENT" : "FLAT";
        res.discountValue = c.discountValue;
        // Razorpay's minimum is INR 1, and the app treats a final amount of 0 as "no coupon".
        res.finalAmount = Math.max(1, res.originalAmount - discount);
        res.message = "You pay ₹" + res.finalAmount + " instead of ₹" + res.originalAmount + ".";
        return res;
    }

    synchronized Dto.CreateOrderResponse checkout(Account a, Dto.CreateOrderRequest r) {
        String plan = plan(r.plan);
        long rupees = price(a, plan);
        if (!trim(r.couponCode).isEmpty()) {
            Dto.ValidateCouponRequest v = new Dto.ValidateCouponRequest();
            v.couponCode = r.couponCode; v.plan = plan;
            Dto.ValidateCouponResponse c = validateCoupon(a, v);
            if (!c.valid) throw new ApiException(400, "INVALID_COUPON", c.message);
            rupees = c.finalAmount;
        }
        Dto.CreateOrderResponse o = new Dto.CreateOrderResponse();
        o.plan = plan;
        o.orderId = "order_" + randomCode(14);
        o.razorpayKeyId = RAZORPAY_TEST_KEY;
        o.amountPaise = rupees * 100;
        o.currency = "INR";
        o.shopName = a.shopName;
        o.contactMobile = a.mobile;
        a.orders.put(o.orderId, o);
        System.out.println("[billing] order " + o.orderId + " for +91 " + a.mobile + ": " + plan + " " + o.amountPaise + " paise");
        return o;
    }

    /**
     * The billing stand-in answers unpaid: no payment gateway is reachable from here, so no
     * payment can be confirmed and the subscription is never changed.
     */
    synchronized Dto.SubscriptionDto verify(Account a, Dto.VerifyPaymentRequest r) {
        if (r.razorpayOrderId == null || !a.orders.containsKey(r.razorpayOrderId)) {
            throw new ApiException(400, "ORDER_NOT_FOUND", "This order was not found. Please start the checkout again.");
        }
        throw new ApiException(400, "PAYMENT_VERIFICATION_FAILED",
                "Payment could not be verified. No payment was confirmed for this order, so your plan is unchanged.");
    }

    // ── Customers and ledger ────────────────────────────────────────────────

    /** In creation order (indexNo); q matches name or mobile. */
    synchronized List<Dto.CustomerDto> customers(Account a, String q) {
        String needle = trim(q).toLowerCase();
        List<Dto.CustomerDto> list = new ArrayList<>();
        for (Customer c : a.customers) {
            boolean match = needle.isEmpty() || trim(c.info.name).toLowerCase().contains(needle) || trim(c.info.mobile).contains(needle);
            if (match) list.add(withBalances(c));
        }
        return list;
    }

    synchronized Dto.CustomerDto createCustomer(Account a, Dto.CustomerRequest r) {
        if (trim(r.name).isEmpty()) throw new ApiException(400, "INVALID_CUSTOMER", "Customer name is required.");
        Customer c = new Customer();
        Dto.CustomerDto i = new Dto.CustomerDto();
        i.id = "c" + nextId++;
        i.name = trim(r.name); i.mobile = trim(r.mobile);
        i.address = r.address; i.city = r.city; i.state = r.state; i.pincode = r.pincode; i.gstin = r.gstin; i.pan = r.pan;
        i.type = trim(r.type).isEmpty() ? "INDIVIDUAL" : trim(r.type).toUpperCase();
        i.active = true;
        i.indexNo = a.customers.size() + 1;
        c.info = i;
        a.customers.add(c);
        return withBalances(c);
    }

    /** type is CHARGE, PAYMENT or ADVANCE, chosen by the path. */
    synchronized Dto.CreditEntryDto addEntry(Account a, String customerId, String type, Dto.LedgerEntryRequest r) {
        Customer c = customer(a, customerId);
        if (r.amount <= 0) throw new ApiException(400, "INVALID_AMOUNT", "Enter an amount greater than zero.");
        Dto.CreditEntryDto e = new Dto.CreditEntryDto();
        e.id = "e" + nextId++;
        e.customerId = c.info.id;
        e.date = r.date == null || r.date.isBlank() ? today().toString() : date(r.date);
        e.type = type;
        e.amount = r.amount;
        e.paymentMethod = r.paymentMethod;
        e.reference = r.reference;
        e.note = r.note;
        e.createdAt = now().toString();
        c.entries.add(e);
        return e;
    }

    /** All entries, oldest date first (entries of one date in the order they were made). */
    synchronized List<Dto.CreditEntryDto> ledger(Account a, String customerId) {
        List<Dto.CreditEntryDto> list = new ArrayList<>(customer(a, customerId).entries);
        list.sort(Comparator.comparing(e -> e.date));
        return list;
    }

    /** CustomersActivity / CustomerLedgerActivity: net = credit - payments - advances. */
    private static Dto.CustomerDto withBalances(Customer c) {
        Dto.CustomerDto i = c.info;
        Dto.CustomerDto d = new Dto.CustomerDto();
        d.id = i.id; d.name = i.name; d.mobile = i.mobile; d.address = i.address; d.city = i.city; d.state = i.state;
        d.pincode = i.pincode; d.gstin = i.gstin; d.pan = i.pan; d.type = i.type; d.active = i.active; d.indexNo = i.indexNo;
        for (Dto.CreditEntryDto e : c.entries) {
            if ("CHARGE".equals(e.type)) d.creditGiven += e.amount;
            else if ("PAYMENT".equals(e.type)) d.paymentsReceived += e.amount;
            else if ("ADVANCE".equals(e.type)) d.advanceReceived += e.amount;
        }
        long net = d.creditGiven - d.paymentsReceived - d.advanceReceived;
        d.outstanding = Math.max(net, 0);
        d.availableAdvance = Math.max(-net, 0);
        return d;
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private boolean expired(Account a) { return !now().isBefore(a.trialEndsAt); }

    /** SubscriptionActivity.java:185-187: 199 / 1999 small shop, 299 / 2999 large shop, whole rupees. */
    private static long price(Account a, String plan) {
        boolean large = "LARGE_SHOP".equals(a.operatingMode);
        if ("YEARLY".equals(plan)) return large ? 2999 : 1999;
        return large ? 299 : 199;
    }

    private static String plan(String plan) {
        String p = trim(plan).toUpperCase();
        if (!p.equals("MONTHLY") && !p.equals("YEARLY")) throw new ApiException(400, "INVALID_PLAN", "Choose the MONTHLY or YEARLY plan.");
        return p;
    }

    /** SessionStore.isLargeShopMode: anything other than LARGE_SHOP counts as a small shop. */
    private static String mode(String mode) {
        return "LARGE_SHOP".equalsIgnoreCase(trim(mode)) ? "LARGE_SHOP" : "SMALL_SHOP";
    }

    private String openSession(Account a, String deviceName) {
        String token = randomCode(40);
        sessions.put(token, new Session(a, deviceName(deviceName)));
        a.activeToken = token;
        return token;
    }

    private void endSessions(Account a, String error, String message) {
        for (Session s : sessions.values()) {
            if (s.account == a && s.endedError == null) { s.endedError = error; s.endedMessage = message; }
        }
        a.activeToken = null;
    }

    private Account accountForReset(String mobile) {
        String m = trim(mobile);
        if (!m.matches("\\d{10}")) throw new ApiException(400, "INVALID_MOBILE", "Enter a valid 10-digit mobile number.");
        Account a = accounts.get(m);
        if (a == null) throw new ApiException(404, "USER_NOT_FOUND", "No account is registered with this mobile number.");
        return a;
    }

    private static Dto.MenuItemDto menuItem(Account a, String id) {
        Dto.MenuItemDto m = a.menu.get(id);
        if (m == null) throw new ApiException(404, "MENU_ITEM_NOT_FOUND", "This menu item was not found.");
        return m;
    }

    private static void checkMenuItem(Dto.MenuItemRequest r) {
        if (trim(r.name).isEmpty() || trim(r.unit).isEmpty()) throw new ApiException(400, "INVALID_MENU_ITEM", "Item name and unit are required.");
        if (r.price < 0) throw new ApiException(400, "INVALID_MENU_ITEM", "Price can't be negative.");
    }

    private static Customer customer(Account a, String id) {
        for (Customer c : a.customers) if (c.info.id.equals(id)) return c;
        throw new ApiException(404, "CUSTOMER_NOT_FOUND", "This customer was not found.");
    }

    /** yyyy-MM-dd, as the app sends and compares dates. */
    private static String date(String s) {
        try {
            return LocalDate.parse(trim(s)).toString();
        } catch (DateTimeParseException e) {
            throw new ApiException(400, "INVALID_DATE", "Dates must look like 2025-01-31.");
        }
    }

    private static Dto.AuthResponse authResponse(Account a, String token) {
        Dto.AuthResponse res = new Dto.AuthResponse();
        res.token = token;
        res.user = user(a);
        return res;
    }

    private static Dto.UserResponse user(Account a) {
        Dto.UserResponse u = new Dto.UserResponse();
        u.id = a.id; u.name = a.name; u.shopName = a.shopName; u.mobile = a.mobile;
        return u;
    }

    private static String deviceName(String name) { return trim(name).isEmpty() ? "another device" : trim(name); }

    private String randomCode(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static String trim(String s) { return s == null ? "" : s.trim(); }
}
