/*
 * Names the reasons a new session was issued, each paired with a string label.
 */
package com.cylanix.core.libs.accountsession.model

enum class NewSessionUpdateReason(val value: String) {
    LOGIN_WITH_WEBVIEW("login_with_webview"),
    LOGIN_WITH_BIOMETRICS("login_with_biometrics"),
    REFRESHED("refreshed"),
    REFRESH_VIA_PERMITS("refresh_via_permits"),
    REFRESH_VIA_GEOLOCATION("refresh_via_geolocation");

    /**
     * Returns the label, e.g. REFRESHED gives "refreshed".
     */
    override fun toString(): String {
        return value
    }
}
