/*
 * Declares the Retrofit call for the signed-in user's account, sending the auth token, extra
 * headers and a request tag with it.
 */
package userapi

import network.headers.NetworkRequestTag
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Tag

/** The signed-in user's account; the body is returned unparsed (see [SocialProfile.parse]). */
interface UserApi {
    /**
     * Retrofit leaves out a null query value, so includeContactDetailStatus is sent only when true
     * or false is given.
     */
    @GET("users/current")
    suspend fun getCurrentUser(
        @Header("X-Auth-Token") authToken: String,
        @HeaderMap authHeaders: Map<String, String>,
        @Tag networkRequestTag: NetworkRequestTag,
        @Query("includeContactDetailStatus") includeContactDetailStatus: Boolean?,
    ): Response<ResponseBody>
}
