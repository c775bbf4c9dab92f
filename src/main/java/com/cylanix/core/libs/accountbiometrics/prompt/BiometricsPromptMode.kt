/*
 * Serializable so it can travel as an intent extra: it selects which flow BiometricsPromptActivity
 * runs, carrying the iv for decryption or the alert for promotion.
 */
package com.cylanix.core.libs.accountbiometrics.prompt

import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import java.io.Serializable

sealed interface BiometricsPromptMode : Serializable {
    object SetCredentials : BiometricsPromptMode
    data class GetCredentials(val iv: String?) : BiometricsPromptMode

    data class PromoteAndSetCredentials(
        val alertData: BiometricAlertData
    ) : BiometricsPromptMode

    object Failure : BiometricsPromptMode
}
