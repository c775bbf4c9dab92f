package app.terms

import Ii.f_2
import Ii.i_2
import Ii.s_2
import Ii.x_2
import network.headers.NetworkRequestTag
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Returns the raw response body, so callers read the status and parse the JSON themselves.
 */
interface UserJurisdictionService {
    @f_2("users/{userId}/jurisdictions/{jurisdiction}/product/{product}")
    suspend fun getUserJurisdictions(
        @s_2("userId") userId: String,
        @s_2("jurisdiction") jurisdiction: String?,
        @s_2("product") product: String,
        @i_2("X-Auth-Token") authToken: String,
        @x_2 tag: NetworkRequestTag = NetworkRequestTag.getDefault()
    ): Response<ResponseBody?>
}
