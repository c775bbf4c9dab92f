/*
 * Decides whether the user's state is outside a fixed list of restricted states for the configured
 * country. Config and identity services are resolved from the IoC container on each access, and
 * either one missing throws.
 */
package com.cylanix.core.libs.accountsession.usecase

import com.cylanix.coremodules.config.contract.Country
import app.config3.Config
import coreconfig.ICoreConfig
import coreconfig.config
import app.api.CoreApiIdentities as ICoreApiIdentities
import app.ioc.CoreIoC
import app.product.toCountry

class JurisdictionRestrictionCheck(
    private val coreIoC: CoreIoC,
) {
    /**
     * Countries absent from this map have no restricted states, so the check passes for them.
     */
    private val restrictedStatesByCountry: Map<Country, List<String>> by lazy { mapOf(Country.US to listOf("NJ")) }

    private val config
        get(): Config = coreIoC.resolve(ICoreConfig::class.java)?.config
            ?: throw IllegalArgumentException("Please ensure that Config is set on CoreConfig")

    private val coreApiIdentities
        get(): ICoreApiIdentities = coreIoC.resolve(ICoreApiIdentities::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreApiIdentities is registered on CoreIoC")

    fun isNotRestrictedState(): Boolean {
        val country = config.environment.toCountry()
        val restrictedStates = restrictedStatesByCountry[country] ?: emptyList()
        val stateCode = coreApiIdentities.countryFor(null)

        // State codes match ignoring case, and a null state code matches no entry.
        return !restrictedStates.any{ state ->
            state.equals(stateCode, ignoreCase = true)
        }
    }

}
