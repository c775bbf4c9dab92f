/*
 * Wraps a replaceable Retrofit instance; create uses whichever instance is current, so services
 * made before resetBaseUrl keep the old base URL.
 */
package com.cylanix.libs.geolocationsdk.retrofit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * A wrapper around the Retrofit instance used in the GeoLocation SDK.
 */
internal data class GeolocationRetrofitWrapper(private var retrofit: Retrofit) : RetrofitWrapper {
    override fun <T> create(service: Class<T>): T = retrofit.create(service)

    override fun forceFreshConnection(){
        // If the call factory is not an OkHttpClient, the cast throws, and that is caught and only
        // printed.
        try {
            (retrofit.callFactory() as OkHttpClient).connectionPool.evictAll()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    override fun resetBaseUrl(baseUrl: String) {
        retrofit = retrofit.newBuilder().baseUrl(baseUrl).build()
    }
}
