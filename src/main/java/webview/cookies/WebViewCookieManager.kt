package webview.cookies

import android.webkit.CookieManager
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability

/**
 * Thin [android.webkit.CookieManager] bridge used by [CookieWriter] for host-scoped cookie reads/writes.
 */
class WebViewCookieManager(
    private val cookieManagerProvider: () -> CookieManager
) : CookieManagerWrapper {
    /**
     * This is resolved on first use inside the try blocks below. A RuntimeException from the
     * provider is therefore logged like a failed call, and the provider is asked again on the next
     * call.
     */
    private val cookieManager : CookieManager by lazy {
        cookieManagerProvider()
    }

    /* Sets a cookie for the given domain.
     * related to [android.webkit.CookieManager.setCookie]
     *
     * @param domain The domain for which the cookie will be set.
     * @param value The cookie string, e.g. "name=value; Max-Age=60".
     */

    override fun setCookie2(domain: String, value: String) {
        try {
            cookieManager.setCookie(domain, value)

        } catch (e: RuntimeException) {
            // A failure is only logged, so the caller cannot tell that the cookie was not set.
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.WebViewProviderUnavailable(
                    operation = CoreWebViewLogEvent.WebViewProviderUnavailable.Operation.SetCookie,
                    errorMessage = e.message,
                ),
            )
        }
    }


    /**
     * Reads the cookies of a domain and parses them into a name-to-value map.
     * related to [android.webkit.CookieManager.getCookie]
     *
     * @param domain The domain whose cookies are read.
     */
    override fun getCookies(domain: String): Map<String, String> {
        // A null cookie string gives an empty map. Entries without "=" are dropped. With limit 2,
        // "t=a=b" parses to "t" to "a=b". A repeated name keeps its last value.
        return try {
            (cookieManager.getCookie(domain)?.split("; ")
                ?.filter { it.contains("=") }
                ?.associate {
                    val split = it.split("=", limit = 2)
                    split[0] to split[1]
                })?:emptyMap()
        } catch (e: RuntimeException) {
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.WebViewProviderUnavailable(
                    operation = CoreWebViewLogEvent.WebViewProviderUnavailable.Operation.GetCookies,
                    errorMessage = e.message,
                ),
            )
            // A provider failure looks the same to callers as a domain with no cookies.
            emptyMap()
        }
    }

    /**
     * Writes are made persistent here. A failure is logged and not rethrown.
     */
    override fun flush() {
        try {
            cookieManager.flush()
        } catch (e: RuntimeException) {
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.WebViewProviderUnavailable(
                    operation = CoreWebViewLogEvent.WebViewProviderUnavailable.Operation.Flush,
                    errorMessage = e.message,
                ),
            )
        }
    }
}
