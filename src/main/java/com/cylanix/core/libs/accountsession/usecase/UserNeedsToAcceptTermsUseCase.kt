/*
 * Asks the jurisdiction service whether a user must accept terms for the current product,
 * returning true when the parsed terms carry risk flags. The domain comes from the argument,
 * falling back to config. Services are resolved from the IoC container on each access, and a new
 * Retrofit client is built on every call. Unsupported domains return false with no request made. A
 * failed response or a null parse result throws.
 */
package com.cylanix.core.libs.accountsession.usecase

import app.session.RefreshableSession
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig
import coreconfig.config
import app.api.CoreApiIdentities as ICoreApiIdentities
import app.ioc.CoreIoC
import network.headers.ApiIdentitiesProvider
import retrofit2.Retrofit
import app.bridge2.AttestationStatusChecks.hasRiskFlags
import app.terms.TermsParser
import app.terms.UserJurisdictionService

class UserNeedsToAcceptTermsUseCase(
    private val coreIoC: CoreIoC,
    private val retrofitFactory: ApiIdentitiesProvider,
) {

    private val coreApiIdentities
        get(): ICoreApiIdentities = coreIoC.resolve(ICoreApiIdentities::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreApiIdentities is registered on CoreIoC")

    private val coreConfig
        get(): ICoreConfig = coreIoC.resolve(ICoreConfig::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    suspend fun evaluate(session: RefreshableSession, userEmail: String, appDomain: AppDomain?): Boolean {
        // When neither the argument nor config supplies a domain, evaluation ends with false
        // before any network call.
        val safeAppDomain = appDomain ?: coreConfig.config?.appDomain ?: return false

        // Only sportsbook, casino and racing domains are checked for terms
        val product = when (safeAppDomain) {
            is AppDomain.Sportsbook, is AppDomain.Casino -> "SB"
            is AppDomain.Racing -> "RACING"
            else -> return false
        }

        val country = coreApiIdentities.countryFor(safeAppDomain)

        val termsJsonObject = Retrofit.Builder()
            .client(retrofitFactory.okHttpClientOf().get())
            .baseUrl(retrofitFactory.apiIdentitiesOf().host)
            .build()
            .create(UserJurisdictionService::class.java)
            .getUserJurisdictions(userId = userEmail, jurisdiction = country, product = product, authToken = session.authToken.jwt)

        val termsAndConditions = if (termsJsonObject.isSuccessful){
            TermsParser.parseTermsAndConditions(termsJsonObject.body()?.string())
        } else
            null

        // error throws IllegalStateException, so callers must handle a failed lookup apart from a
        // false result.
        return (termsAndConditions ?: error("Unable to get User Jurisdiction")).hasRiskFlags()
    }

}
