/*
 * Fetches the social profile from the server and parses it into a SocialProfile, returning null
 * when the request fails. unlinkSocialProfile builds a Retrofit client per call from the
 * ApiIdentitiesProvider, calls getSocialProfile with socialId as the auth token, logs the outcome
 * with the request path and HTTP code, and hands the body text to ProfileJsonParser. Non-2xx
 * responses and any thrown exception both yield null.
 */
package com.cylanix.core.libs.accountsession.usecase.socialprofile

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import network.headers.ApiIdentitiesProvider
import okhttp3.ResponseBody
import profile.ProfileJsonParser
import profile.UserProfileApi
import retrofit2.Response
import retrofit2.Retrofit
import app.user.SocialProfile

class GetSocialProfileUseCase(
    private val retrofitFactory: ApiIdentitiesProvider
) : SocialProfileUnlinkUseCase {

    override suspend fun unlinkSocialProfile(socialId: String): SocialProfile? {
        return try {
            val api: UserProfileApi =
                Retrofit.Builder()
                    .client(retrofitFactory.okHttpClientOf().get())
                    .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                    .build()
                    .create(UserProfileApi::class.java)

            // The body is read as a raw ResponseBody because the builder adds no converter
            // factory, so ProfileJsonParser does the JSON parsing.
            val response: Response<ResponseBody> = api.getSocialProfile(authToken = socialId)
            if (response.isSuccessful) {
                AccountUmObservability.logNetworkResponse(
                    log = AccountLogMessages.INSTANCE.getSocialProfileSucceededLog,
                    endpoint = response.raw().request.url.encodedPath,
                    code = response.code(),
                    flow = NetworkRequestFlow.SOCIAL_PROFILE
                )
                // string() reads and closes the body, so it can be called only once; a missing
                // body gives null, which is passed to the parser as it is.
                val data = response.body()?.string()
                ProfileJsonParser.parseSocialProfile(data)
            } else {
                AccountUmObservability.logNetworkResponse(
                    log = AccountLogMessages.INSTANCE.getSocialProfileFailedLog,
                    endpoint = response.raw().request.url.encodedPath,
                    code = response.code(),
                    flow = NetworkRequestFlow.SOCIAL_PROFILE
                )
                // A non-2xx answer, such as 401, ends in null after logging and is not thrown.
                null
            }
        } catch (throwable: Throwable) {
            AccountUmObservability.logNetworkFailure(
                throwable,
                endpoint = USERS_CURRENT_PROFILE_SOCIAL_ENDPOINT,
                flow = NetworkRequestFlow.SOCIAL_PROFILE
            )
            // Exceptions from building the client, making the call or parsing all end here and map
            // to null.
            null
        }
    }

    private companion object {
        private const val USERS_CURRENT_PROFILE_SOCIAL_ENDPOINT = "users/current/profile/social"
    }
}
