package com.cylanix.libs.geolocationsdk.config

import com.cylanix.libs.geolocationsdk.api.Environment

class ConfigStore: IConfigStore {
    private var configOrNull: GeolocationConfig? = null
    /**
     * Safe to read before any config is set: all values are then null and no session attributes
     * are added. Session attributes join the entries inside "config" and replace any that share a key.
     */
    override fun getAttributes(): Map<String, Any> {
        val environment = configOrNull?.environment
        return mapOf(
            "config" to mapOf(
                "environment" to environment?.environmentName,
                "devStackName" to (environment as? Environment.DevStack)?.name,
                "country" to configOrNull?.country?.name,
                "appDomain" to mapOf(
                    "product" to configOrNull?.appDomain?.name,
                    "region" to configOrNull?.appDomain?.getRegionOrNJ()
                )
            ) + (configOrNull?.session?.attributes ?: mapOf())
        )
    }
    /**
     * Reading before the first set throws ConfigNotSetException.
     */
    override var config: GeolocationConfig
        get() = configOrNull
            ?: throw ConfigNotSetException()
        set(value) { configOrNull = value }
}
