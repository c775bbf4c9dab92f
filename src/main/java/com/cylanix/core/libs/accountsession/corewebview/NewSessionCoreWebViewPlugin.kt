/*
 * Receives new-session messages from a web view and feeds them into the account session store. The
 * retryPolicy handler checks the topic and method, then launches handleNewSessionMessage on the
 * injected scope, so it returns without waiting for the work. That method parses the payload into
 * a session and a device marker, logs and reports the session, stores the marker under the
 * session's email, and then emits the session with the webview-login reason.
 */
package com.cylanix.core.libs.accountsession.corewebview

import plugin.PluginHandler
import app.product.matchesTopicAndMethod
import app.webview.WebViewPlugins
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountsession.model.NewSessionUpdateReason
import com.cylanix.core.libs.accountsession.reportSession
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter
import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerStore
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NewSessionCoreWebViewPlugin(
    private val coroutineScope: CoroutineScope,
    private val coreWebViewSessionCache: SessionEventEmitter,
    private val setDeviceMarkerUseCase: DeviceMarkerStore
) : WebViewPlugin {
    /**
     * Also used as the plugin id.
     */
    private val newSessionTopic = "cylanix/account-session/session/new"

    override val id: String = newSessionTopic
    override val retryPolicy: PluginHandler =
        PluginHandler { _, topic, method, payload, _ ->
            // Only messages for the account session topic and method are handled
            val requestMatches = WebViewPlugins.INSTANCE.accountSessionPlugin.matchesTopicAndMethod(
                topic,
                method
            )
            if (requestMatches) {
                coroutineScope.launch {
                    handleNewSessionMessage(payload)
                }
            }
        }

    override val allowedMethods: Set<Capability> = setOf(
        WebViewPlugins.INSTANCE.accountSessionPlugin
    )

    private suspend fun handleNewSessionMessage(
        message: String?
    ) {
        val session = SessionJsonParser.parseSession(message)

        AccountUmObservability.log(AccountLogMessages.INSTANCE.priorNetworkRequestFailedLog, mapOf("hasSessionData" to (session != null))
        )
        AccountUmObservability.reportSession(session)
        // The marker is stored only when the payload has a marker and the parsed session has an
        // email; otherwise this step is skipped.
        SessionJsonParser.parseDeviceMarker(message)?.let { deviceMarker ->
            val username = session?.authToken?.email
            username?.let { setDeviceMarkerUseCase.updateDeviceMarkers(it, deviceMarker) }
        }
        // Runs even when parsing gave a null session, so listeners still get an update.
        coreWebViewSessionCache.emitSession(
            session, NewSessionUpdateReason.LOGIN_WITH_WEBVIEW.value
        )
    }
}
