/*
 * Runs on each retry and records a connection error with ErrorTracker. The request is not changed,
 * so every retry resends it as built.
 */
package com.evreren.mobile_sdk.api_data

import app.spec.ErrorTracker
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.request.HttpRequestBuilder

object RetryRequestModifier : (HttpRetryModifyRequestContext, HttpRequestBuilder) -> Unit {
    override fun invoke(context: HttpRetryModifyRequestContext, request: HttpRequestBuilder) {
        ErrorTracker.record(
            PXErrorType.CONNECTION_ERROR,
        )
    }
}
