/*
 * Looks up display details for a user id, optionally narrowed by numeric field ids and string
 * options, and returns them as SocialUser entries. The flow matches the other lookups: build the
 * Retrofit service from the provider, call getDisplayDetails, log the HTTP outcome under the
 * DISCOVERY flow, then parse the body with ProfileJsonParser. Any failure, whether a non-success
 * status, a null parse or a thrown error, returns an empty list rather than null.
 */
package com.cylanix.core.libs.accountsession.usecase.personaldetails

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import network.headers.ApiIdentitiesProvider
import app.user.SocialUser
import profile.ProfileJsonParser
import profile.UserProfileApi
import retrofit2.Retrofit

class GetDisplayDetailsUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
) : PersonalDetailsSubmitUseCase {

    override suspend fun submitPersonalDetails(
        fields: List<Long>?,
        options: List<String>?,
        userId: String,
    ): List<SocialUser> {
        return try {
            val userProfileApi = Retrofit.Builder()
                .client(retrofitFactory.okHttpClientOf().get())
                .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                .build()
                .create(UserProfileApi::class.java)

            val response =
                userProfileApi.getDisplayDetails(userId, fields, options)

            if (response.isSuccessful) {
                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.getDisplayDetailsSucceededLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.DISCOVERY,
                )

                val responseBody =
                    response.body()?.string()
                // If parsing throws, the catch below logs it as a network failure, even though the
                // success log has already been written.
                val accountDisplayDetailsList =
                    ProfileJsonParser.parseDisplayDetails(responseBody)
                accountDisplayDetailsList ?: emptyList()
            } else {
                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.getDisplayDetailsFailedLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.DISCOVERY,
                )
                emptyList()
            }
        } catch (throwable: Throwable) {

            // There is no response to read a path from here, so the failure log uses a fixed path
            // literal.
            AccountUmObservability.logNetworkFailure(
                throwable,
                "users/display-details",
                NetworkRequestFlow.DISCOVERY,
            )
            emptyList()
        }
    }
}
