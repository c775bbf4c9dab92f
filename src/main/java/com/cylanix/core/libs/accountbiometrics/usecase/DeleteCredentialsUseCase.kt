/*
 * Turns the store's boolean getAlertStatus result for an alert id into a BiometricsActionResult:
 * true gives SUCCESS and false gives FAILURE, with nothing else read or changed.
 */
package com.cylanix.core.libs.accountbiometrics.usecase

import com.cylanix.core.libs.accountbiometrics.model.BiometricsActionResult
import com.cylanix.core.libs.accountbiometrics.store.BiometricAlertStore

internal class DeleteCredentialsUseCase (
    private val secureStorage: BiometricAlertStore
): BiometricsStateUseCase {

    override suspend fun checkBiometricsState(alertId: String): BiometricsActionResult {
        return if (secureStorage.getAlertStatus(alertId)) {
            BiometricsActionResult.SUCCESS
        } else {
            BiometricsActionResult.FAILURE
        }
    }
}
