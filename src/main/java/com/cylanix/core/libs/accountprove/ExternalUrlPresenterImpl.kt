/*
 * Opens a URL outside the app by firing an ACTION_VIEW intent from the context held by the
 * CoreConfig registered on CoreIoC.
 */
package com.cylanix.core.libs.accountprove

import android.content.Context
import android.content.Intent
import android.net.Uri
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC

class ExternalUrlPresenterImpl(
    private val coreIoC: CoreIoC,
    private val uriParser: (String) -> Uri = ::parseUri,
    private val intentBuilder: (Uri) -> Intent = ::buildViewIntent
) : AccountProveCallback {

    override fun deliverResult(url: String) {
        // Config and context are looked up on every call; if either is missing this throws
        // IllegalArgumentException.
        val config = coreIoC.resolve(CoreConfig2::class.java) ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")
        val context: Context = config.context ?: throw IllegalArgumentException("Please ensure that context is set on ICoreConfig")

        val uri = uriParser(url)
        val urlIntent = intentBuilder(uri)
        // Required because the context may not be an Activity.
        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Failures to start, such as no app being able to handle the URI, are swallowed.
        runCatching {
            context.startActivity(urlIntent)
        }
    }

    companion object {
        private fun parseUri(url: String): Uri {
            return Uri.parse(url)
        }

        private fun buildViewIntent(uri: Uri): Intent {
            return Intent(Intent.ACTION_VIEW, uri)
        }
    }
}
