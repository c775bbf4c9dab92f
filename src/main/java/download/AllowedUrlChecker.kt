/*
 * Decides whether a URL is allowed by passing it and one combined list to regexMatcher. The list
 * joins the config's preloadedCookies entries, every required plugin's scripts and a fixed set of
 * https patterns. It is rebuilt on every call, so config and plugin changes count on the next
 * check.
 */
package download

import com.cylanix.coremodules.webview.plugins.MessagePlugin
import com.cylanix.coremodules.webview.utils.UrlMatcher
import app.web.ConfigStore

internal class AllowedUrlChecker(
    private val configStore: ConfigStore,
    private val regexMatcher: UrlMatcher,
    private val pluginRegistry: MessagePlugin,
) : UrlFilter {

    override fun accepts(parsedUrl: String): Boolean {
        val urls = buildList {
            // A null config, or an exception while reading it, adds nothing and does not fail the
            // check.
            addAll(
                runCatching { configStore.getConfig()?.preloadedCookies }
                    .getOrNull()
                    .orEmpty(),
            )
            // A plugin whose scripts throws is skipped, and the other plugins still contribute.
            addAll(
                pluginRegistry.requiredPlugins
                    .flatMap { plugin ->
                        runCatching { plugin.scripts }.getOrNull().orEmpty()
                    },
            )
            addAll(allowedUrlPatterns)
        }
        return regexMatcher.matches(
            parsedUrl,
            urls,
        )
    }

    companion object {
        private val allowedUrlPatterns = listOf(
            "^https://([^/?#@:\\\\]*)\\.betting\\.example(?:/.*)?$",
            "^https://([^/?#@:\\\\]*)\\.betting-ca\\.example(?:/.*)?$",
            "^https://([^/?#@:\\\\]*)\\.sandbox-one\\.example(?:/.*)?$",
            "^https://([^/?#@:\\\\]*)\\.dev-one\\.example(?:/.*)?$",
            "^https://([^/?#@:\\\\]*)\\.internal-one\\.example(?:/.*)?$",
            "^https://([^/?#@:\\\\]*)\\.partner-resort\\.example(?:/.*)?$",
            "^https://cdn-one\\.example(?:/.*)?$",
            "^https://cdn-two\\.example(?:/.*)?$",
        )
    }
}
