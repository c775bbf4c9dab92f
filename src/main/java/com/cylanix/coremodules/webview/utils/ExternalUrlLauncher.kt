/*
 * Opens a URL with an ACTION_VIEW intent started from the given context, swallowing any exception,
 * such as a malformed URI or no activity able to handle it.
 */
package com.cylanix.coremodules.webview.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

class ExternalUrlLauncher(private val context: Context) : MessageSink {
    override fun postMessage(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures to open the URL are ignored
        }
    }
}
