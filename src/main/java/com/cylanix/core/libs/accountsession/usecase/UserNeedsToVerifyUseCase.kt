/*
 * Fetches the user's verification status from the verification service and checks it against DFS
 * for DFS domains and SB for every other domain. Any domain is accepted, and a null domain is
 * still passed to productFor and countryFor. A new Retrofit client is built on every call. A
 * failed response or a null parse result throws IllegalStateException.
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
import app.bridge2.VerificationStatusChecks.isVerifiedFor
import verification.VerificationApi
import verification.VerificationParser

class UserNeedsToVerifyUseCase(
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

        // This may be null, and nothing stops the request when neither source supplies a domain.
        val sessionAppDomain = appDomain ?: coreConfig.config?.appDomain

        val verificationJsonObject = Retrofit.Builder()
            .client(retrofitFactory.okHttpClientOf().get())
            .baseUrl(retrofitFactory.apiIdentitiesOf().host)
            .build()
            .create(VerificationApi::class.java)
            .getVerificationStatus(userId = userEmail,
                                   product = coreApiIdentities.productFor(sessionAppDomain),
                                   location = coreApiIdentities.countryFor(sessionAppDomain),
                                   authToken = session.authToken.jwt)

        // Only a 2xx response body is parsed, and any other status leaves the status null.
        val verificationStatus = if (verificationJsonObject.isSuccessful){
            VerificationParser.parse(verificationJsonObject.body()?.string())
        } else
            null

        // A null domain falls to the else branch, so it is checked as SB.
        val productKey = when (sessionAppDomain) {
            is AppDomain.DFS -> "DFS"
            else -> "SB"
        }

        return (verificationStatus ?: error("Unable to get Verification Status")).isVerifiedFor(productKey)
    }

}
