/*
 * Declares the profile service endpoints as Retrofit suspend functions, each sending the auth
 * token in the X-Auth-Token header and carrying a NetworkRequestTag that defaults to DEFAULT.
 * Except deleteSocialProfile, each returns the raw ResponseBody, leaving parsing of the body text
 * to the caller.
 */
package profile

import network.headers.NetworkRequestTag
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Tag

interface UserProfileApi {

    @GET("users/current/profile/social")
    suspend fun getSocialProfile(
        @Header("X-Auth-Token") authToken: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT,
    ): Response<ResponseBody>

    /**
     * The JSON content type is fixed by the annotation, so the caller must pass body already
     * serialized as JSON.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("users/validate")
    suspend fun validateUser(
        @Header("X-Auth-Token") authToken: String,
        @Body body: RequestBody,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT,
    ): Response<ResponseBody>

    /**
     * Response<Unit> discards any body, so callers can only check the status.
     */
    @DELETE("users/current/profile/social")
    suspend fun deleteSocialProfile(
        @Header("X-Auth-Token") authToken: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT,
    ): Response<Unit>

    @Headers("Content-Type: application/json;charset=utf-8")
    @PUT("users/current/profile/social")
    suspend fun updateSocialProfile(
        @Header("X-Auth-Token") authToken: String,
        @Body body: RequestBody,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT,
    ): Response<ResponseBody>

    /**
     * Retrofit sends a List query as one repeated ids= or profileNames= parameter per element, and
     * omits a null list entirely.
     */
    @GET("users/display-details")
    suspend fun getDisplayDetails(
        @Header("X-Auth-Token") authToken: String,
        @Query("ids") ids: List<Long>?,
        @Query("profileNames") profileNames: List<String>?,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT,
    ): Response<ResponseBody>

    /**
     * A null productName leaves the query parameter out.
     */
    @GET("social/avatars")
    suspend fun getAvatars(
        @Header("X-Auth-Token") authToken: String,
        @Query("productName") productName: String?,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT,
    ): Response<ResponseBody>
}
