/*
 * Declares a Retrofit call for one user's reality-check data, which returns the raw unparsed body
 * along with the HTTP status.
 */
package alrador

import retrofit2.http.GET
import retrofit2.http.Path as Path2
import okhttp3.ResponseBody
import retrofit2.Response

interface AlraDorService {

    @GET("/users/{userId}/reality_check")
    suspend fun fetchAlraDor(
        @Path2("userId") userId: String,
    ): Response<ResponseBody>
}
