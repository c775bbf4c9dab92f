/*
 * Retrofit declaration for fetching a user's verification statuses, returning the raw response so
 * callers check the status code and body themselves.
 */
package verification

import network.headers.NetworkRequestTag
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface VerificationApi {

    /**
     * Retrofit leaves out a null product or location query parameter, and the tag is attached to
     * the OkHttp request.
     */
    @GET("/users/{userId}/verification-statuses")
    suspend fun getVerificationStatus(
        @Header("X-Auth-Token") authToken: String,
        @Path("userId") userId: String,
        @Query("product") product: String? = null,
        @Query("location") location: String? = null,
        @Tag networkRequestTag: NetworkRequestTag = NetworkRequestTag.DEFAULT
    ): Response<ResponseBody>
}
