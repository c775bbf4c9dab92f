package com.cylanix.libs.featuretoggles.data

import app.featuretoggles.FeatureTogglesConfig

/**
 * Holds loaded Feature Toggle config
 *
 * @property config [FeatureTogglesConfig]
 * @property rawJson Raw JSON config
 */
data class LoadedConfig(
    val config: FeatureTogglesConfig,
    val rawJson: String?,
)
