/*
 * Enumerates modules, each paired with a fixed lowercase string value.
 */
package com.cylanix.core.libs.accountsession.usecase

enum class Module(val value: String) {
    BIOMETRIC_LOGIN("biometric_login"),
    BIOMETRIC_APP_LAUNCH("biometric_app_launch"),
}
