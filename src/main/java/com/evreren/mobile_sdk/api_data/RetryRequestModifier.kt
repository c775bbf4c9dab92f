package com.evreren.mobile_sdk.api_data

import app.spec.ErrorTracker
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequestBuilder

object RetryRequestModifier : (HttpRequestRetry.ModifyRequestContext, HttpRequestBuilder) -> Unit {
    override fun invoke(context: HttpRequestRetry.ModifyRequestContext, request: HttpRequestBuilder) {
        // Runs before every retry, so each retry attempt records one connection error.
        ErrorTracker.record(
            MessageSearchBranding.CONNECTION_ERROR,
        )
    }
}
