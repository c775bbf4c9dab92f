package webview.cookies

/** Host-scoped access to the web view's cookie store (implemented by [WebViewCookieManager]). */
interface CookieManagerWrapper {
    fun setCookie2(domain: String, value: String)

    fun getCookies(domain: String): Map<String, String>

    fun flush()
}
