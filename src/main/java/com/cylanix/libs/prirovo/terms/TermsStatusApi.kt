/*
 * Declares the Retrofit endpoint that fetches a user's terms status for one jurisdiction and
 * product.
 */
package com.cylanix.libs.prirovo.terms

import com.cylanix.libs.prirovo.contactdetails.NetworkRequestTag
import retrofit2.Response
import retrofit2.http.*
import okhttp3.ResponseBody

interface TermsStatusApi {
    @GET("users/{userId}/jurisdictions/{jurisdiction}/product/{product}")
    suspend fun getTermsStatus(
        @Path("userId") userId: String,
        @Path("jurisdiction") jurisdiction: String,
        @Path("product") product: String,
        @Header("X-Auth-Token") token: String,
        @Tag tag: NetworkRequestTag
    ): Response<ResponseBody>
}
