package com.cylanix.libs.geolocationsdk.retrofit

/** The credentials requests are sent with. */
interface IAuthProvider {
    fun clientToken(): String
    fun authToken(): String
    fun basicAuthToken(): String
}
