/*
 * Lists the pages opened in the web view, each pairing a path with a title resource and a
 * CoreWebViewAuthState. Fixed pages are objects; pages that take arguments are data classes whose
 * path is computed once, in the superclass constructor call. Only ReferAFriend sets a URL
 * blocklist, and TermsUrlBlocklistPage uses its url argument unchanged as the path.
 */
package app.webview

import com.cylanix.coremodules.webview.CoreWebViewAuthState
import java.net.URLEncoder

sealed class WebViewPage(
    val pageUrl: String,
    val pageTitleRes: Int,
    val type: CoreWebViewAuthState,
    open val urlBlocklist: Pair<String, String>? = null,
) {

    data class SignUp(val queryParams: String? = null) : WebViewPage(
        pageUrl = StringBuilder().apply {
            append("/join")

            // Query parameters are only appended when present and not blank
            val trimmedParams = queryParams?.trimStart('?')
            /**
             * Leading question marks are stripped first, so "?ref=x" and "ref=x" both give
             * "/join?ref=x". Null, empty or a lone "?" leaves just "/join".
             */
            if (!trimmedParams.isNullOrBlank()) {
                append("?$trimmedParams")
            }
        }.toString(),
        pageTitleRes = ResourceIds.signUpTitle,
        type = CoreWebViewAuthState.AuthIdle
    )

    data class LogIn(val queryParams: String? = null) : WebViewPage(
        pageUrl = StringBuilder().apply {
            append("/login")

            // Same handling as sign-up: "??a=1" becomes "/login?a=1", and blank input leaves
            // "/login".
            val trimmedParams = queryParams?.trimStart('?')
            if (!trimmedParams.isNullOrBlank()) {
                append("?$trimmedParams")
            }
        }.toString(),
        pageTitleRes = ResourceIds.logInTitle,
        type = CoreWebViewAuthState.AuthIdle
    )

    object UserOnboarding : WebViewPage(
        pageUrl = "/user-onboarding",
        pageTitleRes = ResourceIds.logInTitle,
        type = CoreWebViewAuthState.AuthIdle
    )

    object TwoFactorAuth : WebViewPage(
        pageUrl = "/account/two-factor-authentication",
        pageTitleRes = ResourceIds.twoFactorAuthTitle,
        type = CoreWebViewAuthState.AuthExpired
    )

    object Support : WebViewPage(
        pageUrl = "/support",
        pageTitleRes = ResourceIds.supportTitle,
        type = CoreWebViewAuthState.AuthRequired
    )

    object Settings : WebViewPage(
        pageUrl = "/account/settings/webview",
        pageTitleRes = ResourceIds.settingsTitle,
        type = CoreWebViewAuthState.AuthExpired
    )

    object AcceptTerms : WebViewPage(
        pageUrl = "/user-onboarding/accept-terms",
        pageTitleRes = ResourceIds.acceptTermsTitle,
        type = CoreWebViewAuthState.AuthExpired
    )

    object Verification : WebViewPage(
        pageUrl = "/verification",
        pageTitleRes = ResourceIds.verificationTitle,
        type = CoreWebViewAuthState.AuthExpired
    )

    data class PasswordReset(val relativePath: String) : WebViewPage(
        pageUrl = "/password-reset/$relativePath",
        pageTitleRes = ResourceIds.passwordResetTitle,
        type = CoreWebViewAuthState.AuthExpired
    )

    data class ReferAFriend(
        val deviceId: String,
        override val urlBlocklist: Pair<String, String>?
        ) : WebViewPage(
            pageUrl = StringBuilder().apply {
                append("/refer")

                if (deviceId.isNotBlank()) {
                    // Form-style encoding turns a space into a plus sign and a slash into %2F; a
                    // blank id leaves plain "/refer".
                    val encodedDeviceId = URLEncoder.encode(deviceId, "UTF-8")
                    append("?deviceId=$encodedDeviceId")
                }
            }.toString(),
            pageTitleRes = ResourceIds.referAFriendTitle,
            type = CoreWebViewAuthState.AuthExpired,
    )

    data class LinkAccount(val relativePath: String) : WebViewPage(
        pageUrl = "/link$relativePath",
        pageTitleRes = ResourceIds.linkAccountTitle,
        type = CoreWebViewAuthState.AuthExpired
    )

    data class TermsUrlBlocklistPage(
        val url: String,
        val titleRes: Int
    ) : WebViewPage(
        pageUrl = url,
        pageTitleRes = titleRes,
        type = CoreWebViewAuthState.AuthPending
    )
}
