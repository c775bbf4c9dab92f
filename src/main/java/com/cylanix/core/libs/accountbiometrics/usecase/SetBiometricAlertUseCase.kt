package com.cylanix.core.libs.accountbiometrics.usecase

import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import com.cylanix.core.libs.accountbiometrics.model.BiometricsActionResult

interface SetBiometricAlertUseCase {
  /**
   * Takes the same arguments, in the same order, as BiometricAlertStore.saveAlert.
   */
  suspend fun setBiometricAlert(
      alertId: String,
      key: String,
      data: BiometricAlertData,
  ): BiometricsActionResult
}
