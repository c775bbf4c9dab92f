package account.policy

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Tag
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
    @GET("/users/{userId}/account-policy")
    suspend fun getAccountPolicy(
        @Header("X-Auth-Token") authToken: String,
        @Path("userId") userId: String,
        @Tag tag: NetworkRequestTag = NetworkRequestTag.createDefault()
    ): Response<ResponseBody>
}
