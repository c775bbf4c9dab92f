package com.cylanix.core.libs.velbevo.openmodally

import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.coremodules.webview.CoreWebViewAuthState
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import app.config3.AppDomain2 as AppDomain
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.modal.ModalAction
import modal.IModalPresenter as ModalPresenterApi
import app.modal.VelbeVoConfig
import org.json.JSONObject
import plugin.PluginHandler
import action.runner.hasMatchingMethod
import app.web.CoreWebViewConfig

/**
 * WebView Plugin for opening URLs in a new MODAL.
 *
 * The new modal has an X close button and blocks account page navigation.
 *
 * Message payload:
 *   {
 *     url: "https://...",
 *     title: "Modal Title",
 *     authMode: "normal" | "current" | "clear",
 *     nested: false  // optional
 *   }
 */
class OpenModallyPlugin(
    private val velbeVo: ModalPresenterApi,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : WebViewPlugin {

    override val id: String
        get() = PLUGIN_ID

    override val allowedMethods: Set<Capability>
        get() = setOf(Capability("open-modally", 2, setOf("post")))

    override val retryPolicy: PluginHandler
        get() = handler

    private val handler = PluginHandler { view, topic, method, json, onRequest ->
        if (allowedMethods.hasMatchingMethod(topic, method, 2) && !json.isNullOrEmpty()) {
            runCatching {
                val jsonObj = JSONObject(json)
                val url = jsonObj.optString("url").trim()
                val title = jsonObj.optString("title")
                // Optional; defaults to false
                val nested = if (jsonObj.has("nested")) jsonObj.optBoolean("nested", false) else false
                // Parse authMode; unknown values fall back to the default mode
                val authModeString = jsonObj.optString("authMode")
                val authMode = parseAuthMode(authModeString)
                if (url.isNotEmpty()) {
                    // Get AppDomain from the calling view's config
                    val appDomain = view.config?.appDomain
                    openInModal(url, title, nested, appDomain, authMode)
                    onRequest?.complete(url)
                } else {
                    onRequest?.completeExceptionally(CancellationException("URL is required"))
                }
            }.onFailure { throwable ->
                onRequest?.completeExceptionally(
                    CancellationException(throwable.toString()).also { it.initCause(throwable) }
                )
            }
        }
    }

    private fun openInModal(
        url: String,
        title: String,
        nested: Boolean,
        appDomain: AppDomain?,
        authMode: CoreWebViewAuthState
    ) {
        coroutineScope.launch {
            // Use provided title, fall back to "Loading..." if empty
            val displayTitle = title.ifEmpty { "Loading..." }

            val velbeVoConfig = VelbeVoConfig(
                titleText = displayTitle,
                // Use X (close) icon for the modal
                trailingActionItem = ModalAction.CloseIcon(onClick = { /* handled below */ }),
                // Pass nested flag to control stacking behavior
                nested = nested,
            )

            val modal = velbeVo.presentModal(velbeVoConfig) { context ->
                // Create WebView with proper config
                CoreWebView(context).apply {
                    source = url

                    // No HEADER/FOOTER for clean modal experience
                    config = CoreWebViewConfig(
                        authMode = authMode,
                        showHeader = false,           // No site nav header
                        showFooter = false,           // No site footer
                        showDepositFooter = false,
                        preventNavigationToAccount = true,
                        // Pass AppDomain from the calling view's config
                        appDomain = appDomain
                    )

                }
            }.await()

            // Set the close action so it dismisses only this modal
            modal.setSecondaryContent(
                ModalAction.CloseIcon {
                    modal.dismiss()
                }
            )
        }
    }

    /**
     * Parses the authMode string from JSON into a CoreWebViewAuthState.
     * Unknown or missing values map to [CoreWebViewAuthState.AuthRequired].
     */
    fun parseAuthMode(authModeString: String): CoreWebViewAuthState {
        return when (authModeString) {
            "current" -> CoreWebViewAuthState.AuthPending
            "clear" -> CoreWebViewAuthState.AuthIdle
            "normal" -> CoreWebViewAuthState.AuthExpired
            else -> CoreWebViewAuthState.AuthRequired
        }
    }

    companion object {
        private const val PLUGIN_ID = "cylanix/core-modal-presenter/open-modally"
    }
}
