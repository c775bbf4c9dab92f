/*
 * Opens a URL string by parsing it into a Uri, building an intent from it and starting an activity
 * with the context held by the ICoreConfig in the IoC container. The parser and intent builder are
 * constructor functions, so both can be replaced.
 */
package com.cylanix.core.libs.wallet.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import coreconfig.ICoreConfig
import app.ioc.CoreIoC

internal class IntentUrlOpener(
    private val coreIoC: CoreIoC,
    private val uriParser: (String) -> Uri = { value -> Uri.parse(value) },
    private val intentBuilder: (Uri) -> Intent = { uri -> Intent(Intent.ACTION_VIEW, uri) }
) : WalletMessageSink {
    // The config and its context are looked up again for each message, so a context installed
    // after construction is still picked up.
    override fun onMessage(url: String) {
        val coreConfig = coreIoC.get(ICoreConfig::class.java)
            ?: throw IllegalArgumentException(
                "Please ensure that ICoreConfig is registered on CoreIoC"
            )
        val context: Context = coreConfig.context
            ?: throw IllegalArgumentException(
                "Please ensure that context is set on ICoreConfig"
            )

        val intent = intentBuilder(uriParser(url)).apply {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires this flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Any exception from startActivity, such as no app handling the URI, is discarded, so
        // onMessage returns normally.
        runCatching { context.startActivity(intent) }
    }
}
