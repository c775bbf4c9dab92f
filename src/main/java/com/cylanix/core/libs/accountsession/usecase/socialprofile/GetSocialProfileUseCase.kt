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
import user.SocialProfile

class GetSocialProfileUseCase(
    private val retrofitFactory: ApiIdentitiesProvider
) : SocialProfileUnlinkUseCase {

    /**
     * Returns the parsed SocialProfile on a 2xx response. Returns null on a non-2xx status or on
     * any Throwable, including parser errors, so it never throws.
     */
    override suspend fun unlinkSocialProfile(socialId: String): SocialProfile? {
        return try {
            val api: UserProfileApi =
                Retrofit.Builder()
                    .client(ApiIdentitiesProvider.okHttpClientOf(retrofitFactory).get())
                    .baseUrl(ApiIdentitiesProvider.apiIdentitiesOf(retrofitFactory).host)
                    .build()
                    .create(UserProfileApi::class.java)

            val response: Response<ResponseBody> = api.getSocialProfile(socialId = socialId)
            if (response.isSuccessful) {
                AccountUmObservability.logNetworkResponse(
                    message = AccountLogMessages.incodeIdscanBridgeLog,
                    endpoint = response.raw().request.url.encodedPath,
                    statusCode = response.code(),
                    networkRequestFlow = NetworkRequestFlow.SOCIAL_PROFILE
                )
                // body() may be null, so data may be null and is passed on unchanged. string()
                // reads the whole body and closes it.
                val data = response.body()?.string()
                ProfileJsonParser.parseSocialProfile(data)
            } else {
                AccountUmObservability.logNetworkResponse(
                    message = AccountLogMessages.incodeFontFailedLog,
                    endpoint = response.raw().request.url.encodedPath,
                    statusCode = response.code(),
                    networkRequestFlow = NetworkRequestFlow.SOCIAL_PROFILE
                )
                // A non-2xx status gives null, the same as a thrown failure, so callers cannot
                // tell the two apart.
                null
            }
        } catch (throwable: Throwable) {
            AccountUmObservability.recordNetworkFailure(
                throwable,
                endpoint = USERS_CURRENT_PROFILE_SOCIAL_ENDPOINT,
                networkRequestFlow = NetworkRequestFlow.SOCIAL_PROFILE
            )
            // The endpoint is the fixed relative path, because a thrown failure may leave no
            // request URL to read.
            null
        }
    }

    private companion object {
        private const val USERS_CURRENT_PROFILE_SOCIAL_ENDPOINT = "users/current/profile/social"
    }
}
