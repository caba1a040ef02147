/*
 * Plain data holders, grouped as static nested classes of one class that cannot be instantiated.
 * They cover login and signup, password reset by OTP, subscriptions and payment orders, customers
 * with their credit ledgers, sellers with their commissions, daily sales with expenses, menu
 * items, referrals, the shop profile and point-of-sale bills. Fields are public and mutable, so
 * callers read and write them directly. Most request classes have constructors that fill their
 * fields, while response and DTO classes declare none and so keep the implicit no-argument
 * constructor. Only ApiError and DayItemDto contain logic: ApiError builds display text from a
 * status, code and message, and DayItemDto computes its line amount.
 */
package com.alvoza.app.data;

import java.util.ArrayList;
import java.util.List;

public final class Models {
    /**
     * The private constructor keeps Models a pure namespace, so only its nested classes are ever
     * created.
     */
    private Models() {}

    public static class LoginRequest {
        /**
         * All four values are stored exactly as passed, with no trimming or validation at this
         * level.
         */
        public String mobile; public String password; public String deviceName; public boolean replaceSession;
        public LoginRequest(String mobile,String password,String deviceName,boolean replaceSession){this.mobile=mobile;this.password=password;this.deviceName=deviceName;this.replaceSession=replaceSession;}
    }
    public static class SignupRequest {
        public String name; public String shopName; public String mobile; public String password; public String deviceName; public String operatingMode;
        /**
         * The three constructors are telescoping overloads: a field left out by a shorter one
         * (deviceName, then operatingMode) stays null rather than getting a default.
         */
        public SignupRequest(String name,String shopName,String mobile,String password){this.name=name;this.shopName=shopName;this.mobile=mobile;this.password=password;}
        public SignupRequest(String name,String shopName,String mobile,String password,String deviceName){this.name=name;this.shopName=shopName;this.mobile=mobile;this.password=password;this.deviceName=deviceName;}
        public SignupRequest(String name,String shopName,String mobile,String password,String deviceName,String operatingMode){this.name=name;this.shopName=shopName;this.mobile=mobile;this.password=password;this.deviceName=deviceName;this.operatingMode=operatingMode;}
    }
    /**
     * Holds an error as a status number, a short error code and a human message; status 0 is the
     * case getFormattedStatus reports as a network error instead of an HTTP one.
     */
    public static class ApiError {
        public int status; public String error; public String message;

        public ApiError() {}

        public ApiError(int status, String error, String message) {
            this.status = status;
            this.error = error;
            this.message = message;
        }

        /**
         * The comparison is called on errCode, so a null error field simply gives false instead of
         * throwing; for example error "NOT_FOUND" with is("not_found") gives true because case is
         * ignored, and a null argument always gives false.
         */
        public boolean is(String errCode) {
            return errCode != null && errCode.equalsIgnoreCase(error);
        }

        /**
         * A non-zero status is rendered with the code, e.g. 404 and "NOT_FOUND" give "[HTTP 404
         * NOT_FOUND]"; a null code leaves a trailing space, as in "[HTTP 500 ]".
         */
        public String getFormattedStatus() {
            if (status == 0) return "[NETWORK ERROR]";
            return "[HTTP " + status + " " + (error != null ? error : "") + "]";
        }

        /**
         * The message is trimmed only for the emptiness test, so a message of only spaces counts
         * as missing; status 0 with a null message gives "[NETWORK ERROR] An unexpected error
         * occurred. Please try again.", while a real message is appended unchanged after the
         * prefix.
         */
        public String getDisplayMessage() {
            if (message == null || message.trim().isEmpty()) {
                return getFormattedStatus() + " An unexpected error occurred. Please try again.";
            }
            return getFormattedStatus() + " " + message;
        }
    }

    public static class AuthResponse { public String token; public UserResponse user; }
    public static class UserResponse { public String id; public String name; public String shopName; public String mobile; }
    public static class GenericResponse { public String message; }
    public static class ForgotPasswordOtpRequest { public String mobile; public ForgotPasswordOtpRequest(String mobile) { this.mobile = mobile; } }
    public static class VerifyOtpRequest { public String mobile; public String otp; public VerifyOtpRequest(String mobile, String otp) { this.mobile = mobile; this.otp = otp; } }
    /**
     * resetToken has the same name as the field that ResetPasswordRequest sends along with the
     * mobile number and the new password.
     */
    public static class VerifyOtpResponse { public String message; public String resetToken; }
    public static class ResetPasswordRequest { public String mobile; public String resetToken; public String newPassword; public ResetPasswordRequest(String mobile, String resetToken, String newPassword) { this.mobile = mobile; this.resetToken = resetToken; this.newPassword = newPassword; } }

    /**
     * Prices and day counts are whole numbers held in long; there are separate plain and offer
     * prices for each of the monthly and yearly terms.
     */
    public static class SubscriptionDto { public String plan; public String status; public String expiresAt; public long daysLeft; public long monthlyPrice; public long yearlyPrice; public long monthlyPriceWithOffer; public long yearlyPriceWithOffer; public boolean firstTimeOfferEligible; public String shopMode; }
    /**
     * With the one-argument constructor couponCode stays null.
     */
    public static class CreateOrderRequest { public String plan; public String couponCode; public CreateOrderRequest(String plan) { this.plan = plan; } public CreateOrderRequest(String plan, String couponCode) { this.plan = plan; this.couponCode = couponCode; } }
    public static class CreateOrderResponse { public String plan; public String orderId; public String razorpayKeyId; public long amountPaise; public String currency; public String shopName; public String contactMobile; }
    /**
     * The constructor's short parameter names map to the razorpay-prefixed fields in the order
     * order id, payment id, signature; all are Strings, so passing them in the wrong order
     * compiles and is stored silently.
     */
    public static class VerifyPaymentRequest { public String razorpayOrderId; public String razorpayPaymentId; public String razorpaySignature; public String plan; public VerifyPaymentRequest(String orderId,String paymentId,String signature,String plan){razorpayOrderId=orderId;razorpayPaymentId=paymentId;razorpaySignature=signature;this.plan=plan;} }
    public static class ValidateCouponRequest { public String couponCode; public String plan; public ValidateCouponRequest(String couponCode, String plan) { this.couponCode = couponCode; this.plan = plan; } }
    public static class ValidateCouponResponse { public boolean valid; public String message; public String discountType; public long discountValue; public long originalAmount; public long finalAmount; public String couponCode; }
    public static class UpdateProfileRequest { public String name; public String shopName; public UpdateProfileRequest(String name, String shopName) { this.name = name; this.shopName = shopName; } }
    /**
     * Balances (outstanding, credit given, advances, payments received, available advance) are
     * long amounts, alongside the contact and tax fields and an int index.
     */
    public static class CustomerDto { public String id; public String name; public String mobile; public String address; public String city; public String state; public String pincode; public String gstin; public String pan; public String type; public boolean active; public long outstanding; public long creditGiven; public long advanceReceived; public long paymentsReceived; public long availableAdvance; public int indexNo; }
    public static class CustomerRequest { public String name; public String mobile; public String address; public String city; public String state; public String pincode; public String gstin; public String pan; public String type; public CustomerRequest(String name,String mobile,String address,String city,String state,String pincode,String gstin,String pan,String type){this.name=name;this.mobile=mobile;this.address=address;this.city=city;this.state=state;this.pincode=pincode;this.gstin=gstin;this.pan=pan;this.type=type;} }
    /**
     * The constructor parameter method is stored in paymentMethod; AdvancePaymentRequest below has
     * exactly the same shape and mapping.
     */
    public static class CreditPaymentRequest { public String date; public long amount; public String paymentMethod; public String reference; public String note; public CreditPaymentRequest(String date, long amount, String method, String reference, String note) { this.date = date; this.amount = amount; this.paymentMethod = method; this.reference = reference; this.note = note; } }
    public static class AdvancePaymentRequest { public String date; public long amount; public String paymentMethod; public String reference; public String note; public AdvancePaymentRequest(String date, long amount, String method, String reference, String note) { this.date = date; this.amount = amount; this.paymentMethod = method; this.reference = reference; this.note = note; } }
    public static class CreditStatementDto { public String customerId; public String from; public String to; public String customerName; public long outstanding; public long creditGiven; public long advanceReceived; public long paymentsReceived; public long availableAdvance; public List<CreditEntryDto> entries = new ArrayList<>(); }
    public static class CreditEntryDto { public String id; public String invoiceId; public String date; public String type; public long amount; public String reference; public String paymentMethod; public String createdAt; public String note; public String customerId; }
    /**
     * The commission rate is a double while every money total is a long, so any rate-times-sales
     * calculation has to convert between the two.
     */
    public static class SellerDto { public String id; public String name; public String mobile; public String address; public double commissionRate; public long totalSales; public long totalCommission; public long commissionPaid; public long commissionOutstanding; public boolean active; }
    public static class SellerRequest { public String name; public String mobile; public String address; public double commissionRate; public SellerRequest(String name, String mobile, String address, double rate) { this.name = name; this.mobile = mobile; this.address = address; this.commissionRate = rate; } }
    /**
     * The constructor assigns the given list reference to items, so a null argument replaces the
     * initial empty list with null, and later changes to the caller's list show up here; the sale
     * is split into phonePe, cash, credit and other amounts.
     */
    public static class SellerSaleRequest { public String date; public List<Models.DayItemDto> items = new ArrayList<>(); public long phonePe; public long cash; public long credit; public long other; public double commissionRate; public String note; public SellerSaleRequest(String date, List<Models.DayItemDto> items, long phonePe, long cash, long credit, long other, double rate, String note) { this.date = date; this.items = items; this.phonePe = phonePe; this.cash = cash; this.credit = credit; this.other = other; this.commissionRate = rate; this.note = note; } }
    public static class SellerSettlementRequest { public String date; public long amount; public String paymentMethod; public String note; public SellerSettlementRequest(String date, long amount, String method, String note) { this.date = date; this.amount = amount; this.paymentMethod = method; this.note = note; } }
    public static class SellerEntryDto { public String id; public String sellerId; public String date; public String type; public long totalSaleAmount; public double commissionRate; public long commissionEarned; public long amountPaid; public String paymentMethod; public String note; }
    public static class SellerStatementDto { public String sellerId; public String from; public String to; public String sellerName; public long totalSales; public long totalCommission; public long commissionPaid; public long commissionOutstanding; public double commissionRate; public List<SellerEntryDto> entries = new ArrayList<>(); }
    /**
     * Has both an empty constructor and a full one, so fields can be filled one at a time or all
     * at once.
     */
    public static class ValidatePromoRequest { public String code; public String plan; public long orderAmount; public ValidatePromoRequest() {} public ValidatePromoRequest(String code, String plan, long orderAmount) { this.code = code; this.plan = plan; this.orderAmount = orderAmount; } }
    public static class ValidatePromoResponse { public boolean valid; public boolean isReferral; public String message; public String code; public long originalAmount; public long discountAmount; public long finalAmount; }
    public static class SupportTicketRequest { public String subject; public String message; public String appVersion; public String deviceInfo; public SupportTicketRequest() {} public SupportTicketRequest(String subject, String message, String appVersion, String deviceInfo) { this.subject = subject; this.message = message; this.appVersion = appVersion; this.deviceInfo = deviceInfo; } }
    public static class SupportTicketResponse { public String ticketId; public String message; public String status; }
    /**
     * No constructor is declared, so callers assign fields directly; items and expenses start as
     * empty lists.
     */
    public static class DayRequest { public String date; public List<DayItemDto> items = new ArrayList<>(); public long cash; public long phonePe; public long creditGiven; public long creditReceived; public List<ExpenseDto> expenses = new ArrayList<>(); }
    /**
     * amount is computed only in the full constructor, e.g. qty 3 at price 40 gives 120; it is not
     * recomputed if quantity or price change later, a product beyond the long range wraps, and the
     * empty constructor leaves amount at 0.
     */
    public static class DayItemDto { public String itemId; public String name; public String unit; public long quantity; public long price; public long amount; public DayItemDto(String id,String name,String unit,long qty,long price){this.itemId=id;this.name=name;this.unit=unit;this.quantity=qty;this.price=price;this.amount=qty*price;} public DayItemDto(){} }
    public static class ExpenseDto { public String category; public long amount; public String note; public ExpenseDto(String category,long amount,String note){this.category=category;this.amount=amount;this.note=note;} public ExpenseDto(){} }
    public static class ExpenseCategoryTotalDto { public String category; public long amount; public int count; }
    /**
     * Besides the totals it carries the day's item and expense lists, both empty lists until
     * assigned.
     */
    public static class DayDto { public String date; public long actualTotal; public long estimateTotal; public long cash; public long phonePe; public long difference; public String status; public long creditGiven; public long creditReceived; public long expensesTotal; public List<DayItemDto> items = new ArrayList<>(); public List<ExpenseDto> expenses = new ArrayList<>(); }
    public static class DaySummaryDto { public String date; public long estimateTotal; public long actualTotal; public long difference; public String status; }
    /**
     * extraDays, shortDays and balancedDays are day counts for the from–to range, next to the
     * money totals and the per-day list.
     */
    public static class SummaryDto {
        public String from; public String to; public long actualTotal; public long estimateTotal; public long phonePe; public long cash; public long difference; public int daysCount; public int extraDays; public int shortDays; public int balancedDays;
        public long creditGiven; public long creditReceived; public long expenses; public List<ExpenseCategoryTotalDto> expensesByCategory = new ArrayList<>(); public List<DaySummaryDto> days = new ArrayList<>();
    }
    public static class MenuItemDto { public String id; public String name; public String unit; public long price; public int sortOrder; }
    public static class MenuItemRequest { public String name; public String unit; public long price; public MenuItemRequest(String name, String unit, long price){this.name=name;this.unit=unit;this.price=price;} }

    public static class ReferralInfoResponse {
        public String referralCode;
        public String shareText;
        public int totalReferred;
        public int rewardDaysEarned;
    }

    // ── Shop Profile / GST ──────────────────────────────────────────────────
    public static class ShopProfileDto {
        /**
         * Unlike ShopProfileRequest below, the profile read back also includes mobile.
         */
        public String name; public String shopName; public String address; public String gstNumber; public String mobile; public String operatingMode;
    }

    public static class ShopProfileRequest {
        public String name; public String shopName; public String address; public String gstNumber; public String operatingMode;
    }

    /**
     * Mirrors PosStore.PosBill field for field, with items as PosBillItemDto instead of
     * PosStore.PosBillItem.
     */
    public static class PosBillDto {
        public String id; public String date; public long totalAmount; public long cash; public long phonePe; public long credit; public String customerName; public String itemsSummary;
        public List<Models.PosBillItemDto> itemsList = new ArrayList<>();
    }

    /**
     * Same fields as PosBillDto except id.
     */
    public static class PosBillRequest {
        public String date; public long totalAmount; public long cash; public long phonePe; public long credit; public String customerName; public String itemsSummary;
        public List<Models.PosBillItemDto> itemsList = new ArrayList<>();
    }

    public static class PosBillItemDto {
        /**
         * totalAmount is stored as given and is not derived here from qty times unitPrice.
         */
        public String name; public long qty; public long unitPrice; public long totalAmount;
    }
}
