/*
 * deleteBiometrics passes its key straight to the store's loadAlert and returns whatever that
 * yields, adding no logic of its own.
 */
package com.cylanix.core.libs.accountbiometrics.usecase

import com.cylanix.core.libs.accountbiometrics.store.BiometricAlertStore

internal class GetCredentialsUseCase(
    private val secureStorage: BiometricAlertStore
): DeleteBiometricsUseCase {
    override suspend fun deleteBiometrics(key: String) = secureStorage.loadAlert(key)
}
