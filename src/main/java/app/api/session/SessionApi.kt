/*
 * Declares a Retrofit call that posts a caller-built JSON body to sessions/refresh and hands back
 * the raw, unparsed response.
 */
package app.api.session

import network.headers.NetworkRequestTag
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Tag

interface SessionApi {

    /**
     * Returning Response keeps HTTP error codes as values instead of exceptions; the tag reaches
     * OkHttp interceptors on the request.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("sessions/refresh")
    suspend fun refreshPermit(
        @Body body: RequestBody,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT
    ): Response<ResponseBody>
}
