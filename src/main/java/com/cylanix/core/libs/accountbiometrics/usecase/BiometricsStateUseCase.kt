package com.cylanix.core.libs.accountbiometrics.usecase

import com.cylanix.core.libs.accountbiometrics.model.BiometricsActionResult

interface BiometricsStateUseCase {
  /**
   * Suspend-style signature: returns either the result or a suspension marker, and resumes through
   * the continuation.
   */
  suspend fun checkBiometricsState(alertId: String): BiometricsActionResult
}
