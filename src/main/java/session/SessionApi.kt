/*
 * Retrofit interface with one suspend GET to sessions/prior-session that sends the X-Auth-Token
 * header and returns the raw Response<ResponseBody>. The request tag defaults to
 * NetworkRequestTag.getDefault().
 */
package session

import network.headers.NetworkRequestTag
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Tag

interface SessionApi {
    @GET("sessions/prior-session")
    suspend fun getPriorSession(
        @Header("X-Auth-Token") authToken: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.getDefault(),
    ): Response<ResponseBody>
}
