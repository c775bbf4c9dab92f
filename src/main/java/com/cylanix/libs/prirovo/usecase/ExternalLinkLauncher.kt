/*
 * Opens a URL outside the app by parsing it, wrapping it in an intent and starting that intent
 * from the context in the core config. Parsing and intent building are injectable functions, which
 * default to Uri.parse and an ACTION_VIEW intent.
 */
package com.cylanix.libs.prirovo.usecase

import android.content.Intent
import android.net.Uri
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC

/**
 * Use case for launching external links in the device's browser.
 */
class ExternalLinkLauncher(
    private val coreIoC: CoreIoC,
    private val priroVoObservability: ObservabilityListener,
    private val uriParser: (String) -> Uri = { Uri.parse(it) },
    private val intentBuilder: (Uri) -> Intent = { Intent(Intent.ACTION_VIEW, it) },
) {
    fun openUrl(url: String) {
        val intent =
            intentBuilder(uriParser(url)).apply {
                // Starting an activity from a context that is not an Activity requires a new task,
                // so the flag is added.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        // Both requireNotNull checks sit outside runCatching, so a missing config or context
        // throws IllegalArgumentException to the caller.
        val config = requireNotNull(coreIoC.resolve(CoreConfig2::class.java)) {
            "Please ensure that ICoreConfig is registered on CoreIoC"
        }

        val context = requireNotNull(config.context) {
            "Please ensure that context is set on ICoreConfig"
        }

        // Only failures of startActivity, such as no app handling the URI, are reported and then
        // swallowed.
        runCatching {
            context.startActivity(intent)
        }.onFailure { priroVoObservability.onEvent(LogEntry.CaughtExceptionEntry(it)) }
    }
}
