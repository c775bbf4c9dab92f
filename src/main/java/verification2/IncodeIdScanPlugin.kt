/*
 * Declares a web-view plugin that allows the "get" method on version 1 of the "incode-idscan"
 * topic. Its handler parses the JSON payload and reads token, api_url and v2_enabled. It logs only
 * whether the token and URL are present. It then passes these values, with the web view and the
 * default handler, to the Incode verification launcher.
 */
package verification2

import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountverification.incode.IncodeVerificationLauncher
import com.cylanix.coremodules.webview.plugins.Capability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import plugin.PluginHandler
import com.cylanix.libs.prirovo.utils.optional
import org.json.JSONObject

class IncodeIdScanPlugin(
    private val onMessageHandler: IncodeVerificationLauncher,
) : WebViewPlugin {
    override val id: String = "cylanix/account-verification/incode-idscan"

    override val allowedMethods: Set<Capability> =
        setOf(
            Capability(
                topic = "incode-idscan",
                version = 1,
                methods = setOf("get"),
            ),
        )

    override val retryPolicy: PluginHandler =
        PluginHandler { webView, _, _, json, defaultHandler ->
            val data = if (json.isNullOrBlank()) null else JSONObject(json)
            // getString and getBoolean throw JSONException when a key is missing, and each of
            // these reads goes through optional.
            val sessionToken = data?.optional { extractToken() }
            val apiUrl = data?.optional { extractApiUrl() }
            // If v2_enabled flag isn't passed or is null, send true
            val v2Enabled = data?.optional { extractV2Enabled() } ?: true

            // The log map holds booleans for whether the token and URL are non-blank, not the
            // values themselves.
            AccountUmObservability.instance.log(
                AccountLogMessages.INSTANCE.incodeIdscanBridgeLog,
                mapOf(
                    "hasToken" to !sessionToken.isNullOrBlank(),
                    "api_url" to !apiUrl.isNullOrBlank(),
                ),
            )

            // The flow is launched even when the token or URL is null or blank, and they are
            // passed on as parsed.
            onMessageHandler.launchIncodeFlow(sessionToken, apiUrl, v2Enabled, defaultHandler, webView)
        }

    private fun JSONObject.extractToken(): String = getString("token")

    private fun JSONObject.extractApiUrl(): String = getString("api_url")

    private fun JSONObject.extractV2Enabled(): Boolean = getBoolean("v2_enabled")
}
