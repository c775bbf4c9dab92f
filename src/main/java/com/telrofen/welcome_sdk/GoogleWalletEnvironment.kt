/*
 * Pairs each wallet environment with its protocol string: production signed, sandbox unsigned.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep

@Keep
enum class GoogleWalletEnvironment(val protocol: String) {
    PRODUCTION("openid4vp-v1-signed"), SANDBOX("openid4vp-v1-unsigned")
}
