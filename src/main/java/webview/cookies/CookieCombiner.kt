package webview.cookies

import app.web.Cookie

/** Merges the plugins' cookies with a config's and writes them (implemented by [CookieSyncer]). */
interface CookieCombiner {
    fun syncCookies(configCookies: Map<String, String>, cookiesWithOptions: List<Cookie>)
}
