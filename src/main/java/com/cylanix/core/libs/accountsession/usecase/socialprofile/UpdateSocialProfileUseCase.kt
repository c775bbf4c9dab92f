/*
 * Sends a profile name and an optional avatar URL to the server as a JSON update of the social
 * profile, and logs the outcome without returning it. linkSocialProfile first builds the JSON
 * body, then a fresh Retrofit client from the ApiIdentitiesProvider, and then calls
 * updateSocialProfile with socialId as the auth token. Both success and non-2xx answers are logged
 * with the request path and HTTP code. Any throwable, including JSON or client-building errors, is
 * caught and logged against a fixed endpoint string.
 */
package com.cylanix.core.libs.accountsession.usecase.socialprofile

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import network.headers.ApiIdentitiesProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import profile.UserProfileApi
import retrofit2.Response
import retrofit2.Retrofit

class UpdateSocialProfileUseCase(
    private val retrofitFactory: ApiIdentitiesProvider
) : SocialProfileLinkUseCase {

    override suspend fun linkSocialProfile(
        profileName: String,
        avatarUrl: String?,
        socialId: String
    ) {
        try {
            // For profileName "Ann" and avatarUrl "a.png", the body holds profileName "Ann" and
            // profileAvatar {"url":"a.png"}; when avatarUrl is null, only profileName is sent.
            val profileObject = JSONObject().apply {
                put("profileName", profileName)
                // The profileAvatar key is left out entirely when avatarUrl is null, and is not
                // sent as a null value.
                if (avatarUrl != null) {
                    val jsonObject = JSONObject().apply {
                        put("url", avatarUrl)
                    }
                    put("profileAvatar", jsonObject)
                }
            }
            val profileString: String = profileObject.toString()
            // With no charset in the media type, toRequestBody encodes the string as UTF-8, and
            // "application/json" becomes the request's Content-Type.
            val requestBody: RequestBody =
                profileString.toRequestBody("application/json".toMediaType())

            val api: UserProfileApi =
                Retrofit.Builder()
                    .client(retrofitFactory.okHttpClientOf().get())
                    .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                    .build()
                    .create(UserProfileApi::class.java)
            val response: Response<ResponseBody> =
                api.updateSocialProfile(authToken = socialId, body = requestBody)
            // Only 2xx codes count as success; other codes are logged but not thrown, so the
            // caller cannot see the difference.
            if (response.isSuccessful) {
                AccountUmObservability.logNetworkResponse(
                    log = AccountLogMessages.INSTANCE.updateSocialProfileSucceededLog,
                    endpoint = response.raw().request.url.encodedPath,
                    code = response.code(),
                    flow = NetworkRequestFlow.SOCIAL_PROFILE
                )
            } else {
                AccountUmObservability.logNetworkResponse(
                    log = AccountLogMessages.INSTANCE.updateSocialProfileFailedLog,
                    endpoint = response.raw().request.url.encodedPath,
                    code = response.code(),
                    flow = NetworkRequestFlow.SOCIAL_PROFILE
                )
            }
        } catch (throwable: Throwable) {
            // The constant path is logged because the failure may happen before any request URL
            // exists.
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
