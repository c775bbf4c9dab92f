/*
 * Names the account network request flows, each carrying a lower snake case string that toString
 * returns, so the constant prints as that string.
 */
package com.cylanix.core.libs.accountcommon.usecase

enum class NetworkRequestFlow(val value: String) {
    BIOMETRIC_SESSION("biometric_session"),
    REFRESH_SESSION("refresh_session"),
    PRIOR_SESSION("prior_session"),
    REFRESH_PERMIT("refresh_permit"),
    DELETE_SESSION("delete_session"),
    USER("user"),
    SOCIAL_PROFILE("social_profile"),
    ACCOUNT_POLICY("account_policy"),
    DISCOVERY("discovery");

    override fun toString() = value
}
