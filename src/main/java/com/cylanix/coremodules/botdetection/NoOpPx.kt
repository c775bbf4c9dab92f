/*
 * Fallback client whose two token calls log through its own CorePxLogger and return fixed neutral
 * answers, while initialize and setUserId do nothing.
 */
package com.cylanix.coremodules.botdetection

import android.app.Application
import com.cylanix.coremodules.px.contract.PxResult
import app.ioc.ServiceLocator

/**
 * Fallback implementation, used when the Px SDK failed to initialise;
 * it only logs the calls it receives
 */
internal class NoOpPx : BotDetectionClient {
    private val logger = CorePxLogger(ServiceLocator.getInstance())
    /**
     * Empty, so PxCache.get sets the _pxvid cookie to an empty string while this client is active.
     */
    override val visitorId: String
        get() = ""

    /**
     * Never invokes callback; PxCache only ever initialises BasePx.
     */
    override fun initialize(
        application: Application,
        appId: String,
        useStaging: Boolean,
        callback: (Boolean) -> Unit
    ) {
        //noop
    }

    override suspend fun fetchToken(statusCode: Int, responseBody: String): PxResult? {
        logger.logEvent("NoOpPx_handle-failed-request", mapOf(
            "responseBody" to responseBody,
            "result" to "NonPxError"
        ))
        // Reports NoChallenge whatever the status code or body.
        return PxResult.NoChallenge
    }

    override suspend fun validateToken(url: String): Map<String, String>? {
        logger.logEvent("NoOpPx_get-request-headers", mapOf(
            "url" to url,
        ))
        return emptyMap()
    }

    override fun setUserId(userId: String?) {
        //noop
    }

}
