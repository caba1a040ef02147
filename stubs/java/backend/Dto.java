/*
 * Stand-in for the app's real backend, which can't be had here. This file holds the JSON request
 * and response shapes that BackendServer reads and writes with Gson. The class and field names
 * match com.alvoza.app.data.Models, but only the shapes the app's screens use are here.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class Dto {
    private Dto() {}

    static class ApiError {
        int status; String error; String message;
        ApiError(int status, String error, String message) { this.status = status; this.error = error; this.message = message; }
    }

    // Auth
    static class SignupRequest { String name; String shopName; String mobile; String password; String deviceName; String operatingMode; }
    static class LoginRequest { String mobile; String password; String deviceName; boolean replaceSession; }
    static class AuthResponse { String token; UserResponse user; }
    static class UserResponse { String id; String name; String shopName; String mobile; }
    static class UpdateProfileRequest { String name; String shopName; }
    static class GenericResponse { String message; GenericResponse(String message) { this.message = message; } }
    static class ForgotPasswordOtpRequest { String mobile; }
    static class VerifyOtpRequest { String mobile; String otp; }
    static class VerifyOtpResponse { String message; String resetToken; }
    static class ResetPasswordRequest { String mobile; String resetToken; String newPassword; }

    // Root-path extras
    static class ReferralInfoResponse { String referralCode; String shareText; int totalReferred; int rewardDaysEarned; }
    static class SupportTicketRequest { String subject; String message; String appVersion; String deviceInfo; }
    static class SupportTicketResponse { String ticketId; String message; String status; }

    // Shop profile
    static class ShopProfileRequest { String name; String shopName; String address; String gstNumber; String operatingMode; }
    static class ShopProfileDto { String name; String shopName; String address; String gstNumber; String mobile; String operatingMode; }

    // Menu
    static class MenuItemRequest { String name; String unit; long price; }
    static class MenuItemDto { String id; String name; String unit; long price; int sortOrder; }

    // Days and reports
    static class DayItemDto { String itemId; String name; String unit; long quantity; long price; long amount; }
    static class ExpenseDto { String category; long amount; String note; }
    static class DayRequest { String date; List<DayItemDto> items = new ArrayList<>(); long cash; long phonePe; long creditGiven; long creditReceived; List<ExpenseDto> expenses = new ArrayList<>(); }
    static class DayDto { String date; long actualTotal; long estimateTotal; long cash; long phonePe; long difference; String status; long creditGiven; long creditReceived; long expensesTotal; List<DayItemDto> items = new ArrayList<>(); List<ExpenseDto> expenses = new ArrayList<>(); }
    static class ExpenseCategoryTotalDto { String category; long amount; int count; }
    static class DaySummaryDto { String date; long estimateTotal; long actualTotal; long difference; String status; }
    static class SummaryDto {
        String from; String to; long actualTotal; long estimateTotal; long phonePe; long cash; long difference; int daysCount; int extraDays; int shortDays; int balancedDays;
        long creditGiven; long creditReceived; long expenses; List<ExpenseCategoryTotalDto> expensesByCategory = new ArrayList<>(); List<DaySummaryDto> days = new ArrayList<>();
    }

    // Subscription
    static class SubscriptionDto { String plan; String status; String expiresAt; long daysLeft; long monthlyPrice; long yearlyPrice; long monthlyPriceWithOffer; long yearlyPriceWithOffer; boolean firstTimeOfferEligible; String shopMode; }
    static class ValidateCouponRequest { String couponCode; String plan; }
    static class ValidateCouponResponse { boolean valid; String message; String discountType; long discountValue; long originalAmount; long finalAmount; String couponCode; }
    static class CreateOrderRequest { String plan; String couponCode; }
    static class CreateOrderResponse { String plan; String orderId; String razorpayKeyId; long amountPaise; String currency; String shopName; String contactMobile; }
    static class VerifyPaymentRequest { String razorpayOrderId; String razorpayPaymentId; String razorpaySignature; String plan; }

    // Customers and ledger
    static class CustomerRequest { String name; String mobile; String address; String city; String state; String pincode; String gstin; String pan; String type; }
    static class CustomerDto { String id; String name; String mobile; String address; String city; String state; String pincode; String gstin; String pan; String type; boolean active; long outstanding; long creditGiven; long advanceReceived; long paymentsReceived; long availableAdvance; int indexNo; }
    /** Same fields for payments, advances and charges (CreditPaymentRequest / AdvancePaymentRequest). */
    static class LedgerEntryRequest { String date; long amount; String paymentMethod; String reference; String note; }
    static class CreditEntryDto { String id; String invoiceId; String date; String type; long amount; String reference; String paymentMethod; String createdAt; String note; String customerId; }

    /** One row of stubs/coupons.json. validUntil is a yyyy-MM-dd date; plan, if set, limits the coupon to that plan. */
    static class Coupon { String code; String discountType; long discountValue; boolean active; String validUntil; String plan; }
}
