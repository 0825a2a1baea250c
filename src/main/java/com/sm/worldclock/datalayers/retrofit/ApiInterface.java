/*
 * Declares the Retrofit HTTP endpoints. One POST sends a key-value map as the request body, one
 * GET turns its map into query parameters, and one GET passes a single appKey and returns
 * AdDataResponse. Implementations come from RetrofitProvider.
 */
package com.sm.worldclock.datalayers.retrofit;

import com.sm.worldclock.datalayers.model.AdDataResponse;
import com.sm.worldclock.datalayers.model.Consent;
import com.sm.worldclock.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String, Object> model);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(@QueryMap HashMap<String, Object> query);

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query(value = "appKey") String appKey);

}
