/*
 * Logs raw JSON response bodies for selected URLs; the request always proceeds first, and
 * non-matching URLs or non-JSON bodies return the response untouched.
 */
package com.cylanix.libs.responsiblegaming.network

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import logging.LoggerFacade

internal class LoggingInterceptor(
    private val logger: LoggerFacade,
    private val shouldLog: (HttpUrl) -> Boolean = defaultShouldLog,
    private val maxBodyLength: Long = 200_000L
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response = chain.proceed(request)

        if (!shouldLog(request.url)) return response
        // A missing body or content type gives null, which fails the != true check.
        if (response.body?.contentType()?.subtype?.contains("json", ignoreCase = true) != true) {
            return response
        }

        // peekBody reads at most maxBodyLength bytes without consuming the body, so callers still
        // get the full stream.
        val bodyString = response.peekBody(maxBodyLength).string()
        logger.log("RAW ${request.method} ${request.url.encodedPath}", bodyString)
        return response
    }

    companion object {
        // Matches URLs whose last non-empty path segment is "reality_check"
        private val defaultShouldLog: (HttpUrl) -> Boolean = { url ->
            url.encodedPathSegments.dropLastWhile { it.isEmpty() }.lastOrNull() == "reality_check"
        }
    }
}
