package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRetryDelayContext
import io.ktor.util.AttributeKey
import network.TimingHeaders

object RetryDelayCalculator : (HttpRetryDelayContext, Int) -> Long {
    override fun invoke(context: HttpRetryDelayContext, retry: Int): Long {
        // Uses the attribute under TimingHeaders.getHeaderName(2), else 1000 ms, whatever the retry number.
        return context.request.attributes.getOrNull(AttributeKey<Long>(TimingHeaders.getHeaderName(2))) ?: 1000L
    }
}
