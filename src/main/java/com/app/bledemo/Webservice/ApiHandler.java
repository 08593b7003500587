/*
 * Hands every caller one shared Retrofit WebServices object, built lazily from an OkHttpClient
 * with 160-second timeouts, the Constants.BASE_DEVURL base URL and a Gson converter.
 * DeviceControlActivity enqueues its server calls on it.
 */
package com.app.bledemo.Webservice;

import com.app.bledemo.utilities.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {
    private static WebServices apiService;

    private static final long HTTP_TIMEOUT = TimeUnit.SECONDS.toMillis(120);

    /**
     * Builds the service on the first call and returns that same instance afterwards, so only the
     * first call's client and base URL take effect.
     */
    public static WebServices getApiService() {
        // Connect, read and write each allow 160 seconds.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(160, TimeUnit.SECONDS)
                .readTimeout(160, TimeUnit.SECONDS)
                .writeTimeout(160, TimeUnit.SECONDS)
                .build();

        if (apiService == null) {

            // Retrofit's build() throws IllegalArgumentException unless the base URL ends in "/".
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_DEVURL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create()) //Here we are using the GsonConverterFactory to directly convert json data to object
                    .build();

            // create returns a proxy whose methods each build a new Call, which the caller then
            // enqueues.
            apiService = retrofit.create(WebServices.class);
            return apiService;

        }
        else
            return apiService;
    }
}
