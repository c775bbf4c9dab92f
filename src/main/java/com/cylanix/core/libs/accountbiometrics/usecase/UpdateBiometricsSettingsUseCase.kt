package com.cylanix.core.libs.accountbiometrics.usecase

import com.cylanix.core.libs.accountbiometrics.model.BiometricsActionResult

interface UpdateBiometricsSettingsUseCase {
  /**
   * The order is email, then reauthToken. Both are Strings, so swapping them still compiles.
   */
  suspend fun updateBiometricsSettings(
      key: String,
      form: String,
  ): BiometricsActionResult
}
