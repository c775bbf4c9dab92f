package com.salesforce.android.smi.remote.internal.api.rest.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request again when the connection fails or the server answers 5xx, up to
 * [maxRetries] more times, waiting [backoffMillis] times the attempt number in between.
 */
internal class RetryInterceptor private constructor(
    private val maxRetries: Int,
    private val backoffMillis: Long,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            val response = try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                if (attempt >= maxRetries) throw e
                null
            }
            if (response != null && (response.code < 500 || attempt >= maxRetries)) return response
            response?.close()
            attempt++
            Thread.sleep(backoffMillis * attempt)
        }
    }

    companion object {
        fun create(maxRetries: Int = 2, backoffMillis: Long = 200): RetryInterceptor =
            RetryInterceptor(maxRetries, backoffMillis)
    }
}
