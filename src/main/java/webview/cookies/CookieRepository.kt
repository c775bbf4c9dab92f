package webview.cookies

import app.web.Cookie

/** Reads and writes the web view's cookies for the configured product domain (implemented by [CookieWriter]). */
interface CookieRepository {
    /** Sets each name to its value; a blank value deletes the cookie. */
    fun setCookies(cookies: Map<String, String>)

    /** Sets each cookie for its own domain, or the configured one. */
    fun setCookieList(cookies: List<Cookie>)

    fun getCookies(): Map<String, String>
}
