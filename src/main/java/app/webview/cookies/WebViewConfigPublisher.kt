/*
 * On each toggle, gathers the web view display flags and deposit flags into one map. The map is
 * encoded with the JSON codec and passed to the cookie repository as the value of a single
 * wrapperAppConfig cookie.
 */
package app.webview.cookies

import com.cylanix.coremodules.webview.JsonCodec
import webview.cookies.CookieRepository

internal class WebViewConfigPublisher constructor(
    private val cookieUseCase: CookieRepository,
    private var jsonCreator: JsonCodec
) : ToggleListener {

    private val wrapperAppConfigKey = "wrapperAppConfig"
    private val showHeaderKey = "showHeader"
    private val showFooterKey = "showFooter"
    private val depositFooterShowKey = "depositFooterShow"
    private val depositPreventNavigationKey = "depositPreventNavigationToAccount"
    private val depositHardRedirectKey = "depositHardRedirectEnabled"
    private val postLoginRedirectKey = "postLoginRedirect"
    private val onDepositSuccessRedirectKey = "onDepositSuccessRedirect"

    override fun onToggle(
        showHeader: Boolean,
        showFooter: Boolean,
        depositFooterShow: Boolean,
        depositPreventNavigation: Boolean,
        depositHardRedirect: Boolean,
        postLoginRedirect: String?,
        onDepositSuccessRedirect: String?,
    ) {
        // The five booleans are always present. Each redirect string is added only when it is
        // non-null, so a null redirect leaves its key out entirely rather than storing null.
        val payload = hashMapOf<String, Any>(
            showHeaderKey to showHeader,
            showFooterKey to showFooter,
            depositFooterShowKey to depositFooterShow,
            depositPreventNavigationKey to depositPreventNavigation,
            depositHardRedirectKey to depositHardRedirect,
        )

        postLoginRedirect?.let {
            payload[postLoginRedirectKey] = it
        }
        onDepositSuccessRedirect?.let {
            payload[onDepositSuccessRedirectKey] = it
        }

        // linkedMapOf keeps insertion order. Here it holds one entry, wrapperAppConfig mapped to
        // the encoded payload text.
        val cookies = linkedMapOf(
            wrapperAppConfigKey to jsonCreator.encode(payload)
        )
        cookieUseCase.setCookies(cookies)
    }
}
