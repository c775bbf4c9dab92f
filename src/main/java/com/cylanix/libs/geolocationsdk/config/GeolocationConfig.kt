/*
 * Holds the values the SDK starts with: auth token, environment, country, app domain and an
 * optional session, defaulting to Prod and Sportsbook in NJ; isValid checks the token and the
 * session.
 */
package com.cylanix.libs.geolocationsdk.config

import com.cylanix.libs.geolocationsdk.api.AppDomain
import com.cylanix.libs.geolocationsdk.api.Country
import com.cylanix.libs.geolocationsdk.api.Environment
import com.cylanix.libs.geolocationsdk.session.GeolocationSession
import validation.isValidToken

/**
 * Initial configuration values for bootstrapping the SDK
 */
data class GeolocationConfig(
    val clientAuthToken: String,
    var environment: Environment = Environment.Prod,
    var country: Country,
    var appDomain: AppDomain = AppDomain.Sportsbook(region = "NJ"),
    var session: GeolocationSession? = null
) {

    /**
     * Formatted string describing [appDomain] details
     */
    private val appDomainDetails
        get() = when (val domain = appDomain) {
            is AppDomain.Sportsbook -> "Sportsbook / ${domain.region}"
            is AppDomain.Casino -> "Casino / ${domain.region}"
            else -> domain::class.simpleName
        }

    /**
     * A null session passes; only a session whose isValid returns false fails, so a valid token
     * with no session gives true.
     */
    fun isValid(): Boolean =
        clientAuthToken.isValidToken() &&
        session?.isValid() != false

    /**
     * Sportsbook and Casino domains print their region; any other domain prints only its class
     * name.
     */
    override fun toString(): String = """
                -----------------
                GeolocationConfig
                clientAuthToken: $clientAuthToken
                country: $country
                environment: ${environment::class.simpleName}
                appDomain: $appDomainDetails
                session: ($session)
                -----------------
            """.trimIndent()
}
