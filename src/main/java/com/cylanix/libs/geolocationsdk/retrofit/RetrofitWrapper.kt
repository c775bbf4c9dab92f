package com.cylanix.libs.geolocationsdk.retrofit

/** The Retrofit instance of the SDK, whose base URL follows the config. */
interface RetrofitWrapper {
    fun <T> create(service: Class<T>): T
    fun forceFreshConnection()
    fun resetBaseUrl(baseUrl: String)
}
