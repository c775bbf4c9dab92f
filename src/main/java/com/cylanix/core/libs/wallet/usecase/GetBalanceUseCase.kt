/*
 * Fetches wallet balances over HTTP in two flows: a plain wallet request, and a dynamic request
 * filtered by contexts and an app domain. Each flow has a raw method and a parsing method. The raw
 * method builds a Retrofit BalancesApi from the provider's OkHttp client and host, runs it through
 * executeRequestRaw and returns the body string. The parsing method calls the raw one and decodes
 * its result. Every stage reports to the optional LogSink, and any failure (no response, a
 * non-success status or an undecodable body) ends in null rather than an exception.
 */
package com.cylanix.core.libs.wallet.usecase

import app.config3.AppDomain2 as AppDomain
import app.api.CoreApiIdentities
import app.wallet.BalanceAggregate
import app.wallet.ParsedBalance
import com.cylanix.core.libs.wallet.network.ApiIdentitiesProvider
import com.cylanix.core.libs.wallet.network.balances.BalancesApi
import com.cylanix.core.libs.wallet.network.balances.DynamicBalancesAppDomainTag
import com.cylanix.core.libs.wallet.network.balances.GetDynamicBalancesResponse
import com.cylanix.core.libs.wallet.network.balances.WalletBalancesParser
import com.cylanix.core.libs.wallet.network.executeRequestRaw
import com.cylanix.core.libs.wallet.utils.LogEntry
import com.cylanix.core.libs.wallet.utils.buildErrorContext
import com.cylanix.core.libs.wallet.utils.logWithData
import com.cylanix.libs.loggerum.contract.LogLevel
import logging.LogSink
import retrofit2.Retrofit

/**
 * The identity and logger providers are functions invoked on each use, so every request reads
 * their current values; a null LogSink simply skips logging.
 */
class GetBalanceUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
    private val identities: () -> CoreApiIdentities,
    private val loggerUmProvider: () -> LogSink?
) : WalletTransactionUseCase {

    /**
     * Log entries are created lazily once and shared by all instances; WARN marks fetch failures
     * and ERROR marks decode failures.
     */
    private companion object {
        private val balancesRequestedLog by lazy { LogEntry(LogLevel.INFO, "Balances requested from /account/wallet") }
        private val balancesFetchSuccessLog by lazy { LogEntry(LogLevel.INFO, "Balances fetch success from /account/wallet") }
        private val balancesFetchFailureLog by lazy { LogEntry(LogLevel.WARN, "Balances fetch failure from /account/wallet") }
        private val balancesFlowFailureLog by lazy { LogEntry(LogLevel.ERROR, "Balances flow failure") }
        private val dynamicBalancesRequestedLog by lazy { LogEntry(LogLevel.INFO, "DynamicBalances requested from /account/dynamic/wallet") }
        private val dynamicFetchSuccessLog by lazy { LogEntry(LogLevel.INFO, "DynamicBalances fetch success from /account/dynamic/wallet") }
        private val dynamicFetchFailureLog by lazy { LogEntry(LogLevel.WARN, "DynamicBalances fetch failure from /account/dynamic/wallet") }
        private val dynamicFlowFailureLog by lazy { LogEntry(LogLevel.ERROR, "DynamicBalances flow failure") }
    }

    // Splits comma-separated contexts, trims them and drops blanks and duplicates.
    private fun normalizeContexts(raw: Array<out String>): List<String> {
        // For example, the arguments "a, b" and "b,,c" split into a, b, b, an empty token and c.
        // Trimming and the empty filter drop the blank one, and distinct keeps the first b, giving
        // [a, b, c].
        return raw.asSequence()
            .flatMap { segment -> segment.split(',').asSequence() }
            .map { token -> token.trim() }
            .filter { token -> token.isNotEmpty() }
            .distinct()
            .toList()
    }

    override suspend fun getBalances(): Set<ParsedBalance>? {
        val raw = getBalancesRaw()
        if (raw == null) {
            return null
        }
        // Decoding runs only after a successful fetch; the raw step has already logged its own
        // failures, so only the decode failure is logged here.
        val parsed = WalletBalancesParser.parseList(raw)
        if (parsed == null) {
            loggerUmProvider()?.logWithData(
                entry = balancesFlowFailureLog,
                data = buildErrorContext("Failed to decode response to expected type")
            )
            return null
        }
        return parsed
    }

    override suspend fun getDynamicBalancesRaw(vararg raw: String, appDomain: AppDomain?): String? {
        val contexts = normalizeContexts(raw)
        loggerUmProvider()?.logWithData(
            entry = dynamicBalancesRequestedLog,
            data = mapOf("contexts" to contexts.joinToString(","))
        )
        // The Retrofit client is rebuilt inside the request block on every call, so the product
        // identity, client and host are looked up fresh each time.
        val response = executeRequestRaw {
            val identity = identities().productFor(appDomain)
            val api = Retrofit.Builder()
                .client(ApiIdentitiesProvider.okHttpClientGetterFrom(retrofitFactory)())
                .baseUrl(ApiIdentitiesProvider.apiIdentitiesFrom(retrofitFactory).host)
                .build()
                .create(BalancesApi::class.java)
            // The normalized contexts travel as one comma-joined string, the same value that was
            // logged above.
            api.getDynamicWallet(
                identity,
                contexts.joinToString(","),
                DynamicBalancesAppDomainTag(appDomain)
            )
        }
        // A null from executeRequestRaw means no response pair was obtained; it is logged as a
        // fetch failure without a status code.
        if (response == null) {
            loggerUmProvider()?.logWithData(
                entry = dynamicFetchFailureLog,
                data = null
            )
            return null
        }
        val apiResponse = response.first
        val body = response.second
        // Only a successful status returns the body; other statuses log their code and yield null,
        // so callers cannot tell a transport failure from an HTTP error.
        return if (apiResponse.isSuccessful) {
            loggerUmProvider()?.logWithData(
                entry = dynamicFetchSuccessLog,
                data = mapOf("code" to apiResponse.code())
            )
            body
        } else {
            loggerUmProvider()?.logWithData(
                entry = dynamicFetchFailureLog,
                data = mapOf("code" to apiResponse.code())
            )
            null
        }
    }

    override suspend fun getDynamicBalances(
        vararg wrappers: String,
        appDomain: AppDomain?
    ): List<BalanceAggregate>? {
        // The spread operator forwards the vararg contexts unchanged; normalization happens in the
        // raw method.
        val raw = getDynamicBalancesRaw(*wrappers, appDomain = appDomain)
        if (raw == null) {
            return null
        }
        val parsed = GetDynamicBalancesResponse.parse(raw)
        if (parsed == null) {
            loggerUmProvider()?.logWithData(
                entry = dynamicFlowFailureLog,
                data = buildErrorContext("Failed to decode response to expected type")
            )
            return null
        }
        return parsed
    }

    override suspend fun getBalancesRaw(): String? {
        // Unlike the dynamic flow, this request takes no identity, contexts or app domain.
        loggerUmProvider()?.logWithData(entry = balancesRequestedLog, data = null)
        val response = executeRequestRaw {
            Retrofit.Builder()
                .client(ApiIdentitiesProvider.okHttpClientGetterFrom(retrofitFactory)())
                .baseUrl(ApiIdentitiesProvider.apiIdentitiesFrom(retrofitFactory).host)
                .build()
                .create(BalancesApi::class.java)
                .getWallet()
        }
        if (response == null) {
            loggerUmProvider()?.logWithData(entry = balancesFetchFailureLog, data = null)
            return null
        }
        val apiResponse = response.first
        val body = response.second
        // Status handling mirrors the dynamic flow: success returns the body, and anything else
        // logs the code and returns null.
        return if (apiResponse.isSuccessful) {
            loggerUmProvider()?.logWithData(
                entry = balancesFetchSuccessLog,
                data = mapOf("code" to apiResponse.code())
            )
            body
        } else {
            loggerUmProvider()?.logWithData(
                entry = balancesFetchFailureLog,
                data = mapOf("code" to apiResponse.code())
            )
            null
        }
    }
}
