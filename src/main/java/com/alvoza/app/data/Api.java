/*
 * Runs Retrofit calls asynchronously and turns every outcome into one of two callbacks, either the
 * response body or a single Models.ApiError shape. call enqueues the request and sends non-2xx
 * responses through parseError, while transport failures become a status-0 NETWORK error.
 * parseError first tries the server's JSON error body, then forces the status to the HTTP code. It
 * fills in a default error code and message by status only where the server left the message
 * blank. Callers therefore always get a non-null error code and a status.
 */
package com.alvoza.app.data;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class Api {
    /**
     * One shared Gson instance parses error bodies for all calls; Gson instances are thread-safe,
     * so overlapping callbacks can use it.
     */
    private static final Gson GSON = new Gson();

    private Api() {}

    /**
     * call() invokes exactly one of these two methods per enqueued request, because Retrofit calls
     * either onResponse or onFailure once.
     */
    public interface Result<T> {
        void onSuccess(T data);
        void onError(Models.ApiError error);
    }

    /**
     * Returns at once and reports later through the callback. A Retrofit Call can run only once,
     * so passing a call that was already executed or enqueued makes enqueue throw
     * IllegalStateException.
     */
    public static <T> void call(Call<T> call, Result<T> result) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Success means a status of 200 to 299. The body can be null, for example on Void
                // endpoints such as logout, so onSuccess must accept null.
                if (response.isSuccessful()) {
                    result.onSuccess(response.body());
                } else {
                    result.onError(parseError(response));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // Falls back to a fixed text when the throwable has no usable message, so the user
                // never sees "null". Example: a timeout whose message is "timeout" yields "Can't
                // reach server (timeout). ...".
                String cause = (t != null && t.getMessage() != null && !t.getMessage().isEmpty())
                        ? t.getMessage() : "Server address unreachable";
                // Status 0 sets transport failures apart from every real HTTP status.
                Models.ApiError err = new Models.ApiError(0, "NETWORK",
                        "Can't reach server (" + cause + "). Check server address in Server Settings (long-press logo).");
                result.onError(err);
            }
        });
    }

    private static Models.ApiError parseError(Response<?> resp) {
        Models.ApiError err = null;
        ResponseBody body = resp.errorBody();
        if (body != null) {
            try {
                // string() consumes the body, so it can be read only once. A non-JSON page or a
                // read error is swallowed, leaving err null so the defaults below take over.
                String raw = body.string();
                err = GSON.fromJson(raw, Models.ApiError.class);
            } catch (IOException | RuntimeException ignored) { }
        }
        // Gson returns null for an empty body, which also lands here.
        if (err == null) err = new Models.ApiError();
        // The status always comes from the HTTP response and overrides any status field in the
        // body.
        err.status = resp.code();

        // A message sent by the server wins. Inside the switch, most cases keep a server error
        // code but always replace the message.
        if (err.message == null || err.message.trim().isEmpty()) {
            int code = err.status;
            switch (code) {
                case 400:
                    err.error = err.error != null ? err.error : "BAD_REQUEST";
                    err.message = "HTTP 400 Bad Request: Invalid input data or missing required parameters.";
                    break;
                // A 401 is told apart by request URL. For login and signup the error code is
                // overwritten even if the server sent one. Example: a 401 from a URL containing
                // auth/login with no message gives INVALID_CREDENTIALS.
                case 401: {
                    String url = "";
                    // Guards against a missing raw request so the URL stays empty and the generic
                    // session case applies.
                    if (resp.raw() != null && resp.raw().request() != null) {
                        url = resp.raw().request().url().toString();
                    }
                    if (url.contains("auth/login")) {
                        err.error = "INVALID_CREDENTIALS";
                        err.message = "Invalid mobile number or password. Please check your credentials.";
                    } else if (url.contains("auth/signup")) {
                        err.error = "SIGNUP_FAILED";
                        err.message = "Mobile number is already registered or signup data is invalid. Try logging in instead.";
                    } else {
                        err.error = err.error != null ? err.error : "SESSION_EXPIRED";
                        err.message = "HTTP 401 Unauthorized: Session expired or account signed in on another device.";
                    }
                    break;
                }
                case 402:
                    err.error = err.error != null ? err.error : "SUBSCRIPTION_EXPIRED";
                    err.message = "HTTP 402 Payment Required: Subscription or free trial expired. Please subscribe to continue.";
                    break;
                case 403:
                    err.error = err.error != null ? err.error : "FORBIDDEN";
                    err.message = "HTTP 403 Forbidden: You do not have permission to perform this action.";
                    break;
                case 404:
                    // A 404 whose server code is DAY_NOT_FOUND is left untouched, message still
                    // blank, so callers can tell a missing day record from other 404s.
                    if (!"DAY_NOT_FOUND".equals(err.error)) {
                        err.error = err.error != null ? err.error : "NOT_FOUND";
                        err.message = "HTTP 404 Not Found: Requested resource or date record not found on server.";
                    }
                    break;
                case 409:
                    err.error = err.error != null ? err.error : "CONFLICT";
                    err.message = "HTTP 409 Conflict: Record already exists or session conflict occurred.";
                    break;
                case 422:
                    err.error = err.error != null ? err.error : "UNPROCESSABLE_ENTITY";
                    err.message = "HTTP 422 Validation Error: Server could not process the provided request format.";
                    break;
                case 429:
                    err.error = err.error != null ? err.error : "TOO_MANY_REQUESTS";
                    err.message = "HTTP 429 Rate Limit: Too many requests. Please wait a moment and try again.";
                    break;
                case 500:
                    err.error = err.error != null ? err.error : "SERVER_ERROR";
                    err.message = "HTTP 500 Internal Server Error: Server encountered an error. Please try again or contact support.";
                    break;
                case 502:
                case 503:
                case 504:
                    err.error = err.error != null ? err.error : "GATEWAY_ERROR";
                    // The status is put into the text, e.g. 503 gives "HTTP 503 Service
                    // Unavailable: ...".
                    err.message = "HTTP " + code + " Service Unavailable: Server is temporarily offline or undergoing maintenance.";
                    break;
                default:
                    // An unlisted status such as 418 gets the code HTTP_418.
                    err.error = err.error != null ? err.error : "HTTP_" + code;
                    err.message = "HTTP " + code + " Unexpected Error: Request failed. Please check your connection.";
                    break;
            }
        }
        // Covers responses that had a message but no error code, e.g. a 500 with only a message
        // field gets error "HTTP_500".
        if (err.error == null) err.error = "HTTP_" + err.status;
        return err;
    }
}
