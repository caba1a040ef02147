package com.alvoza.app.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService on SessionStore.baseUrl(). The stored token is read on each request
 * and sent as a bearer token, and every callback runs on the main thread, where the screens touch
 * their views. reset() drops the service so the next get() picks up a new base URL.
 */
public final class ApiClient {
    private static ApiService service;

    private ApiClient() {}

    public static synchronized ApiService get(Context context) {
        if (service == null) {
            SessionStore session = SessionStore.get(context);
            OkHttpClient http = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        String token = session.token();
                        if (token != null) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(session.baseUrl())
                    .client(http)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public static synchronized void reset() {
        service = null;
    }
}
