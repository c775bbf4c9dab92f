/*
 * Checks the activity's launch intent at most once per instance and passes it to the resolve
 * callback only if it is a matching VIEW deep link.
 */
package app.appsflyer

import android.app.Activity
import android.content.Intent

internal class DeepLinkIntentResolver(
    private val resolve: (Intent, Activity) -> Unit,
) {
    /**
     * This is set before the intent is checked. After the first non-null activity, every later
     * call returns early, even if that first intent was not a link.
     */
    private var handled = false

    /**
     * Synchronized so that two callers cannot both pass the handled check.
     */
    @Synchronized
    fun handleIntent(activity: Activity?) {
        if (handled) {
            return
        }

        val validActivity = activity ?: return
        handled = true

        val intent = validActivity.intent ?: return
        val data = intent.data ?: return
        if (intent.action != Intent.ACTION_VIEW) {
            return
        }

        val isUniversalLink =
            data.scheme.equals("https", ignoreCase = true) &&
                data.host.equals("deeplink.example", ignoreCase = true)
        // Custom-scheme link: host must be empty or "af", and a deep_link_value must be present
        val isDeferredDeepLink =
            data.isHierarchical && data.scheme?.startsWith("faceoff", ignoreCase = true) == true &&
                (data.host.isNullOrEmpty() ||
                    data.host.equals("af", ignoreCase = true)) &&
                data.getQueryParameter("deep_link_value").let { value ->
                    value.isNullOrBlank()
                }.not()

        if (isUniversalLink || isDeferredDeepLink) {
            resolve(intent, validActivity)
        }
    }
}
