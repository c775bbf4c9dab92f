/*
 * updateBiometricsSettings passes key and form unchanged to the store's removeAlert and returns
 * its result, touching no other state.
 */
package com.cylanix.core.libs.accountbiometrics.usecase

import com.cylanix.core.libs.accountbiometrics.store.BiometricAlertStore

internal class UpdateCredentialsUseCase (
    private val secureStorage: BiometricAlertStore
): UpdateBiometricsSettingsUseCase {

    override suspend fun updateBiometricsSettings(key: String, form: String) =
        secureStorage.removeAlert(key, form)
}
