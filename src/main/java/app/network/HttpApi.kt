package app.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/** Fetches a document by its absolute URL (a remote config file). */
interface HttpApi {
    @GET
    suspend fun fetch(@Url url: String): ResponseBody
}
