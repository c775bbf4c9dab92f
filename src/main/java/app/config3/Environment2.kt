/*
 * Selects the backend target: country-keyed tiers, a named dev stack, or explicit api and web
 * endpoints.
 */
package app.config3

import com.cylanix.coremodules.config.contract.Country

sealed class Environment2 {
    /**
     * Only Prod defaults its country, to US.
     */
    data class Prod(val country: Country = Country.US) : Environment2()

    data class QA(val country: Country) : Environment2()

    data class Cert(val country: Country) : Environment2()

    data class DevStack(val name: String) : Environment2()

    data class Custom(
        val api: String,
        val web: String,
    ) : Environment2()
}
