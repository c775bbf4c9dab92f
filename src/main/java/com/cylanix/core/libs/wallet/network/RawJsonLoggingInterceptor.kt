/*
 * Logs the raw JSON body of selected responses after the call has completed, then hands the same
 * response back unchanged. A response is logged only if three checks pass in order: the URL
 * predicate accepts it, the response has a body and a content type, and the content subtype
 * contains "json".
 */
package com.cylanix.core.libs.wallet.network

import com.cylanix.core.libs.wallet.logging.logMessage
import com.cylanix.core.libs.wallet.logging.WalletLogger
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class RawJsonLoggingInterceptor(
    private val logger: WalletLogger,
    private val shouldLog: (HttpUrl) -> Boolean = DEFAULT_SHOULD_LOG,
    private val peekBodyBytes: Long = 200_000L
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request runs before any check, so a skipped request is never delayed or altered.
        val response = chain.proceed(request)

        if (!shouldLog(request.url)) {
            return response
        }

        val responseBody = response.body ?: return response
        val contentType = responseBody.contentType() ?: return response

        if (!contentType.subtype.contains("json", ignoreCase = true)) {
            return response
        }

        logger.logMessage(
            name = "RAW ${request.method} ${request.url.encodedPath}",
            message = response.peekBody(peekBodyBytes).string(),
        )

        return response
    }

    companion object {
        // Only the wallet endpoints are logged by default.
        private val DEFAULT_SHOULD_LOG: (HttpUrl) -> Boolean = { url ->
            url.encodedPathSegments.matchesPathSegments("account", "wallet") ||
                url.encodedPathSegments.matchesPathSegments("account", "dynamic", "wallet") ||
                url.encodedPathSegments.matchesPathSegments("account", "wallet", "free-bets")
        }

        /**
         * Matches exact segment count, so "account/wallet/free-bets" matches only its own entry
         * and "account/wallet/x" matches none.
         */
        private fun List<String>.matchesPathSegments(vararg expected: String): Boolean =
            size == expected.size &&
                expected.indices.all { index -> this[index] == expected[index] }
    }
}
