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
  suspend fun loadAlert(userId: String): AuthState

  /**
   * Persists alert data for the given user.
   */
  suspend fun saveAlert(
      userId: String,
      userName: String,
      data: BiometricAlertData,
  ): BiometricsActionResult

  /**
   * Removes stored alert data for the given user.
   */
  suspend fun removeAlert(userId: String, userName: String): BiometricsActionResult

  /**
   * Checks whether an alert is pending for the given user.
   */
  suspend fun getAlertStatus(userId: String): Boolean

  /**
   * Returns true if an alert is pending for the given user.
   */
  fun isAlertPending(userId: String): Boolean
}
