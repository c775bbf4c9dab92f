/*
 * Opens the system share chooser with a plain-text message built from the arguments page
 * JavaScript passes in.
 */
package com.cylanix.coremodules.webview.bridge

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

class ShareBridge(
    private val context: Context,
    private val intentFactory: IntentFactory
) {
    @JavascriptInterface
    fun nativeShare(title: String, text: String, url: String) {
        val sendIntent = intentFactory.createIntent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TITLE, title)
            // Text and url are joined by one space, e.g. "Hi" and "u" give "Hi u".
            putExtra(Intent.EXTRA_TEXT, "$text $url")
            type = "text/plain"
        }

        // The chooser is created with no title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        context.startActivity(shareIntent, null)
    }
    val name = "Android"
}
