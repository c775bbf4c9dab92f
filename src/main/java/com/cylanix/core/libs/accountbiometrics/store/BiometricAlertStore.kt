package com.cylanix.core.libs.accountbiometrics.store

import app.auth.AuthState
import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import com.cylanix.core.libs.accountbiometrics.model.BiometricsActionResult

/**
 * Stores and manages biometric alert state per user.
 */
interface BiometricAlertStore {
  /**
   * Loads stored biometric alert data for the given user.
   */
  suspend fun loadAlert(namespace: String): AuthState

  /**
   * Persists alert data for the given user.
   */
  suspend fun saveAlert(
      namespace: String,
      token: String,
      biometricAlertData: BiometricAlertData,
  ): BiometricsActionResult

  /**
   * Removes stored alert data for the given user.
   */
  suspend fun removeAlert(namespace: String, token: String): BiometricsActionResult

  /**
   * Checks whether an alert is pending for the given user.
   */
  suspend fun getAlertStatus(namespace: String): Boolean

  /**
   * Returns true if an alert is pending for the given user.
   */
  fun isAlertPending(namespace: String): Boolean
}
