/*
 * Sets the retry rules: exception retries with no practical count limit, the window-based
 * predicate, a logging hook on each retry, and a fixed delay.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRequestRetryConfig

object RetryPluginInstaller : (HttpRequestRetryConfig) -> Unit {
    override fun invoke(configuration: HttpRequestRetryConfig) {
        configuration.retryOnException(Int.MAX_VALUE)
        configuration.retryOnExceptionIf(
            block = RetryExceptionPredicate,
        )
        configuration.modifyRequest(RetryRequestModifier)
        configuration.delayMillis(block = RetryDelayCalculator)
    }
}
