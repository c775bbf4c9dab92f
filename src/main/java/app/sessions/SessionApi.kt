/*
 * Declares a suspending Retrofit call that deletes the server session named by an auth token in
 * the URL path and returns the raw response without a body.
 */
package app.sessions

import network.headers.NetworkRequestTag
import http.DELETE
import http.Path
import http.Tag
import retrofit2.Response

interface SessionApi {
    @DELETE("sessions/{authToken}")
    suspend fun delete(
        @Path("authToken") authToken: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.getDefault()
    ): Response<Unit>
}
