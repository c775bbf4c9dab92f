package com.cylanix.libs.featuretoggles.data

import app.config3.Environment2 as Environment
import app.featuretoggles.FeatureTogglesContextConfig

interface ToggleRemoteFetcher
{
  /**
   * A suspend function: where the rules file of the environment is served.
   */
  suspend fun fetchToggles(environment: Environment): FeatureTogglesContextConfig
}
