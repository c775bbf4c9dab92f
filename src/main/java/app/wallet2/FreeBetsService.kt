/*
 * Retrofit endpoint that fetches the account's free bets as a raw, unparsed response body.
 */
package app.wallet2

import retrofit2.http.GET
import okhttp3.ResponseBody
import retrofit2.Response

interface FreeBetsService {

    @GET(value = "/account/wallet/free-bets")
    suspend fun fetchFreeBets(): Response<ResponseBody>
}
