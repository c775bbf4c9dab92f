package com.cylanix.libs.geolocationsdk.featureflagging

import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.google.gson.JsonElement

interface IFeatureFlagManager : IAttributeProvider {
    fun register(logHandler: IFeatureFlagLogHandler)

    /** Starts the experiment client for this config; the state manager hears when it is ready. */
    fun initializeAmplitude(config: GeolocationConfig)

    fun getFeatureFlagValue(flag: FeatureFlag): JsonElement
}
