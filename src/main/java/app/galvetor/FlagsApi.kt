/*
 * Declares a Retrofit suspend call that fetches the state session activity configuration JSON as a
 * raw body.
 */
package app.galvetor

import retrofit2.http.GET
import okhttp3.ResponseBody
import retrofit2.Response

interface FlagsApi {
    @GET("/flags/responsible-gaming/state-session-activity-config.json")
    suspend fun fetchStateSessionConfig(): Response<ResponseBody>

}
