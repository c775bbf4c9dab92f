package com.cylanix.libs.geolocationsdk.featureflagging

/** Receives what the feature flag manager wants logged. */
interface IFeatureFlagLogHandler {
    fun handleDeviceIDSet(deviceID: String)
    fun handleFeatureFlagManagerLog(name: String, properties: Map<String, String>, logToDatadog: Boolean)
}
