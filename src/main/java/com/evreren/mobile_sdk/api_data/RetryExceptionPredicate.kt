/*
 * Decides whether a failed request is retried. It never retries after an
 * SSLPeerUnverifiedException, which OkHttp raises on a pin mismatch, and otherwise retries only
 * while EvreRenHttpClient.isWithinWindow holds.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequestBuilder
import javax.net.ssl.SSLPeerUnverifiedException

object RetryExceptionPredicate : (HttpRetryShouldRetryContext, HttpRequestBuilder, Throwable) -> Boolean {
    override fun invoke(
        res: HttpRetryShouldRetryContext,
        req: HttpRequestBuilder,
        err: Throwable,
    ): Boolean {
        return err !is SSLPeerUnverifiedException && EvreRenHttpClient.isWithinWindow(req)
    }
}
