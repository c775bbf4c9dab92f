package com.cylanix.core.libs.accountcommon.configuration

import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import app.product.toCountry
import com.cylanix.coremodules.config.contract.Country
import org.json.JSONObject

/**
 * An implementation of [ConfigurationDecoder] that checks the
 *  provided json values against what it can extract from the supplied [CoreIoC].
 */
class ConfigFeatureChecker(
    private val coreIoC: CoreIoC
) : ConfigurationDecoder<Boolean?> {

    private fun apiIdentities(): CoreApiIdentities {
        return coreIoC.resolve(CoreApiIdentities::class.java)
            ?: throw IllegalArgumentException("Please make sure to register ICoreApiIdentities on CoreIoC")
    }

    private fun coreConfig(): CoreConfig2 {
        return coreIoC.resolve(CoreConfig2::class.java)
            ?: throw IllegalArgumentException("Please make sure to set Config on ICoreConfig")
    }

    private fun countryCode(country: Country): String {
        return when (country) {
            Country.US -> "us"
            Country.CA -> "ca"
        }
    }

    /**
     *  Checks the json representation of the configuration settings.
     *  If provided with an [appDomainOverride] then it will use this appDomain, otherwise it uses the `appDomain` supplied in the ioc's config
     *
     *  @return true if the underlying feature is enabled, false otherwise.
     */
    override fun parseConfiguration(json: JSONObject, appDomainOverride: AppDomain2?): Boolean? {

        // using provided appdomain or getter from ioc
        val appDomain: AppDomain2? = appDomainOverride
            ?: run {
                // Only reached without an override. Throws IllegalArgumentException when
                // CoreConfig2 is not registered on the IoC.
                val config = coreConfig().config
                config?.appDomain
            }

        // "enabled" and its "default" are required. getJSONObject and getBoolean throw
        // JSONException if either is missing, rather than returning null.
        val enabledSchemaJson = json.getJSONObject("enabled")
        val defaultEnabled = enabledSchemaJson.getBoolean("default")

        // Returning here means the "region" and "countries" objects are never read, so they are
        // not required when there is no app domain.
        if (appDomain == null) {
            // no app domain, the default value is always used
            return defaultEnabled
        }

        val config = coreConfig().config
        // A missing config, missing environment, or an environment CountryMapper maps to null all
        // count as US.
        val country = config?.environment?.toCountry() ?: Country.US

        val region = apiIdentities().getRegionCode(appDomain) ?: ""

        val countryKey = countryCode(country)

        // extract fenced region and country cases
        val regionCases = enabledSchemaJson.getJSONObject("region")
        // Both case objects must exist or getJSONObject throws. Only the keys inside them are
        // optional.
        val countryCases = enabledSchemaJson.getJSONObject("countries")

        // a region missing from the json falls back to the default
        val regionEnabled = regionCases.optBoolean(region.lowercase(), defaultEnabled)

        // a country missing from the json falls back to the default
        val countryEnabled = countryCases.optBoolean(countryKey, defaultEnabled)

        // both need to be true for gate to be true
        return regionEnabled && countryEnabled
    }

}
