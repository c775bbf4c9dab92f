/*
 * Receives web-view bridge messages, maps the method string to an AccountMethod and runs
 * AccountMethodPlugin in the given scope. The outcome settles the caller's promise. Unknown
 * methods are rejected at once. Success completes the promise with the returned string, and
 * failure completes it exceptionally with a CancellationException.
 */
package com.cylanix.core.libs.account.plugins

import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import plugin.PluginHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class AccountPlugin @Suppress("kotlin:S1144") constructor(
  private val scope: CoroutineScope,
  private val accountMessageHandler: AccountMethodPlugin,
) : WebViewPlugin {

  override val id = "cylanix/account/plugin"

  /**
   * Advertises every AccountMethod raw value as version 1 under a topic equal to this plugin's id.
   */
  override val allowedMethods: Set<Capability> =
    setOf(
      Capability(
        topic = id,
        version = 1,
        methods = AccountMethod.entries.map { it.rawValue }.toSet(),
      ),
    )

  @Suppress("kotlin:S6530")
  override val retryPolicy = PluginHandler { webView, _, method, inputBody, promise ->
    handleMessage(webView, method, inputBody, promise)
  }

  private fun handleMessage(
    webView: WebViewController,
    method: String,
    inputBody: String?,
    promise: CompletableDeferred<String>?,
  ) {
    val accountMethod = AccountMethod.fromRawValue(method)
    // Unknown methods fail the promise synchronously without launching work; with a null promise,
    // the call does nothing.
    if (accountMethod == null) {
      promise?.completeExceptionally(CancellationException(OnMessagingError.MethodNotHandled.message))
      return
    }

    // Null when the web view has no config; it is handed to the handler unchanged.
    val appDomain = webView.config?.appDomain
    val sessionHint = parseSessionHint(inputBody)

    @Suppress("kotlin:S6530")
    scope.launch {
      // A failure is rewrapped with only its message, so the original exception type never reaches
      // the promise.
      accountMessageHandler(accountMethod, sessionHint, appDomain, inputBody)
        .onSuccess { promise?.complete(it) }
        .onFailure { promise?.completeExceptionally(CancellationException(it.message)) }
    }
  }

  companion object
}
