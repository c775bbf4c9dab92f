/*
 * Asks the server whether a profile name is acceptable for a user and returns the parsed
 * ProfileNameValidation, or null. The name is wrapped in a nested JSON object, posted through a
 * Retrofit service built per call from the provider, and the outcome is logged under the
 * SOCIAL_PROFILE flow. A non-success status or any thrown error, including errors from JSON
 * building or from URL setup, gives null.
 */
package com.cylanix.core.libs.accountsession.usecase.personaldetails

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import network.headers.ApiIdentitiesProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import profile.ProfileJsonParser
import profile.UserProfileApi
import retrofit2.Retrofit
import app.user.ProfileNameValidation

class ValidateProfileNameUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
) : PersonalDetailsContactUseCase {

    override suspend fun updateContactDetails(
        profileName: String?,
        userId: String,
    ): ProfileNameValidation? {
        return try {
            val validateProfileJson = JSONObject()
            val jsonObject = JSONObject()
            // With org.json, putting a null value removes the key, so a null profileName yields
            // {"validationRequest":{}} rather than a field set to null.
            jsonObject.put("profileName", profileName)
            validateProfileJson.put("validationRequest", jsonObject)

            // For example, profileName "abc" serialises to
            // {"validationRequest":{"profileName":"abc"}}.
            val validateProfileRequest = validateProfileJson.toString()

            // The media type carries no charset, so toRequestBody encodes the string as UTF-8.
            val requestBody: RequestBody =
                validateProfileRequest.toRequestBody("application/json".toMediaType())

            val userProfileApi = Retrofit.Builder()
                .client(retrofitFactory.okHttpClientOf().get())
                .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                .build()
                .create(UserProfileApi::class.java)

            val response =
                userProfileApi.validateUser(userId, requestBody)

            if (response.isSuccessful) {
                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.validateProfileNameSucceededLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.SOCIAL_PROFILE,
                )

                val responseBody =
                    response.body()?.string()

                // Unlike the list lookups, a null parse result is returned as is. Null therefore
                // covers a rejected request, an unparseable body and a thrown error alike.
                ProfileJsonParser.parseProfileValidation(responseBody)
            } else {
                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.validateProfileNameFailedLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.SOCIAL_PROFILE,
                )
                null
            }
        } catch (throwable: Throwable) {

            AccountUmObservability.logNetworkFailure(
                throwable,
                "users/validate",
                NetworkRequestFlow.SOCIAL_PROFILE,
            )

            null
        }
    }
}
