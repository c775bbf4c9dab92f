/*
 * Turns tel:, sms: and mailto: urls into dial or send-to intents and starts them. openUrl asks a
 * factory (by default intentFactoryFor with Uri.parse) for an intent, adds NEW_TASK and BROWSABLE,
 * then starts it; any other scheme yields null and a false result.
 */
package app.links

import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlIntents {
    private fun addBrowsableFlag(intent: Intent): Intent {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        return intent
    }

    // Starts the intent built for the url; returns false when there is none or starting it fails
    fun openUrl(
        context: Context,
        url: String,
        uriOf: (String) -> Uri = Uri::parse,
        intentFactory: (String) -> Intent? = intentFactoryFor(uriOf)
    ): Boolean {
        return try {
            val intent = intentFactory(url) ?: return false
            context.startActivity(addBrowsableFlag(intent))
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun intentFactoryFor(uriOf: (String) -> Uri): (String) -> Intent? = { u ->
        val uri = uriOf(u)
        when {
            // Prefix checks ignore case, so "TEL:123" also opens the dialer.
            u.startsWith("tel:", true) -> Intent(Intent.ACTION_DIAL, uri)
            u.startsWith("sms:", true) || u.startsWith("mailto:", true) -> Intent(
                Intent.ACTION_SENDTO, uri
            )
            else -> null
        }
    }
}
