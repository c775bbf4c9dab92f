/*
 * Declares a Retrofit suspend call that posts a prebuilt request body to the account activity
 * endpoint.
 */
package app.galvetor

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

interface ActivityApi {
    @POST("/account/activity")
    suspend fun postActivity(@Body body: RequestBody): Response<ResponseBody>
}
