/*
 * Opens web links outside the app. canHandleUrl tries a custom tab and falls back to a plain view
 * intent. canOpenExternally first targets the com.android.vending package and otherwise defers to
 * canHandleUrl. Both intents get NEW_TASK and BROWSABLE. Despite its name, canHandleUrl launches
 * an activity and returns whether one started.
 */
package download

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import java.util.Locale

class CustomTabLinkOpener(
    private val uriOf: (String) -> Uri = Uri::parse,
    private val intentView: (Uri) -> Intent = { Intent(Intent.ACTION_VIEW, it) }
) : IntentResolver {

    private fun Intent.withBrowsableFlags(): Intent = apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addCategory(Intent.CATEGORY_BROWSABLE)
    }

    override fun canHandleUrl(context: Context, url: String): Boolean = runCatching {
        val uri = uriOf(url)
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        // Only http and https go on, so a scheme such as mailto, or no scheme at all, returns
        // false without launching anything.
        if (scheme != "http" && scheme != "https") return false

        val customTabLaunched = runCatching {
            CustomTabsIntent.Builder().build().apply {
                // NEW_TASK lets the launch work when context is not an activity.
                intent.withBrowsableFlags()
            }.launchUrl(context, uri)
            true
        }.getOrElse { false }

        // Fall back to a plain view intent when the custom tab could not be launched
        val settingsOpened = if (!customTabLaunched) {
            val settingsIntent = intentView(uri).withBrowsableFlags()
            runCatching { context.startActivity(settingsIntent) }.isSuccess
        } else true

        // The result is true if either launch succeeded. The outer getOrElse turns any other
        // exception, for example from uriOf, into false.
        customTabLaunched || settingsOpened
    }.getOrElse { false }

    override fun canOpenExternally(context: Context, url: String): Boolean {
        val viewIntent = intentView(uriOf(url))
            .withBrowsableFlags()
            .setPackage("com.android.vending")

        // If no activity in that package resolves the intent, the URL is opened through
        // canHandleUrl.
        return if (viewIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(viewIntent)
            true
        } else {
            canHandleUrl(context, url)
        }
    }
}
