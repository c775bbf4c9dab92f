package account.policy

import Ii.f_2
import Ii.i_2
import Ii.s_2
import Ii.x_2
import network.headers.NetworkRequestTag
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Retrofit service interface for account policy API endpoints.
 * 
 * This interface is used by Retrofit to generate the implementation.
 */
interface AccountPolicyService {
    /**
     * Fetches account policy data for the specified user.
     * 
     * @param authToken The authentication token.
     * @param userId The unique user identifier.
     * @param tag The tag attached to the request.
     * @return API response containing the account policy JSON as ResponseBody.
     */
    @f_2("/users/{userId}/account-policy")
    suspend fun getAccountPolicy(
        @i_2("X-Auth-Token") authToken: String,
        @s_2("userId") userId: String,
        @x_2 tag: NetworkRequestTag = NetworkRequestTag.createDefault()
    ): Response<ResponseBody>
}
