/*
 * Reports whether strong biometric authentication can be used for a namespace. getAvailability
 * builds a BiometricManager on each call from the Context of the CoreConfig registered in coreIoC.
 * It asks whether BIOMETRIC_STRONG authentication can run and maps the status onto
 * BiometricsAvailability. The alert store is consulted only when that check succeeds.
 */
package com.cylanix.core.libs.accountbiometrics.usecase

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability
import com.cylanix.core.libs.accountbiometrics.store.BiometricAlertStore

internal class BiometricsAvailabilityUseCase(
    private val coreIoC: CoreIoC,
    private val secureStorage: BiometricAlertStore
): BiometricsAvailabilityUseCase2 {

    private fun getBiometricManager(): BiometricManager {
        return BiometricManager.from(getContext())
    }

    private fun getContext(): Context {
        // Throws IllegalArgumentException when no CoreConfig is registered or its context is null,
        // so getAvailability throws instead of returning a value.
        return coreIoC.get(CoreConfig::class.java)?.context
            ?: throw IllegalArgumentException("Please ensure that context is registered on ICoreConfig")
    }

    override fun getAvailability(namespace: String): BiometricsAvailability {
        return when (getBiometricManager().canAuthenticate(BIOMETRIC_STRONG)) {
            BIOMETRIC_SUCCESS ->
                if (secureStorage.isAlertPending(namespace)) {
                    BiometricsAvailability.DATA
                } else {
                    BiometricsAvailability.NO_DATA
                }
            // Hardware that is temporarily unavailable is reported the same way as having nothing
            // enrolled.
            BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricsAvailability.NOT_ENROLLED
            // Missing hardware and every unlisted status both fall to NOT_SUPPORTED.
            BIOMETRIC_ERROR_NO_HARDWARE -> BiometricsAvailability.NOT_SUPPORTED
            else -> BiometricsAvailability.NOT_SUPPORTED
        }
    }
}
