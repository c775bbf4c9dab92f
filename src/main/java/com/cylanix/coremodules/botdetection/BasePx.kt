/*
 * Wraps a bot-detection SDK behind BotDetectionClient. initialize starts the storage wrapper and
 * gives the plugin host the visitor id, validateToken supplies stored headers for each outgoing
 * request, and fetchToken turns a blocked response body into a challenge whose outcome it waits
 * for. appId is set by initialize and is read by visitorId, fetchToken, validateToken and
 * setUserId, so initialize must run first; before that those calls pass an empty string. Events go
 * both to the event sink and to the logger.
 */
package com.cylanix.coremodules.botdetection

import android.app.Application
import app.config3.Environment2 as Environment
import com.cylanix.coremodules.px.contract.PxEvent
import com.cylanix.coremodules.px.contract.PxResult
import com.evreren.mobile_sdk.EvreRenChallengeResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URL

internal class BasePx(
    private val cookiesPlugin: BotPluginHost,
    private val wrapper: BotStorage,
    private val eventLogger: EventSink,
    private val scope: CoroutineScope,
    private val logEventUseCase: CorePxLogger
) : BotDetectionClient {
    /**
     * Empty until initialize stores the id; every wrapper call passes this value.
     */
    private var appId = ""
    /**
     * The value of this header is replaced with "***" in the logged copy of the headers.
     */
    private val authorizationHeaderName = "X-PX-AUTHORIZATION"

    /**
     * Read from the wrapper on each access, so it reflects whatever is stored for the current
     * appId.
     */
    override val visitorId: String
        get() = wrapper.getStoredValue(appId)

    override fun initialize(
        application: Application,
        appId: String,
        debugMode: Boolean,
        callback: (Boolean) -> Unit
    ) {
        this.appId = appId

        // The plugin key is set from visitorId whether start succeeds or not, before the caller's
        // callback runs; a failure is also logged, with no environment.
        wrapper.start(application, appId, debugMode) { success ->
            cookiesPlugin.setPluginKey(visitorId)
            callback.invoke(success)
            if (!success) run { logInitFailure(appId, null) }
        }
    }

    override suspend fun fetchToken(statusCode: Int, responseBody: String): PxResult {
        // reauth when getting 403 code

        logEvent(
            eventName = "handle-failed-request",
            map = mapOf("statusCode" to statusCode.toString(), "responseBody" to responseBody)
        )

        // Bridges the SDK callback into this suspend function; it is completed once, by SOLVED or
        // CANCELLED.
        val result = CompletableDeferred<PxResult>()
        // A false return means the body held no challenge, so the deferred is not awaited and
        // NoChallenge is returned at once.
        val handleResponse = wrapper.validate(appId, responseBody) { challengeResult ->
            when (challengeResult) {
                EvreRenChallengeResult.SOLVED -> {
                    val newHeaders = wrapper.getCookieMap(appId)
                    logEvent("handle-failed-request-response-solved", mapOf())
                    // A null cookie map becomes an empty one, so Solved always carries a header
                    // map.
                    result.complete(PxResult.Solved(newHeaders ?: mapOf()))
                }

                EvreRenChallengeResult.CANCELLED -> {
                    // bubble up error back to app
                    logEventUseCase.logEvent("handle-failed-request-response-cancelled")
                    result.complete(PxResult.Failed("EvreRen challenge cancelled"))
                }
            }
        }

        if (!handleResponse) {
            // bubble up error back to app
            logEventUseCase.logEvent(
                "captcha-requested-failure",
                mapOf("msg" to "handleResponse is null -> No challenge")
            )
            return PxResult.NoChallenge
        }

        logEventUseCase.logEvent("captcha-requested")
        // the captcha has to be closed in order for us to know the status of the 403 response error
        eventLogger.emit(PxEvent("captcha-requested"))
        // Suspends until the challenge is solved or cancelled; if the SDK never calls back, this
        // never resumes. "captcha-closed" is emitted only after that.
        val px = result.await()
        eventLogger.emit(PxEvent("captcha-closed"))

        return px
    }

    /**
     * Used to attach px headers to each network request
     */
    override suspend fun validateToken(url: String): Map<String, String> {
        // remove before retrieve new headers
        wrapper.removeValue(url, appId)

        // cleanup the url
        val sanitizedUrl = try {
            val uri = URL(url)
            "${uri.protocol}://${uri.host}${uri.path}"
        } catch (ex: Throwable) {
            url.split("?").first()
        }

        // A null cookie map yields an empty header map, so callers always get a map.
        val headers = wrapper.getCookieMap(appId) as? MutableMap<String, String> ?: mutableMapOf()

        // mask authorization header for logging
        val headersForLog = headers.toMutableMap()
        if (headersForLog[authorizationHeaderName] != null) {
            headersForLog[authorizationHeaderName] = "***"
        }

        logEvent(
            eventName = "get-request-headers",
            map = mapOf("url" to sanitizedUrl, "headers" to headersForLog.toString())
        )

        return headers
    }

    override fun setUserId(userId: String?) {
        wrapper.storeValue(userId, appId)
    }

    /**
     * Sends each event to the sink in a coroutine launched on scope, so the caller does not wait,
     * and to the logger directly.
     */
    private fun logEvent(eventName: String, map: Map<String, String>? = null) {
        scope.launch {
            eventLogger.emit(PxEvent(eventName, map))
        }
        logEventUseCase.logEvent(eventName, map)
    }

    /**
     * The "environment" key is added only when environment is non-null; the shown caller passes
     * null, so the payload holds just appId.
     */
    private fun logInitFailure(appId: String, environment: Environment?) {
        val failedToInitPayload = mutableMapOf("appId" to appId).apply {
            environment?.let {
                put("environment", environment.toString())
            }
        }
        logEvent("failed-to-initialise-evreren-sdk", failedToInitPayload)
    }

}
