package com.evreren.mobile_sdk.api_data

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.util.AttributeKey
import network.TimingHeaders

object RetryDelayCalculator : (HttpRequestRetry.DelayContext, Int) -> Long {
    override fun invoke(context: HttpRequestRetry.DelayContext, retry: Int): Long {
        // Uses the attribute under attributeKeyName(2), else 1000 ms, whatever the retry number.
        return context.request.attributes.e(AttributeKey<Long>(TimingHeaders.attributeKeyName(2))) as Long? ?: 1000L
    }
}
