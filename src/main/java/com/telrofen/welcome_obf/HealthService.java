/*
 * Retrofit endpoint that issues GET health with API key and version headers and emits the raw
 * body.
 */
package com.telrofen.welcome_obf;

import retrofit2.http.GET;
import retrofit2.http.Header;

import okhttp3.ResponseBody;

public interface HealthService {
    @GET("health")
    io.reactivex.Observable<ResponseBody> checkHealth(@Header("x-api-key") String apiKey, @Header("api-version") String apiVersion);
}
