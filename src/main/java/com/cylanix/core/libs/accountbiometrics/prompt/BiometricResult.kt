/*
 * Outcome of a biometric authentication: failed, cancelled, or successful with the Cipher to use.
 */
package com.cylanix.core.libs.accountbiometrics.prompt

import javax.crypto.Cipher

sealed interface BiometricResult {
    object Failed : BiometricResult
    object Cancelled : BiometricResult
    data class Success(val cipher: Cipher) : BiometricResult
}
