/*
 * setBiometricAlert forwards the alert id, key and data unchanged to the store's saveAlert and
 * returns its result, so any checks or failures come from the store.
 */
package com.cylanix.core.libs.accountbiometrics.usecase

import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import com.cylanix.core.libs.accountbiometrics.store.BiometricAlertStore

internal class SaveCredentialsUseCase(
    private val secureStorage: BiometricAlertStore
): SetBiometricAlertUseCase {

    override suspend fun setBiometricAlert(alertId: String, key: String, data: BiometricAlertData) =
        secureStorage.saveAlert(alertId, key, data)
}
