/*
 * Exposes an Expo module with two async functions that wipe WebView state. Both clear history and
 * all cookies; the website-data variant also clears the cache and Web Storage. The work runs on
 * the main thread through a temporary WebView that is destroyed afterwards.
 */
package com.cylanix.skillgames.rn.webview

import android.util.Log
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebStorage
import android.webkit.WebView
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class WebviewCoreModule : Module() {

    override fun definition() = ModuleDefinition {
        Name("WebviewCore")

        AsyncFunction("clearAllCookies") Coroutine {
            clearWebState(allWebsiteData = false)
        }

        AsyncFunction("clearAllWebsiteData") Coroutine {
            clearWebState(allWebsiteData = true)
        }
    }

    /**
     * Throws ReactContextLost when no React context is attached, before any clearing happens.
     */
    private suspend fun clearWebState(allWebsiteData: Boolean) {
        val context = appContext.reactContext
            ?: throw Exceptions.ReactContextLost()
        // A WebView has to be created on a thread with a Looper.
        withContext(Dispatchers.Main) {
            val webView = WebView(context)
            try {
                webView.clearHistory()
                if (allWebsiteData) {
                    webView.clearCache(true)
                    WebStorage.getInstance().deleteAllData()
                }

                val cookieManager = CookieManager.getInstance()
                // Suspends until CookieManager reports through its callback; the isActive check
                // avoids resuming a cancelled continuation.
                val removed = suspendCancellableCoroutine { continuation ->
                    cookieManager.removeAllCookies(
                        ValueCallback<Boolean> { success ->
                            if (continuation.isActive) {
                                continuation.resume(success)
                            }
                        },
                    )
                }
                cookieManager.flush()

                // A failed removal is only logged, so the caller's promise still resolves.
                if (removed) {
                    Log.d("WebviewCore", "cookies removed successfully")
                } else {
                    Log.e("WebviewCore", "failed to remove cookies")
                }
            } finally {
                // Runs even if clearing throws or is cancelled, so the temporary WebView is not
                // leaked.
                webView.destroy()
            }
        }
    }

    private companion object
}
