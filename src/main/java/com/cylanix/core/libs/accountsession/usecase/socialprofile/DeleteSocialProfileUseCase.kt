/*
 * Sends a delete request for the social profile and records the outcome, returning nothing to the
 * caller. fetchSocialProfile builds a fresh Retrofit client from the ApiIdentitiesProvider, calls
 * deleteSocialProfile with socialId as the auth token, and logs the success or failure message
 * with the request path and HTTP code. Any throwable is caught and logged against a fixed endpoint
 * string, so callers cannot tell success from failure.
 */
package com.cylanix.core.libs.accountsession.usecase.socialprofile

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import network.headers.ApiIdentitiesProvider
import okhttp3.ResponseBody
import profile.UserProfileApi
import retrofit2.Response
import retrofit2.Retrofit

class DeleteSocialProfileUseCase(
    private val retrofitFactory: ApiIdentitiesProvider
) : SocialProfileFetchUseCase {

    override suspend fun fetchSocialProfile(socialId: String) {
        try {
            // A new client and API proxy are built on every call; Retrofit requires the provider's
            // host to end in '/' or build() throws, and that exception is then logged by the catch
            // below.
            val api: UserProfileApi =
                Retrofit.Builder()
                    .client(retrofitFactory.okHttpClientOf().get())
                    .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                    .build()
                    .create(UserProfileApi::class.java)

            val response: Response<Unit> = api.deleteSocialProfile(authToken = socialId)
            // isSuccessful covers codes 200 to 299; a 404, for example, takes the else branch and
            // is logged with code 404 instead of being thrown.
            if (response.isSuccessful) {
                AccountUmObservability.logNetworkResponse(
                    log = AccountLogMessages.INSTANCE.deleteSocialProfileSucceededLog,
                    endpoint = response.raw().request.url.encodedPath,
                    code = response.code(),
                    flow = NetworkRequestFlow.SOCIAL_PROFILE
                )
            } else {
                AccountUmObservability.logNetworkResponse(
                    log = AccountLogMessages.INSTANCE.deleteSocialProfileFailedLog,
                    endpoint = response.raw().request.url.encodedPath,
                    code = response.code(),
                    flow = NetworkRequestFlow.SOCIAL_PROFILE
                )
            }
        } catch (throwable: Throwable) {
            // No response path may exist when the exception is thrown before any request is made,
            // so the constant endpoint is logged instead.
            AccountUmObservability.logNetworkFailure(
                throwable,
                endpoint = USERS_CURRENT_PROFILE_SOCIAL_ENDPOINT,
                flow = NetworkRequestFlow.SOCIAL_PROFILE
            )
        }
    }

    private companion object {
        private const val USERS_CURRENT_PROFILE_SOCIAL_ENDPOINT = "users/current/profile/social"
    }
}
