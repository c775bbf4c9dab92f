/*
 * Fetches the avatar list for a profile name and always returns a list, never null. A Retrofit
 * service is built per call from the provider's client and host, the request carries the profile
 * name and the optional token, and the outcome is logged under the SOCIAL_PROFILE flow. A
 * successful body goes to ProfileJsonParser.parseAvatars, while a non-success status, a null parse
 * result or any thrown error all collapse to an empty list.
 */
package com.cylanix.core.libs.accountsession.usecase.personaldetails

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import network.headers.ApiIdentitiesProvider
import profile.ProfileJsonParser
import profile.UserProfileApi
import retrofit2.Retrofit

class GetAvatarsUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
) : PersonalDetailsUpdateUseCase {

    override suspend fun updatePersonalDetails(
        userToken: String?,
        userProfileName: String,
    ): List<String> {
        return try {
            val userProfileApi = Retrofit.Builder()
                .client(retrofitFactory.okHttpClientOf().get())
                .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                .build()
                .create(UserProfileApi::class.java)

            val response =
                userProfileApi.getAvatars(userProfileName, userToken)

            if (response.isSuccessful) {
                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.getAvatarsSucceededLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.SOCIAL_PROFILE,
                )

                val responseBody =
                    response.body()?.string()

                val avatarList =
                    ProfileJsonParser.parseAvatars(responseBody)

                // A null from the parser, as for a missing body, becomes an empty list. An empty
                // result can therefore mean either no avatars or a failure.
                avatarList ?: emptyList()
            } else {
                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.getAvatarsFailedLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.SOCIAL_PROFILE,
                )
                emptyList()
            }
        } catch (throwable: Throwable) {

            AccountUmObservability.logNetworkFailure(
                throwable,
                "social/avatars",
                NetworkRequestFlow.SOCIAL_PROFILE,
            )
            emptyList()
        }
    }
}
