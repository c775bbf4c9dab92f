/*
 * Exposes an Expo module through which JavaScript starts CPE SDK initialization and pushes WebView
 * block and allow patterns into one URL policy object kept in the companion. "initialize" runs the
 * shared coordinator with a native initializer, then hands the policy to the plugin registry; the
 * two update functions reuse that same policy, creating it first if it does not exist yet. Each
 * call throws IllegalStateException when no Android Application is reachable from the React
 * context.
 */
package com.cylanix.skillgames.rn.cpe

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CPE Initialization Module
 *
 * Handles CPE SDK initialization from native code (Android Application)
 * and forwards the WebView block and allow lists to the shared URL policy.
 */
class CpeInitializationModule : Module() {
  companion object {
    /**
     * Lives in the companion, so every module instance and call shares one policy and its lists.
     */
    private var urlPolicy: UrlBlocklistPlugin? = null

    // Lazily creates the shared URL policy; blocked URLs are handed to an external viewer.
    private fun getInstance(application: Application): UrlBlocklistPlugin {
      return urlPolicy ?: UrlBlocklistPlugin(
        openExternal = { url ->
          try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
              // Required because an Application context has no activity task of its own to start
              // into.
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            application.startActivity(intent)
          } catch (error: Exception) {
            // A failure, such as no app able to view the URL, is only logged, so the blocked link
            // simply stays unopened.
            Log.w("CpeWebviewPolicy", "Unable to open blocked URL", error)
          }
        }
      ).also { urlPolicy = it }
    }
  }

  override fun definition() = ModuleDefinition {
    Name("CpeInitialization")

    Events("onAccountNavigation")

    AsyncFunction("initialize") Coroutine { ->
      val application = appContext.reactContext?.applicationContext as? Application
      if (application != null) {
        val coordinator = CpeCoordinatorHolder.instance.coordinator

        coordinator.initialize(CpeNativeInitializer(application))

        // Every getInstance call in this module runs on the main thread, so the unsynchronized
        // lazy field is only read and written from that one thread.
        withContext(Dispatchers.Main.immediate) {
          getInstance(application).registerOnce { PluginRegistry.instance.registerPlugin(it) }
        }
      } else {
        throw IllegalStateException("CPE initialization requires an Android application")
      }
    }

    AsyncFunction("updateWebviewBlocklist") Coroutine { patterns: List<String> ->
      val application = appContext.reactContext?.applicationContext as? Application
        ?: throw IllegalStateException("WebView policy requires an Android application")

      withContext(Dispatchers.Main.immediate) {
        getInstance(application).setBlocklist(patterns)
      }
    }

    AsyncFunction("updateWebviewAllowlist") Coroutine { patterns: List<String> ->
      val application = appContext.reactContext?.applicationContext as? Application
        ?: throw IllegalStateException("WebView policy requires an Android application")

      withContext(Dispatchers.Main.immediate) {
        getInstance(application).setAllowlist(patterns)
      }
    }
  }
}
