/*
 * Sends tel: links from the web view to the device dialer. When the URL contains a tel: match, it
 * resolves the core config's context and starts a dial intent, as a new task, whose data is the
 * parsed URL.
 */
package com.cylanix.core.libs.account

import android.content.Intent
import android.net.Uri
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC

class DialPhoneLinkPlugin(
    private val coreIoC: CoreIoC,
    private val dialIntentFactory: () -> Intent = { Intent(Intent.ACTION_DIAL) },
    private val uriParser: (String) -> Uri? = { href -> Uri.parse(href) }
) : WebViewPlugin {
    override val id: String = "cylanix/account/phone-block"
    // Checked with containsMatchIn, so a tel: part anywhere in the URL matches, e.g. "a?tel:5".
    override val listeners: List<String> = listOf("tel:.+")
    override val responseHandler: (WebViewController, String) -> Unit = { _, url ->
        val shouldHandleDial = listeners.any { it.toRegex().containsMatchIn(url) }
        if (shouldHandleDial) {
            val context = coreIoC.resolve(CoreConfig::class.java)?.context
            // If no config or context is resolved, the link is dropped silently.
            if (context != null) {
                val intent = dialIntentFactory().apply {
                    // If parsing throws, data stays null and the dialer opens with no number.
                    data = runCatching { uriParser(url) }.getOrNull()
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        }
    }
}
