/*
 * Opens a URL by parsing it into a Uri, wrapping it in an ACTION_VIEW intent and starting that
 * intent from the context held by the core config. The parser and intent builder can be swapped
 * through the constructor.
 */
package app.bridge2

import android.content.Intent
import android.net.Uri
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC

class UrlIntentLauncher(
    private val coreIoC: CoreIoC,
    private val uriParser: (String) -> Uri = { Uri.parse(it) },
    private val intentBuilder: (Uri) -> Intent = { uri -> Intent(Intent.ACTION_VIEW, uri) }
) : UrlLauncher {

    override fun launch(url: String) {
        val intent = intentBuilder(uriParser(url))
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val iCoreConfig: CoreConfig2 = coreIoC[CoreConfig2::class.java] ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")
        val context = iCoreConfig.context ?: throw IllegalArgumentException("Please ensure that context is set on ICoreConfig")
        // Errors from startActivity, such as no app handling the URI, are swallowed, but the
        // missing-config checks above still throw.
        runCatching {
            context.startActivity(intent)
        }
    }
}
