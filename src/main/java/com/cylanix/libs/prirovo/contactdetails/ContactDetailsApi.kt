/*
 * Retrofit endpoints to confirm or dismiss the current user's contact-details status. The tag lets
 * AuthHeaderInterceptor pick domain headers, and the raw Response leaves status checks to callers.
 */
package com.cylanix.libs.prirovo.contactdetails

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Tag

internal interface ContactDetailsApi {

    @POST("users/current/contact-details-status/confirm")
    suspend fun confirm(
        @Header("X-Auth-Token") authToken: String,
        @Tag tag: NetworkRequestTag,
    ): Response<ResponseBody>

    @POST("users/current/contact-details-status/dismiss")
    suspend fun dismiss(
        @Header("X-Auth-Token") authToken: String,
        @Tag tag: NetworkRequestTag,
    ): Response<ResponseBody>
}
