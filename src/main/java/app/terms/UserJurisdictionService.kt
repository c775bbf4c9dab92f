/*
 * Declares a Retrofit GET endpoint that fetches a user's jurisdiction data for one product,
 * sending the token in X-Auth-Token. It returns the raw Response so callers check status and body
 * themselves.
 */
package app.terms

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Tag
import network.headers.NetworkRequestTag
import okhttp3.ResponseBody
import retrofit2.Response

interface UserJurisdictionService {
    @GET("users/{userId}/jurisdictions/{jurisdiction}/product/{product}")
    suspend fun getUserJurisdictions(
        @Path("userId") userId: String,
        @Path("jurisdiction") jurisdiction: String?,
        @Path("product") product: String,
        @Header("X-Auth-Token") authToken: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.getDefault()
    ): Response<ResponseBody?>
}
