package com.cylanix.libs.responsiblegaming

import com.cylanix.coremodules.webview.CoreWebViewAuthState

/**
 * The responsible-gaming web pages shown in a modal: [key] is the page's path, [resId] its title.
 * Every page needs the user's session.
 */
enum class ResponsibleGamingModalType(
    val key: String,
    val resId: Int,
    val authMode: CoreWebViewAuthState = CoreWebViewAuthState.AuthRequired,
) {
    REALITY_CHECK("/responsible-gaming/reality-check", StringResourceIds.realityCheckTitle),
    RESPONSIBLE_PLAY("/responsible-gaming", StringResourceIds.responsiblePlayTitle),
    MY_SPEND("/responsible-gaming/my-spend", StringResourceIds.mySpendTitle),
    DEPOSIT_LIMITS("/responsible-gaming/deposit-limits", StringResourceIds.depositLimitsTitle),
}
