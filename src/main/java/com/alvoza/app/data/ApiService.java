/*
 * Declares the backend's HTTP endpoints as Retrofit methods that return unstarted Calls, which are
 * meant to run through Api.call. Paths without a leading slash resolve against the base URL's
 * path. The /api/... paths begin with a slash, so they resolve from the host root and drop any
 * base path. Path and Query values are filled from the arguments, and Retrofit leaves a null query
 * value out of the URL.
 */
package com.alvoza.app.data;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Api.parseError turns a 401 from this URL into SIGNUP_FAILED, because the URL contains
     * "auth/signup".
     */
    @POST("auth/signup")
    Call<Models.AuthResponse> signup(@Body Models.SignupRequest body);

    @POST("auth/login")
    Call<Models.AuthResponse> login(@Body Models.LoginRequest body);

    /**
     * Hits the same endpoint as login with two query flags appended, e.g.
     * auth/login?replaceSession=true&force=false. Its URL still contains auth/login, so a 401 maps
     * to INVALID_CREDENTIALS.
     */
    @POST("auth/login")
    Call<Models.AuthResponse> loginWithForce(@Body Models.LoginRequest body, @Query("replaceSession") boolean replace, @Query("force") boolean force);

    /**
     * The leading slash resolves from the host root, so a base URL ending in /v1/ still yields
     * /api/referral/my-code.
     */
    @GET("/api/referral/my-code")
    Call<Models.ReferralInfoResponse> getReferralInfo();

    @POST("/api/promo/validate")
    Call<Models.ValidatePromoResponse> validatePromoCode(@Body Models.ValidatePromoRequest body);

    /**
     * Void response: onSuccess receives null.
     */
    @POST("auth/logout")
    Call<Void> logout();

    /**
     * A 401 here falls into Api.parseError's generic SESSION_EXPIRED case, since the URL matches
     * neither login nor signup.
     */
    @GET("auth/me")
    Call<Models.UserResponse> me();

    @PUT("auth/me")
    Call<Models.UserResponse> updateProfile(@Body Models.UpdateProfileRequest body);

    /**
     * This and the next two auth/password/forgot endpoints carry separate request types for
     * requesting an OTP, verifying it and resetting the password.
     */
    @POST("auth/password/forgot/request-otp")
    Call<Models.GenericResponse> requestForgotPasswordOtp(@Body Models.ForgotPasswordOtpRequest body);

    /**
     * Root-relative like the other /api/ paths, unlike the auth paths around it.
     */
    @POST("/api/support/tickets")
    Call<Models.SupportTicketResponse> submitSupportTicket(@Body Models.SupportTicketRequest body);

    @POST("auth/password/forgot/verify-otp")
    Call<Models.VerifyOtpResponse> verifyForgotPasswordOtp(@Body Models.VerifyOtpRequest body);

    @POST("auth/password/forgot/reset")
    Call<Models.GenericResponse> resetPassword(@Body Models.ResetPasswordRequest body);

    @GET("menu")
    Call<List<Models.MenuItemDto>> menu();

    @POST("menu")
    Call<Models.MenuItemDto> addMenuItem(@Body Models.MenuItemRequest body);

    /**
     * Retrofit URL-encodes Path values by default, so an id containing "/" is sent as %2F instead
     * of adding a path segment.
     */
    @PUT("menu/{id}")
    Call<Models.MenuItemDto> updateMenuItem(@Path("id") String id, @Body Models.MenuItemRequest body);

    @DELETE("menu/{id}")
    Call<Void> deleteMenuItem(@Path("id") String id);

    /**
     * The date string goes into the path as given. A 404 carrying DAY_NOT_FOUND keeps its server
     * code through Api.parseError.
     */
    @GET("days/{date}")
    Call<Models.DayDto> day(@Path("date") String date);

    @PUT("days/{date}")
    Call<Models.DayDto> updateDay(@Path("date") String date, @Body Models.DayRequest body);

    /**
     * Creates a day through the collection path, so the date travels in the request body, not in
     * the URL.
     */
    @POST("days")
    Call<Models.DayDto> createDay(@Body Models.DayRequest body);

    @DELETE("days/{date}")
    Call<Void> deleteDay(@Path("date") String date);

    /**
     * A null from or to is dropped from the query string, not sent as "null".
     */
    @GET("reports/summary")
    Call<Models.SummaryDto> summary(@Query("from") String from, @Query("to") String to);

    /**
     * Returns the raw response body for the PDF bytes. The caller must read or close it to release
     * the connection.
     */
    @GET("reports/pdf")
    Call<ResponseBody> pdf(@Query("from") String from, @Query("to") String to);

    @GET("subscription")
    Call<Models.SubscriptionDto> subscriptionStatus();

    @POST("subscription/checkout")
    Call<Models.CreateOrderResponse> createOrder(@Body Models.CreateOrderRequest body);

    @POST("subscription/verify")
    Call<Models.SubscriptionDto> verifyPayment(@Body Models.VerifyPaymentRequest body);

    @POST("subscription/coupon/validate")
    Call<Models.ValidateCouponResponse> validateCoupon(@Body Models.ValidateCouponRequest body);
    /**
     * With q null the q parameter is omitted from the request.
     */
    @GET("customers")
    Call<List<Models.CustomerDto>> customers(@Query("q") String q);

    @POST("customers")
    Call<Models.CustomerDto> createCustomer(@Body Models.CustomerRequest body);
    /**
     * This and the next three POSTs add ledger entries for one customer. Only the advance endpoint
     * takes AdvancePaymentRequest; the others share CreditPaymentRequest.
     */
    @POST("customers/{id}/credit")
    Call<Models.CreditEntryDto> recordCreditSale(@Path("id") String id, @Body Models.CreditPaymentRequest body);
    @POST("customers/{id}/payments")
    Call<Models.CreditEntryDto> recordCreditPayment(@Path("id") String id, @Body Models.CreditPaymentRequest body);
    @POST("customers/{id}/advance")
    Call<Models.CreditEntryDto> recordAdvance(@Path("id") String id, @Body Models.AdvancePaymentRequest body);
    @POST("customers/{id}/charges")
    Call<Models.CreditEntryDto> recordCreditCharge(@Path("id") String id, @Body Models.CreditPaymentRequest body);
    /**
     * Returns the same entry type that CustomerStore.mergeServerEntries takes for a customer's
     * ledger.
     */
    @GET("customers/{id}/ledger")
    Call<List<Models.CreditEntryDto>> customerLedger(@Path("id") String id);

    @GET("customers/{id}/statement")
    Call<Models.CreditStatementDto> customerStatement(@Path("id") String id, @Query("from") String from, @Query("to") String to);

    /**
     * A bill is created at pos/bills, but bills are listed per day under days/{date}/pos-bills.
     */
    @POST("pos/bills")
    Call<Models.PosBillDto> createPosBill(@Body Models.PosBillRequest body);

    @GET("days/{date}/pos-bills")
    Call<List<Models.PosBillDto>> getPosBillsForDate(@Path("date") String date);

    /**
     * Raw body like reports/pdf, so the same read-or-close rule applies.
     */
    @GET("days/{date}/pdf")
    Call<ResponseBody> dayBillPdf(@Path("date") String date);

    @GET("shop/profile")
    Call<Models.ShopProfileDto> getShopProfile();

    @PUT("shop/profile")
    Call<Models.ShopProfileDto> updateShopProfile(@Body Models.ShopProfileRequest body);

    // Sellers
    @GET("sellers")
    Call<List<Models.SellerDto>> sellers(@Query("q") String q);
    /**
     * Seller endpoints mirror the customer ones: create and update share SellerRequest, and sales
     * and settlements each return a SellerEntryDto.
     */
    @GET("sellers/{id}")
    Call<Models.SellerDto> sellerDetails(@Path("id") String id);
    @POST("sellers")
    Call<Models.SellerDto> createSeller(@Body Models.SellerRequest body);
    @PUT("sellers/{id}")
    Call<Models.SellerDto> updateSeller(@Path("id") String id, @Body Models.SellerRequest body);
    @POST("sellers/{id}/sales")
    Call<Models.SellerEntryDto> recordSellerSale(@Path("id") String id, @Body Models.SellerSaleRequest body);
    @POST("sellers/{id}/settlements")
    Call<Models.SellerEntryDto> recordSellerSettlement(@Path("id") String id, @Body Models.SellerSettlementRequest body);
    @GET("sellers/{id}/statement")
    Call<Models.SellerStatementDto> sellerStatement(@Path("id") String id, @Query("from") String from, @Query("to") String to);
}
