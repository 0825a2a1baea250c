/*
 * Builds Retrofit clients on first use and caches each one in a static field, so every service for
 * the same backend reuses one Retrofit instance. All clients share a single OkHttpClient with
 * 60-second connect and read timeouts and a body-level logging interceptor. Base URLs come from
 * system properties, with built-in defaults when a property is unset. createService and
 * createAdService read the same worldclock.adsUrl property but keep separately cached instances.
 */
package com.sm.worldclock.datalayers.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    private static OkHttpClient okHttpClient;
    private static Retrofit analysisRetrofit;
    private static Retrofit retrofit;
    private static Retrofit consentRetrofit;
    private static Retrofit adRetrofit;

    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // log output is discarded
                }
            }).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * Created on first use and then cached, and all three Retrofit getters call this, so they
     * share its connection pool, timeouts and interceptor.
     */
    private static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    private static Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        } else {
            // System.getProperty uses the default only when the property is unset. The value needs
            // a trailing slash, because Retrofit's baseUrl rejects a URL whose path does not end
            // in '/'.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("worldclock.adsUrl", "http://ads.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static Retrofit getRetrofitForConsent() {
        if (consentRetrofit != null) {
            return consentRetrofit;
        } else {
            // Reads worldclock.consentUrl, so consent services can point at a different host and
            // port than the ad services.
            consentRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("worldclock.consentUrl", "http://consent-api.example:8081/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return consentRetrofit;
    }

    private static Retrofit getAdRetrofit() {
        if (adRetrofit != null) {
            return adRetrofit;
        } else {
            adRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("worldclock.adsUrl", "http://ads.example/"))
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return adRetrofit;

    }

    /**
     * Unlike the other two factories, this is an instance method, so callers need a
     * RetrofitProvider object. create() returns a proxy that implements the annotated interface.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

    public static <S> S createConsentService(Class<S> serviceClass) {
        return getRetrofitForConsent().create(serviceClass);
    }

    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }

}
