package network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Fetches a remote configuration file by its full URL; the library names itself in the user agent.
 */
interface RemoteConfigApi {
    @GET
    suspend fun fetch(@Url url: String, @Header("User-Agent") version: String): Response<ResponseBody>
}
