/*
 * Routes link-opening requests from Compose by parsing each string, then either handing it to the
 * injected default handler or converting it to a URL for the custom-tab callback, depending on the
 * display mode fixed at construction.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.ui.platform.UriHandler
import com.salesforce.android.smi.common.internal.util.UriUtils
import com.salesforce.android.smi.ui.UrlDisplayMode
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Internal URI handler that opens links according to the configured [UrlDisplayMode],
 * using a custom tab for inline browsing and the default handler otherwise.
 */
internal class InternalUriHandler(
    private val urlDisplayMode: UrlDisplayMode,
    private val defaultUriHandler: UriHandler,
    private val openCustomTab: (URL) -> Unit
) : UriHandler {

    private val logger = Logger.getLogger("InternalUriHandler")

    private fun openWithDefaultHandler(uri: String) {
        logger.log(Level.INFO, "Opening link using default handler")
        defaultUriHandler.openUri(uri)
    }

    override fun openUri(uri: String) {
        val validUri = UriUtils.parse(uri)
        if (validUri != null) {
            try {
                logger.log(Level.INFO, "Opening link [${urlDisplayMode.name}]: $uri")
                when (urlDisplayMode) {
                    UrlDisplayMode.ExternalBrowser -> openWithDefaultHandler(validUri.toString())
                    UrlDisplayMode.InlineBrowser -> {
                        // In inline mode, a parsed URI whose URL conversion returns null falls
                        // back to the default handler instead of the custom tab.
                        val validUrl = UriUtils.toUrl(validUri)
                        if (validUrl != null) {
                            logger.log(Level.INFO, "Opening link using inline browser")
                            openCustomTab(validUrl)
                        } else {
                            openWithDefaultHandler(validUri.toString())
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from either opener are logged and swallowed, so openUri returns
                // normally.
                logger.log(Level.WARNING, "Failed to open link: ${e.message}")
            }
        } else {
            // A string that parses to null is still passed unchanged to the default handler,
            // outside the try, so any exception there reaches the caller.
            openWithDefaultHandler(uri)
        }
    }
}
