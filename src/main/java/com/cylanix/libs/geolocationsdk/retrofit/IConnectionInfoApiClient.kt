package com.cylanix.libs.geolocationsdk.retrofit

import Ii.f_2
import Ii.k_2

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
    @f_2("client/connection-info")
    @k_2("Cache-Control: no-cache")
    fun getConnectionInfo(): Call<ConnectionInfoDoc>
}
