package com.cylanix.libs.featuretoggles.data

import app.featuretoggles.FeatureTogglesConfig

interface ToggleRepository
{
  fun getToggles(): FeatureTogglesConfig

  /**
   * getToggles is synchronous, while refresh is a suspend call.
   */
  suspend fun refresh()
}
