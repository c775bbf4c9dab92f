/*
 * Bridges a web view to an account proving use case: a message on topic "prove", method "auth"
 * carries a JSON payload whose token and test_mode drive a background proveAccount call, and the
 * resulting auth id or error settles the caller's promise. The same anchored URL patterns serve as
 * the listeners and as the filter in the response handler, which passes matching URLs to the
 * callback to be opened outside the web view. The handler, capability set and URL handler are
 * built once at construction and exposed through the overridden properties.
 */
package com.cylanix.core.libs.accountprove

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountprove.usecase.AccountProveUseCase
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import plugin.PluginHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.product.matchesTopicAndMethod
import org.json.JSONObject
import java.util.concurrent.CancellationException

class AccountProveCoreWebViewPlugin(
    private val proveAuthenticationUseCase: AccountProveUseCase,
    private val externalUrlPresenter: AccountProveCallback,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
): WebViewPlugin {
    private val pluginId: String = "cylanix/account-prove/prove"

    // Anchored, as the web view's block check (listeners) finds a pattern anywhere in the url.
    private val urlPatterns = listOf("^(https|http):\\/\\/([^\\/\\\\?#@:]+\\.)?prove\\.com(:\\d+)?([\\/?#].*)?$")

    // Opens URLs matching one of the patterns outside the web view.
    private val urlHandler: (webViewController: WebViewController, url: String) -> Unit = { _, url ->
        if (urlPatterns.any { regex ->  regex.toRegex().matches(url) }) {
            externalUrlPresenter.deliverResult(url)
        }
    }

    private val pluginDescriptor: Capability = Capability(topic = "prove", version = 1, methods = setOf("auth"))

    private val pluginDescriptors: Set<Capability> = setOf(pluginDescriptor)

    private val pluginHandler: PluginHandler = { _,
                                                 topic,
                                                 method,
                                                 payload,
                                                 promise ->
        handleMessage(topic = topic, method = method, payload = payload, promise = promise)
    }

    /**
     * For authId "abc" this returns {"data":{"authId":"abc"}}.
     */
    private fun buildAuthPayload(authId: String): String {
        val response = JSONObject()
        response.put("data", JSONObject().put("authId", authId))
        return response.toString()
    }

    private fun handleMessage(topic: String, method: String, payload: String?, promise: CompletableDeferred<String>?) {
        if (!pluginDescriptor.matchesTopicAndMethod(topic = topic, method = method)) {
            return
        }

        // A null payload is treated as an empty object, so it later fails as a missing token;
        // malformed JSON yields null and is rejected as an invalid payload.
        val data = runCatching { if (payload != null) JSONObject(payload) else JSONObject() }.getOrNull()

        // Only whether a non-blank token is present gets logged, never its value, and this happens
        // on the caller's thread before any validation.
        val hasAuthToken = data?.optString("token", "")?.isNotBlank() == true
        AccountUmObservability.log(AccountLogMessages.INSTANCE.proveAuthLog, mapOf("hasAuthToken" to hasAuthToken))
        // Validation and the use case run inside the scope (IO by default), so handleMessage
        // returns before the promise is settled; with a null promise the outcome is dropped.
        coroutineScope.launch {
            if (data == null) {
                promise?.cancel(CancellationException("Invalid payload"))
                return@launch
            }
            // A missing token reads as the "" default and is rejected with the same message as a
            // blank one.
            val token = runCatching { data.optString("token", "") }.getOrNull()
            if (token.isNullOrBlank()) {
                promise?.cancel(CancellationException("Token is required"))
                return@launch
            }
            // An absent test_mode means false.
            val testMode = runCatching { data.optBoolean("test_mode", false) }.getOrDefault(false)
            val result = proveAuthenticationUseCase.proveAccount(testMode = testMode, token = token)
            result.onSuccess {
                promise?.complete(buildAuthPayload(authId = it))
            }
            // Failures settle the promise by cancelling it, using the error's message or a fixed
            // fallback.
            result.onFailure {
                promise?.cancel(CancellationException(it.message ?: "Unknown error during Prove.authenticate"))
            }
        }
    }


    override val allowedMethods: Set<Capability>
        get() = pluginDescriptors

    override val retryPolicy: PluginHandler
        get() = pluginHandler

    override val responseHandler: (webViewController: WebViewController, url: String) -> Unit
        get() = urlHandler

    override val id: String
        get() = pluginId

    override val listeners: List<String> get() = urlPatterns
}
