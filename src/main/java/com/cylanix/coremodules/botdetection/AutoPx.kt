package com.cylanix.coremodules.botdetection

import app.ioc.ServiceLocator
import com.cylanix.coremodules.px.contract.PxResult
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Adds bot-detection headers to every request and, on a 403 whose challenge gets solved, retries
 * the request once.
 */
internal class AutoPx(private val cache: BotSession) : Interceptor {

    private val logEventUseCase = CorePxLogger(ServiceLocator.getInstance())

    /**
     * Watch for 403 Response Code to fire the Perimetrix Functionality
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Access the EvreRen client from the cache.
        val px: BotDetectionClient = runBlocking {
            // Interceptors run synchronously, so runBlocking blocks this OkHttp thread until the
            // client is available.
            cache.get()
        }

        // Modify the request before it is executed
        val requestBuilder = originalRequest.newBuilder()

        // Add the EvreRen headers if available
        runBlocking {
            val headerMap = px.validateToken(originalRequest.url.toString())
            // A null header map adds nothing; header() replaces any existing value with the same
            // name.
            headerMap?.forEach { (key, value) ->
                requestBuilder.header(key, value)
            }
        }

        // Proceed with the modified request
        val response = chain.proceed(requestBuilder.build())

        val originalUrl = response.request.url
        val domain = "${originalUrl.scheme}://${originalUrl.host}${originalUrl.encodedPath}"
        logEventUseCase.logEvent("px-intercept", mapOf("url" to domain))

        // Check for HTTP error code 403
        if (response.code == 403) {
            val responseBodyString = ResponseBodyReader.readBody(response.body)
            logEventUseCase.logEvent("px-intercept_responseBody", mapOf("responseBody" to responseBodyString))
            // Use runBlocking to handle the suspending function within an interceptor
            val fetchResult = runBlocking { px.fetchToken(403, responseBodyString) }

            when (fetchResult) {
                is PxResult.Solved -> {
                    // Capture new values from PxResult.Solved and add to the request headers
                    val newRequestBuilder = originalRequest.newBuilder()

                    // Re-make the request with the new headers from the PX handshake
                    for ((key, value) in fetchResult.headers) {
                        newRequestBuilder.header(key, value)
                    }

                    // The retried response is returned as is; a second 403 does not trigger
                    // another challenge.
                    return chain.proceed(newRequestBuilder.build())
                }
                is PxResult.Failed -> {
                    // Note: the response without a retry will still fail
                }
                is PxResult.NoChallenge, null -> {
                    // Note: the response without a retry will still fail
                }
            }
            // The body was read above, so the response goes on with the text that was read.
            return response.newBuilder().body(responseBodyString.toResponseBody(response.body?.contentType())).build()
        }

        // Return the response when no retry was made
        return response
    }

}
