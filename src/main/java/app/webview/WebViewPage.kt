package app.webview

import com.cylanix.coremodules.webview.a_2
import java.net.URLEncoder

sealed class WebViewPage(
    val pageUrl: String,
    val pageTitleRes: Int,
    val type: a_2,
    open val urlBlocklist: Pair<String, String>? = null,
) {

    data class SignUp(val queryParams: String? = null) : WebViewPage(
        pageUrl = StringBuilder().apply {
            append("/join")

            // Query parameters are only appended when present and not blank
            val trimmedParams = queryParams?.trimStart(*charArrayOf())
            if (!trimmedParams.isNullOrBlank()) {
                append("?$trimmedParams")
            }
        }.toString(),
        pageTitleRes = ResourceIds.signUpTitle,
        type = a_2.a_3.a
    )

    data class LogIn(val queryParams: String? = null) : WebViewPage(
        pageUrl = StringBuilder().apply {
            append("/login")

            val trimmedParams = queryParams?.trimStart(*charArrayOf())
            if (!trimmedParams.isNullOrBlank()) {
                append("?$trimmedParams")
            }
        }.toString(),
        pageTitleRes = ResourceIds.logInTitle,
        type = a_2.a_3.a
    )

    object UserOnboarding : WebViewPage(
        pageUrl = "/user-onboarding",
        pageTitleRes = ResourceIds.logInTitle,
        type = a_2.a_3.a
    )

    object TwoFactorAuth : WebViewPage(
        pageUrl = "/account/two-factor-authentication",
        pageTitleRes = ResourceIds.twoFactorAuthTitle,
        type = a_2.c_2.a
    )

    object Support : WebViewPage(
        pageUrl = "/support",
        pageTitleRes = ResourceIds.supportTitle,
        type = a_2.d_2.a
    )

    object Settings : WebViewPage(
        pageUrl = "/account/settings/webview",
        pageTitleRes = ResourceIds.settingsTitle,
        type = a_2.c_2.a
    )

    object AcceptTerms : WebViewPage(
        pageUrl = "/user-onboarding/accept-terms",
        pageTitleRes = ResourceIds.acceptTermsTitle,
        type = a_2.c_2.a
    )

    object Verification : WebViewPage(
        pageUrl = "/verification",
        pageTitleRes = ResourceIds.verificationTitle,
        type = a_2.c_2.a
    )

    data class PasswordReset(val relativePath: String) : WebViewPage(
        pageUrl = "/password-reset/$relativePath",
        pageTitleRes = ResourceIds.passwordResetTitle,
        type = a_2.c_2.a
    )

    data class ReferAFriend(
        val deviceId: String,
        override val urlBlocklist: Pair<String, String>?
        ) : WebViewPage(
            pageUrl = StringBuilder().apply {
                append("/refer")

                if (deviceId.isNotBlank()) {
                    val encodedDeviceId = URLEncoder.encode(deviceId, "UTF-8")
                    append("?deviceId=$encodedDeviceId")
                }
            }.toString(),
            pageTitleRes = ResourceIds.referAFriendTitle,
            type = a_2.c_2.a,
    )

    data class LinkAccount(val relativePath: String) : WebViewPage(
        pageUrl = "/link$relativePath",
        pageTitleRes = ResourceIds.linkAccountTitle,
        type = a_2.c_2.a
    )

    data class TermsUrlBlocklistPage(
        val url: String,
        val titleRes: Int
    ) : WebViewPage(
        pageUrl = url,
        pageTitleRes = titleRes,
        type = a_2.b_2.a
    )
}
