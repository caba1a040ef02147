/*
 * Stand-in for the app's real backend, which can't be had here. A plain JDK HTTP server on
 * 127.0.0.1 that answers the calls the app makes (com.alvoza.app.data.ApiService): routing, the
 * bearer token check, the trial gate of the data endpoints, and JSON in and out with Gson. The
 * work itself is done by Store. Run it with `java backend.BackendServer [port] [coupons.json]`,
 * or start it in-process with BackendServer.start(port, couponsFile).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class BackendServer {

    private static final String V1 = "/api/v1/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    private BackendServer(int port, Path couponsFile) throws IOException {
        store = new Store(couponsFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port, Path couponsFile) throws IOException {
        BackendServer s = new BackendServer(port, couponsFile);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The latest OTP "sent" to this mobile (the SMS outbox), or null if none was sent. */
    public String lastOtp(String mobile) { return store.lastOtp(mobile); }

    /** Moves the server clock n days forward (n >= 0). Trials and coupons are judged by this clock. */
    public void advanceDays(int n) { store.advanceDays(n); }

    /** Holds the next request to this path (at most 10 s) until the returned latch is counted down: a slow reply. */
    public CountDownLatch holdNext(String path) {
        CountDownLatch release = new CountDownLatch(1);
        held.put(path, release);
        return release;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args[0] = port (0 or absent: a free port), args[1] = coupons file (default stubs/coupons.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path coupons = Path.of(args.length > 1 ? args[1] : "stubs/coupons.json");
        BackendServer s = start(port, coupons);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/ (port " + s.port() + ")");
    }

    // ── HTTP ────────────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        CountDownLatch release = held.remove(ex.getRequestURI().getPath());
        try {
            if (release != null) release.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int status = 200;
        String json;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Object result = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), token(auth), auth != null, body);
            json = result == null ? null : gson.toJson(result);
            if (result == null) status = 204;
        } catch (Store.ApiException e) {
            status = e.status;
            json = gson.toJson(new Dto.ApiError(e.status, e.error, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            json = gson.toJson(new Dto.ApiError(500, "SERVER_ERROR", "Something went wrong on the server."));
        }
        System.out.println("[http] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        if (json == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
        }
        ex.close();
    }

    /** Returns the response object, or null for an empty 204 answer. */
    private Object route(String method, String path, Map<String, String> q, String token, boolean hasAuth, String body) {
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);

        // Served from the host root (leading "/" in ApiService).
        if (path.equals("/api/referral/my-code") && method.equals("GET")) {
            return store.referral(store.authorize(token));
        }
        if (path.equals("/api/support/tickets") && method.equals("POST")) {
            // No subscription gate here; a token is optional, but one that is sent must be valid.
            return store.supportTicket(hasAuth ? store.authorize(token) : null, read(body, Dto.SupportTicketRequest.class));
        }
        if (!path.startsWith(V1)) throw notFound();
        String p = path.substring(V1.length());

        switch (method + " " + p) {
            case "POST auth/signup":
                return store.signup(read(body, Dto.SignupRequest.class));
            case "POST auth/login":
                return store.login(read(body, Dto.LoginRequest.class), "true".equals(q.get("force")) || "true".equals(q.get("replaceSession")));
            case "POST auth/logout":
                store.logout(store.authorize(token));
                return null;
            case "GET auth/me":
                return store.me(store.authorize(token));
            case "PUT auth/me":
                return store.updateMe(store.authorize(token), read(body, Dto.UpdateProfileRequest.class));
            case "POST auth/password/forgot/request-otp":
                return store.requestOtp(read(body, Dto.ForgotPasswordOtpRequest.class));
            case "POST auth/password/forgot/verify-otp":
                return store.verifyOtp(read(body, Dto.VerifyOtpRequest.class));
            case "POST auth/password/forgot/reset":
                return store.resetPassword(read(body, Dto.ResetPasswordRequest.class));
            case "PUT shop/profile":
                return store.updateShopProfile(store.authorize(token), read(body, Dto.ShopProfileRequest.class));
            case "GET subscription":
                return store.subscription(store.authorize(token));
            case "POST subscription/coupon/validate":
                return store.validateCoupon(store.authorize(token), read(body, Dto.ValidateCouponRequest.class));
            case "POST subscription/checkout":
                return store.checkout(store.authorize(token), read(body, Dto.CreateOrderRequest.class));
            case "POST subscription/verify":
                return store.verify(store.authorize(token), read(body, Dto.VerifyPaymentRequest.class));
            case "GET menu":
                return store.menu(data(token));
            case "POST menu":
                return store.addMenuItem(data(token), read(body, Dto.MenuItemRequest.class));
            case "POST days":
                return store.createDay(data(token), read(body, Dto.DayRequest.class));
            case "GET reports/summary":
                return store.summary(data(token), q.get("from"), q.get("to"));
            case "GET customers":
                return store.customers(data(token), q.get("q"));
            case "POST customers":
                return store.createCustomer(data(token), read(body, Dto.CustomerRequest.class));
            default:
                break;
        }

        String[] s = p.split("/");
        if (s.length == 2 && s[0].equals("menu")) {
            if (method.equals("PUT")) return store.updateMenuItem(data(token), s[1], read(body, Dto.MenuItemRequest.class));
            if (method.equals("DELETE")) { store.deleteMenuItem(data(token), s[1]); return null; }
        }
        if (s.length == 2 && s[0].equals("days")) {
            if (method.equals("GET")) return store.day(data(token), s[1]);
            if (method.equals("PUT")) return store.updateDay(data(token), s[1], read(body, Dto.DayRequest.class));
            if (method.equals("DELETE")) { store.deleteDay(data(token), s[1]); return null; }
        }
        if (s.length == 3 && s[0].equals("customers")) {
            switch (method + " " + s[2]) {
                case "POST charges":
                    return store.addEntry(data(token), s[1], "CHARGE", read(body, Dto.LedgerEntryRequest.class));
                case "POST payments":
                    return store.addEntry(data(token), s[1], "PAYMENT", read(body, Dto.LedgerEntryRequest.class));
                case "POST advance":
                    return store.addEntry(data(token), s[1], "ADVANCE", read(body, Dto.LedgerEntryRequest.class));
                case "GET ledger":
                    return store.ledger(data(token), s[1]);
                default:
                    break;
            }
        }
        throw notFound();
    }

    /** A data endpoint: a valid session, then the trial / plan gate (402). */
    private Store.Account data(String token) {
        Store.Account a = store.authorize(token);
        store.requireAccess(a);
        return a;
    }

    private <T> T read(String body, Class<T> type) {
        T value;
        try {
            value = gson.fromJson(body, type);
        } catch (JsonParseException e) {
            throw new Store.ApiException(400, "BAD_REQUEST", "The request body is not valid JSON for this call.");
        }
        if (value == null) throw new Store.ApiException(400, "BAD_REQUEST", "A JSON request body is required.");
        return value;
    }

    private static Store.ApiException notFound() {
        return new Store.ApiException(404, "NOT_FOUND", "No such endpoint.");
    }

    /** "Bearer <token>", or a bare token. */
    private static String token(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) h = h.substring(7).trim();
        return h.isEmpty() ? null : h;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
