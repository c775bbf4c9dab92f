/*
 * Intercepts web view URLs that match a fixed list of patterns. Mailto links are handed to an
 * external send intent, and any other match is presented through PriroVoVelbeVo with an empty
 * second argument.
 */
package com.cylanix.libs.prirovo.plugins

import android.content.Intent
import android.net.Uri
import com.cylanix.coremodules.webview.WebViewController
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import com.cylanix.libs.prirovo.PriroVoVelbeVo
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC

internal class BlocklistPlugin(
    private val priroVoVelbeVo: PriroVoVelbeVo,
    private val coreIoC: CoreIoC,
    private val sendIntentFactory: () -> Intent = { Intent(Intent.ACTION_SENDTO) },
    private val uriParser: (String) -> Uri = { Uri.parse(it) }
) : WebViewPlugin {

    override val id = "cylanix/account-hub/blocklist"

    private val blockedPatterns = listOf("https://company.example\\/vipprogram\\/terms", "mailto:.+")

    // Each pattern is tested with Regex.matches, which needs the whole URL to match, so a terms
    // URL with a trailing query string is not caught.
    override val listeners: List<String> get() = blockedPatterns

    // Mail links go to the mail app; other blocked URLs open in the account hub modal
    override val responseHandler: (WebViewController, String) -> Unit = handler@{ _, url ->
        if (Regex("mailto:.+").matches(url)) {
            sendEmail(url)
            return@handler
        }
        listeners.forEach { pattern ->
            if (Regex(pattern).matches(url)) {
                priroVoVelbeVo.present(url, "")
                return@handler
            }
        }
    }

    private fun sendEmail(email: String) {
        // Nothing is sent when CoreConfig or its context is unavailable.
        coreIoC.get(CoreConfig::class.java)?.context?.let { context ->
            val sendToIntent = sendIntentFactory().apply {
                // If parsing fails, the intent is still started, with null data.
                data = runCatching { uriParser(email) }.getOrNull()
                // This flag is needed because starting an activity from a context that is not an
                // activity requires a new task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context.startActivity(sendToIntent)
        }
    }
}
