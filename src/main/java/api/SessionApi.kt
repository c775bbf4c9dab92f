/*
 * Declares the Retrofit endpoints for the session lifecycle: opening a session, refreshing it,
 * deleting it and fetching the prior session. Every method suspends and returns the raw Response,
 * so callers check the status code and parse the JSON body themselves. Each call takes a
 * NetworkRequestTag, which Retrofit's @Tag stores on the outgoing OkHttp request.
 */
package api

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
import retrofit2.http.Path
import retrofit2.http.Tag

interface SessionApi {
    @POST("sessions")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json;charset=utf-8"
    )
    /**
     * The tag has no default here, so every caller must choose one.
     */
    suspend fun createSession(
        @Body body: RequestBody,
        @Tag tag: NetworkRequestTag
    ): Response<ResponseBody>

    /** A new session from stored credentials (a biometric login), with the device's marker and location. */
    @POST("sessions")
    @Headers(
        "Accept: application/json",
        "Content-Type: application/json;charset=utf-8"
    )
    /**
     * Retrofit leaves out a header whose value is null, and the userId argument is sent as
     * X-Installation-Id.
     */
    suspend fun postSession(
        @Body data: RequestBody,
        @Header("X-Device-Marker") deviceMarker: String?,
        @Header("X-Location") location: String?,
        @Header("X-Installation-Id") userId: String?,
        @Tag tag: NetworkRequestTag
    ): Response<ResponseBody>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("sessions/refresh")
    suspend fun refreshPermit(
        @Body body: RequestBody,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.DEFAULT
    ): Response<ResponseBody>

    @DELETE("sessions/{authToken}")
    suspend fun delete(
        @Path("authToken") authToken: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.getDefault()
    ): Response<Unit>

    @GET("sessions/prior-session")
    suspend fun getPriorSession(
        @Header("X-Auth-Token") authToken: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.getDefault(),
    ): Response<ResponseBody>
}
