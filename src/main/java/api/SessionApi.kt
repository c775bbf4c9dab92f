package api

import network.headers.NetworkRequestTag
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Tag

interface SessionApi {
    @POST("sessions")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json;charset=utf-8"
    )
    /**
     * Returning the raw Response means non-2xx statuses come back as values rather than as a
     * thrown HttpException.
     */
    suspend fun createSession(
        @Body body: RequestBody,
        @Tag tag: NetworkRequestTag
    ): Response<ResponseBody>
}
