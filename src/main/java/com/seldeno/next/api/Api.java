package com.seldeno.next.api;

import android.support.annotation.NonNull;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The news module's REST client: one ApiService per host that ApiConstants.getHost gives.
 */
public class Api {

    private static final int TIMEOUT_SECONDS = 7;
    private static final Map<String, ApiService> SERVICES = new HashMap<>();

    public static synchronized ApiService getDefault(int hostType) {
        String host = ApiConstants.getHost(hostType);
        ApiService service = SERVICES.get(host);
        if (service == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(ApiConstants.HTTP_LEVEL);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
            service = new Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(host)
                    .build()
                    .create(ApiService.class);
            SERVICES.put(host, service);
        }
        return service;
    }

    @NonNull
    public static String getCacheControl() {
        return "max-age=0";
    }
}
