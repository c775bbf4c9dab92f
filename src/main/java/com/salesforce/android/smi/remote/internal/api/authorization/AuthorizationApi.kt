/*
 * Declares the Retrofit endpoints used to obtain and renew messaging authorization tokens: one
 * requests an unauthenticated token, one renews it, and one exchanges a user verification request
 * for an authenticated token. Each is a suspending POST that sends its request object as the body
 * and the same five query parameters identifying the app name, device type, OS, OS version and
 * client version. Retrofit generates the implementation, and the configured converter turns the
 * response body into the declared response type. Renewal returns the same unauthenticated response
 * type as the initial request, so callers can handle both results the same way.
 */
package com.salesforce.android.smi.remote.internal.api.authorization

import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.userVerification.UserVerificationAuthTokenRequest
import com.salesforce.android.smi.remote.internal.dto.response.AuthenticatedTokenResponse
import com.salesforce.android.smi.remote.internal.dto.response.UnauthenticatedTokenResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Authorization api
 */
public interface AuthorizationApi {

    /**
     * Send request for unauthenticated token. Returns [UnauthenticatedTokenResponse] object.
     */
    @POST("iamessage/v1/authorization/unauthenticated/persistedToken")
    public suspend fun requestUnauthenticatedToken(
        @Body unauthenticatedTokenPost: UnauthenticatedTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String
    ): UnauthenticatedTokenResponse

    /**
     * Send request to renew an unauthenticated token. Returns [UnauthenticatedTokenResponse]
     * object.
     */
    @POST("iamessage/v1/authorization/renewToken")
    public suspend fun renewUnauthenticatedToken(
        @Body unauthenticatedRenewPost: UnauthenticatedRenewTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String
    ): UnauthenticatedTokenResponse

    /**
     * Send request for authenticated token. Returns [AuthenticatedTokenResponse] object.
     */
    @POST("iamessage/v1/authorization/authenticated/accessToken")
    public suspend fun requestAuthenticatedToken(
        @Body authenticatedTokenPost: UserVerificationAuthTokenRequest,
        @Query("AppName") appName: String,
        @Query("DeviceType") deviceType: String,
        @Query("Os") os: String,
        @Query("OsVersion") osVersion: String,
        @Query("ClientVersion") clientVersion: String
    ): AuthenticatedTokenResponse

    /**
     * The empty companion object lets extension functions be declared on
     * AuthorizationApi.Companion.
     */
    public companion object
}
