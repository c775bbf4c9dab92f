/*
 * Checks the token, API URL and app domain of an ID scan request, and completes the caller's
 * deferred with a JSON failure at the first one that is missing. Otherwise it maps the domain to a
 * brand tag, starts the verification flow through the injected launcher, and subscribes to
 * IncodeSdkObserverHub. The first result the hub broadcasts completes the deferred and removes
 * that subscription. The default launcher reads the stored V2 config only when V2 is enabled, and
 * then starts IncodeWrapperActivity.
 */
package com.cylanix.core.libs.accountverification.incode

import android.content.Context
import com.cylanix.coremodules.webview.WebViewController
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CompletableDeferred
import com.cylanix.core.libs.accountverification.incode.LaunchIncodeFlowUseCase as PluginHandler
import app.product.ProductMapper

class IncodeIDScanOnMessageHandler(
  private val coroutineScope: CoroutineScope,
  private val coreIoC: CoreIoC,
  private val incodeConfigStore: IIncodeConfigStore,
  private val launchIncodeFlowUseCase: PluginHandler = PluginHandler { context, token, apiUrl, v2Enabled, brandTag ->
    coroutineScope.launch {
      // Fetch the V2 config before launching the activity that resolves its formations.
      val v2Config = if (!v2Enabled) null else incodeConfigStore.get()
      IncodeWrapperActivity.start(context, token, apiUrl, v2Enabled, v2Config, brandTag)
    }
  },
) : IncodeVerificationLauncher {

    // Throws IllegalArgumentException when CoreConfig is not registered or has no context. Because
    // this runs after validation, the exception propagates out of launchIncodeFlow.
    private fun resolveContext() : Context {
      return coreIoC.get(CoreConfig::class.java)
        ?.context ?: throw IllegalArgumentException("Please ensure that context is registered on ICoreConfig")
    }


    override fun launchIncodeFlow(
        token: String?,
        apiUrl: String?,
        v2Enabled: Boolean,
        callback: CompletableDeferred<String>?,
        webView: WebViewController
    ) {
        // The checks run in a fixed order: token, then apiUrl, then app domain. A null or blank
        // value such as "  " fails, and only the first failing check is reported.
        if (token.isNullOrBlank()) {
            sendResult(callback, IncodeIDScanResult.Failure(IncodeIDScanFailureResult.INVALID_TOKEN, "Invalid Token"))
            return
        }

        if (apiUrl.isNullOrBlank()) {
            sendResult(callback, IncodeIDScanResult.Failure(IncodeIDScanFailureResult.INVALID_API_URL, "Invalid API URL"))
            return
        }

        val appDomain = resolveAppDomain(webView)
        if (appDomain == null) {
            sendResult(callback, IncodeIDScanResult.Failure(IncodeIDScanFailureResult.MISSING_APPDOMAIN, "Missing AppDomain in WebView config or ICoreConfig"))
            return
        }

        // The brand tag travels to the activity, which uses it to pick the theme for resolving
        // formation tokens.
        val brandTag = ProductMapper.productKey(appDomain)

        launchIncodeFlowUseCase.invoke(resolveContext(), token, apiUrl, v2Enabled, brandTag)

        // observe for the result and then invoke our callback with result
        var removeObserver : (() -> Unit)? = null
        removeObserver = IncodeSdkObserverHub.addObserver { result ->
          onResultReceived(callback, removeObserver, result)
        }
    }

  // Completes the callback and then unsubscribes, so this observer handles only one hub broadcast.
  private fun onResultReceived(
    callback: CompletableDeferred<String>?,
    removeObserver: (() -> Unit)?,
    result: IncodeIDScanResult
  ) {
    sendResult(callback, result)
    removeObserver?.invoke()
  }

    /**
     * Try to resolve AppDomain from WebView config, falling back to the registered CoreConfig
     */
    private fun resolveAppDomain(webView: WebViewController): AppDomain? {
        // The WebView config wins. CoreConfig is consulted only when the WebView config or its
        // appDomain is null.
        return webView.config?.appDomain ?: coreIoC.get(CoreConfig::class.java)?.config?.appDomain
    }

    // With a null callback the result is dropped. A deferred that is already completed ignores
    // later complete calls.
    private fun sendResult(callback: CompletableDeferred<String>?, result: IncodeIDScanResult) {
        callback?.complete(result.toJson())
    }
}
