/*
 * Fetches the free-bets payload over HTTP and can parse it into a set of product filter entries,
 * logging each stage to an optional log sink. getFreeBets delegates to getFreeBetsRaw.
 * getFreeBetsRaw builds a Retrofit service from the provider's HTTP client and host and hands the
 * request to executeRequestRaw. A null result or a non-2xx status yields null.
 */
package com.cylanix.core.libs.wallet.usecase

import com.cylanix.core.libs.wallet.network.ApiIdentitiesProvider
import com.cylanix.core.libs.wallet.network.executeRequestRaw
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.buildErrorContext
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import app.wallet2.FreeBetsService
import app.wallet2.WalletParser
import app.wallet.ProductFilterEntry
import logging.LogSink
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

class GetFreeBetsUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
    private val loggerUmProvider: () -> LogSink?,
) : WalletBalanceUseCase {
    override suspend fun getFreeBetsRaw(): String? {
        loggerUmProvider()?.logWithData(
            entry = LogMessages.resolveRequestedLog()
        )

        // The request is wrapped in a suspend lambda so that executeRequestRaw decides when to run
        // it. The client and host are read from the provider again on every call, because the
        // Retrofit instance is rebuilt each time.
        val apiCall: suspend () -> Response<ResponseBody> = {
            Retrofit.Builder()
                .client(retrofitFactory.okHttpClientProvider())
                .baseUrl(retrofitFactory.apiIdentities.host)
                .build()
                .create(FreeBetsService::class.java)
                .fetchFreeBets()
        }
        val result = executeRequestRaw(apiCall)

        // A null result means no response pair was produced. It is logged as a fetch failure with
        // no status code.
        if (result == null) {
            loggerUmProvider()?.logWithData(
                entry = LogMessages.resolveFailureLog()
            )
            return null
        }

        val (response, rawJson) = result
        // isSuccessful means a status of 200 to 299, and only then is the raw body returned. For
        // example, a 404 logs a WARN entry with code 404 and returns null.
        return if (response.isSuccessful) {
            loggerUmProvider()?.logWithData(
                entry = LogMessages.resolveSuccessLog(),
                data = mapOf("code" to response.code())
            )
            rawJson
        } else {
            loggerUmProvider()?.logWithData(
                entry = LogMessages.resolveFailureLog(),
                data = mapOf("code" to response.code())
            )
            null
        }
    }

    override suspend fun getFreeBets(): Set<ProductFilterEntry>? {
        // A null from the raw fetch was already logged there, so it returns null here without a
        // second entry. A null from parseList is treated as a decode failure and logged at ERROR.
        val json = getFreeBetsRaw() ?: return null
        return WalletParser.parseList(json)
            ?: run {
                loggerUmProvider()?.logWithData(
                    entry = LogMessages.resolveFlowFailureLog(),
                    data = buildErrorContext(
                        "Failed to decode response to expected type"
                    )
                )
                null
            }
    }

    /**
     * Each entry is created on first use through lazy, and the same instance is returned after
     * that.
     */
    private object LogMessages {
        private val requestedLog = lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "FreeBets requested from account/wallet/free-bets"
            )
        }
        private val successLog = lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "FreeBets fetch success from /account/wallet/free-bets"
            )
        }

        private val failureLog = lazy {
            LogEntry(
                level = LogLevel.WARN,
                message = "FreeBets fetch failure from /account/wallet/free-bets"
            )
        }

        private val flowFailureLog = lazy {
            LogEntry(
                level = LogLevel.ERROR,
                message = "FreeBets flow failure"
            )
        }

        fun resolveRequestedLog(): LogEntry = requestedLog.value
        fun resolveSuccessLog(): LogEntry = successLog.value
        fun resolveFailureLog(): LogEntry = failureLog.value
        fun resolveFlowFailureLog(): LogEntry = flowFailureLog.value

    }
}
