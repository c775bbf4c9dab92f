/*
 * Fetches a user's account policy over HTTP and turns every outcome into either a parsed
 * AccountPolicy or null. Each call builds a fresh Retrofit service from the provider's HTTP client
 * and host, sends the token and user id through getAccountPolicy, and logs success or failure
 * under the ACCOUNT_POLICY flow before any parsing. A non-success response and a thrown error both
 * give null, so the return value alone does not tell an HTTP error from a network failure.
 */
package com.cylanix.core.libs.accountsession.usecase.accountpolicy

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import network.headers.ApiIdentitiesProvider
import account.policy.AccountPolicyParser
import account.policy.AccountPolicyService
import retrofit2.Retrofit
import app.user.AccountPolicy

/**
 * Fetches the account policy of a user and logs the outcome of the request.
 */
class GetAccountPolicyUseCase(private val retrofitFactory: ApiIdentitiesProvider) :
    AccountPolicyUseCase {
    override suspend fun acceptPolicy(token: String, userId: String): AccountPolicy? {
        return try {
            // The client and host are read from the provider on every call. Retrofit throws here
            // if the host is not a valid base URL, and that exception lands in the catch below.
            val accountPolicyService = Retrofit.Builder()
                .client(retrofitFactory.okHttpClientOf().get())
                .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                .build()
                .create(AccountPolicyService::class.java)

            val response =
                accountPolicyService.getAccountPolicy(token, userId)

            if (response.isSuccessful) {

                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.getAccountPolicySucceededLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.ACCOUNT_POLICY,
                )

                val responseBody =
                    response.body()?.string()

                AccountPolicyParser.parse(
                    responseBody,
                )

            } else {
                AccountUmObservability.logNetworkResponse(
                    AccountLogMessages.INSTANCE.getAccountPolicyFailedLog,
                    response.raw().request.url.encodedPath,
                    response.code(),
                    NetworkRequestFlow.ACCOUNT_POLICY,
                )
                null
            }
        } catch (throwable: Throwable) {

            AccountUmObservability.logNetworkFailure(
                throwable,
                "users/$userId/account-policy",
                NetworkRequestFlow.ACCOUNT_POLICY,
            )

            null
        }
    }
}
