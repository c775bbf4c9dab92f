package com.cylanix.libs.geolocationsdk.config

import com.cylanix.libs.geolocationsdk.api.Environment

class ConfigStore: IConfigStore {
    private var configOrNull: GeolocationConfig? = null
    /**
     * Safe to read before any config is set: all values are then null and no session attributes
     * are added. Session attributes sit beside "config" and replace it if they reuse that key.
     */
    override fun getAttributes(): Map<String, Any> {
        val e = configOrNull?.environment
        val c = "config"

        val eT = "environment"
        val eN = "devStackName"
        val appDString =  "appDomain"
        val p = "product"
        val cT = "country"
        return mapOf(
            c to mapOf(
                eT to e?.environmentName,
                eN to (e as? Environment.DevStack)?.name,
                cT to configOrNull?.country?.name,
                appDString to mapOf(
                    p to configOrNull?.appDomain?.name,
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
