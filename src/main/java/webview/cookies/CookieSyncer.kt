package webview.cookies

import app.web.Cookie
import com.cylanix.coremodules.webview.plugins.MessagePlugin

/**
 * Implementation of [CookieCombiner] that synchronizes cookies using [CookieRepository] and required [MessagePlugin]s.
 *
 * @param cookieUseCase A repository for reading and writing cookies.
 * @param pluginRegistry A registry providing the required [MessagePlugin]s.
 */
internal class CookieSyncer(
    private val cookieUseCase: CookieRepository,
    private val pluginRegistry: MessagePlugin,
) : CookieCombiner {

    /**
     * Merges the cookies of the required [MessagePlugin]s with the given cookies (the given ones win)
     * and sets the result via [CookieRepository], then sets the plugins' cookies with options
     * followed by the given ones.
     *
     * @param configCookies A map of raw cookie key-value pairs from the configuration.
     * @param cookiesWithOptions A list of `Cookie` objects with additional metadata.
     */
    override fun syncCookies(
        configCookies: Map<String, String>,
        cookiesWithOptions: List<Cookie>,
    ) {
        // The plugin list is read once, so both steps below use the same set of plugins.
        val requiredPlugins = pluginRegistry.getRequiredPlugins()

        // Plugins that return null are skipped. A later plugin overwrites an earlier one on the
        // same key, and configCookies are added last, so they win.
        val pluginCookies = requiredPlugins
            .mapNotNull { plugin -> plugin.cookies }
            .fold(mutableMapOf<String, String>()) { acc, map -> acc.apply { putAll(map) } }
            .apply { putAll(configCookies) }

        cookieUseCase.setCookies(pluginCookies)

        val allCookiesWithOptions = requiredPlugins
            .flatMap { runCatching { it.routes }.getOrNull() ?: emptyList() }

        // Plugin cookies come first, so the given cookiesWithOptions are written last.
        val cookieList = allCookiesWithOptions + cookiesWithOptions

        cookieUseCase.setCookieList(cookieList)
    }
}
