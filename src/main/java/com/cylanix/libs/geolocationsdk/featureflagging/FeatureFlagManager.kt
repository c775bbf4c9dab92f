package com.cylanix.libs.geolocationsdk.featureflagging

import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.config.GeolocationConfig
import com.cylanix.libs.geolocationsdk.logging.DeviceID
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent
import com.google.gson.JsonElement
import dagger.Lazy

/**
 * Keeps the flag values for the current environment and country. No experiment service is
 * reachable from this build, so starting the client completes at once with every flag at its
 * default, and the state manager is told the client is ready.
 */
internal class FeatureFlagManager(
    private val appConfig: AppConfig,
    private val deviceID: DeviceID,
    private val sdkStateManager: Lazy<ISDKStateManager>,
) : IFeatureFlagManager {
    private val logHandlers = mutableListOf<IFeatureFlagLogHandler>()
    private val values = mutableMapOf<FeatureFlag, JsonElement>()
    private var startedFor: GeolocationConfig? = null

    override fun register(logHandler: IFeatureFlagLogHandler) {
        logHandlers.add(logHandler)
    }

    override fun initializeAmplitude(config: GeolocationConfig) {
        synchronized(values) {
            values.clear()
            startedFor = config
        }
        deviceID.getID()?.let { id -> logHandlers.forEach { it.handleDeviceIDSet(id) } }
        logHandlers.forEach {
            it.handleFeatureFlagManagerLog(
                "Experiment Client Started",
                mapOf(
                    "environment" to config.environment.environmentName,
                    "country" to config.country.name,
                    "app" to appConfig.appPackage,
                ),
                false,
            )
        }
        sdkStateManager.get().sendEvent(SDKStateManagerEvent.CompleteInitializeAmplitude(config))
    }

    override fun getFeatureFlagValue(flag: FeatureFlag): JsonElement =
        synchronized(values) { values[flag] } ?: flag.defaultValue

    override fun getAttributes(): Map<String, Any?> = mapOf(
        "featureFlags" to FeatureFlag.values().associate { it.key to getFeatureFlagValue(it).toString() },
    )
}
