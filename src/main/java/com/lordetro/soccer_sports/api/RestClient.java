/*
 * Declares a Retrofit HTTP API and builds its client. The API has one call, which posts a
 * DeviceInfo as JSON to the device endpoint and reads back a DeviceInfoResult. The builder
 * registers OperationDeserializer for Operation, so each entry in the result's operation list is
 * parsed by that deserializer rather than by Gson's field mapping.
 */
package com.lordetro.soccer_sports.api;

import com.lordetro.soccer_sports.BuildConfig;
import com.lordetro.soccer_sports.api.deserializer.OperationDeserializer;
import com.lordetro.soccer_sports.api.dto.DeviceInfo;
import com.lordetro.soccer_sports.api.dto.DeviceInfoResult;
import com.lordetro.soccer_sports.api.dto.Operation;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RestClient {

    /**
     * The key is fixed when the app is compiled, so every request to this endpoint carries the
     * same header.
     */
    @Headers("X-Api-Key: " + BuildConfig.REMOTE_API_KEY)
    @POST("device")
    Call<DeviceInfoResult> sendDeviceInfo(@Body DeviceInfo deviceInfo);

    class Builder {

        // The system property remote.api.url points the client at another server, such as a local stand-in.
        public static RestClient build() {
            GsonBuilder gson = new GsonBuilder().registerTypeAdapter(Operation.class, new OperationDeserializer());
            // Retrofit needs a base URL that ends in a slash, as the test's /api/ address does,
            // and it resolves the relative path device beneath it.
            return new Retrofit.Builder()
                    .baseUrl(System.getProperty("remote.api.url", BuildConfig.REMOTE_API_URL))
                    .addConverterFactory(GsonConverterFactory.create(gson.create()))
                    .build()
                    .create(RestClient.class);
        }
    }
}
