package com.cylanix.core.libs.accountbiometrics.usecase

import app.auth.AuthState

interface DeleteBiometricsUseCase {
  /**
   * Keyed by email, while the alert use case and alert store key by userId.
   */
  suspend fun deleteBiometrics(key: String): AuthState
}
