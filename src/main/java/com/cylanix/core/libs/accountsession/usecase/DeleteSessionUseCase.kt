package com.cylanix.core.libs.accountsession.usecase

import app.session.RefreshableSession
import api.SessionApi
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountsession.store.SessionStoreWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.headers.IApiIdentitiesProvider
import retrofit2.Retrofit
import retrofit2.create

internal class DeleteSessionUseCase(
    private val retrofitFactory: IApiIdentitiesProvider,
    private val coroutineScope: CoroutineScope,
) : SessionStoreWriter {
    override fun writeSessionEntry(
        session: RefreshableSession?,
        productKey: String,
        reason: String,
    ) {
        // With no session there is nothing to delete, so no request is made.
        if (session == null) {
            return
        }

        coroutineScope.launch {
            // Captures failures while building the client and sending the request, so they are
            // logged and not rethrown into coroutineScope.
            val result = runCatching {
                // Retrofit is built per call from the provider's current client and host.
                Retrofit.Builder()
                    .client(retrofitFactory.okHttpClientOf().get())
                    .baseUrl(retrofitFactory.apiIdentitiesOf().host)
                    .build()
                    .create<SessionApi>()
                    .deleteSession(session.authToken.token)
            }
            result.exceptionOrNull()?.let {
                AccountUmObservability.instance.logError(
                    AccountLogMessages.caughtExceptionLog,
                    it,
                )
            }
            result.getOrNull()?.let { apiResponse ->
                val metadata = mapOf(
                    "endpoint" to "/sessions",
                    "code" to apiResponse.code(),
                    "sessionId" to session.sessionId,
                    "userId" to runCatching { session.authToken.userId }.getOrNull(),
                )
                // A non-2xx response returns normally and is logged here with its status code.
                // Only thrown exceptions reach logError.
                when (apiResponse.isSuccessful) {
                    true -> AccountUmObservability.instance.log(
                        AccountLogMessages.deleteSessionSucceededLog,
                        metadata,
                    )
                    false -> AccountUmObservability.instance.log(
                        AccountLogMessages.deleteSessionFailedLog,
                        metadata,
                    )
                }
            }
        }
    }
}
