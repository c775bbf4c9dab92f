package com.cylanix.libs.geolocationsdk.retrofit

import retrofit2.http.GET
import retrofit2.http.Headers

import com.cylanix.libs.geolocationsdk.docs.ConnectionInfoDoc

import retrofit2.Call

/**
 * The Retrofit API interface for client network information.
 */
internal interface IConnectionInfoApiClient {
    /**
     * The returned Call does nothing until it is executed or enqueued, and each Call runs only
     * once.
     */
    @GET("client/connection-info")
    @Headers("Cache-Control: no-cache")
    fun getConnectionInfo(): Call<ConnectionInfoDoc>
}
