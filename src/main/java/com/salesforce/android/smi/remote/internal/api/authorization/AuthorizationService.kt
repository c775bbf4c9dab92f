/*
 * Supplies the access token for messaging calls and keeps it both in memory and in AuthStore.
 * authorize takes the mutex and reuses the cached or stored Auth unless it is forced or expired.
 * Otherwise requestToken picks one of three paths: a verified request that needs the identity
 * token, renewal of an existing unauthenticated token, or a fresh unauthenticated token. The
 * result is saved and cached. Only authorize, updateLastEventId, lastEventId and reset share
 * cachedAuth under the mutex. When verification is required, setCustomerIdentityToken must run
 * before a token is first requested.
 */
package com.salesforce.android.smi.remote.internal.api.authorization

import base.BaseService
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.database.AuthStore
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.data.model.Device
import com.salesforce.android.smi.network.data.model.Install
import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.userVerification.UserVerificationAuthTokenRequest
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Hands out the access token for calls to the messaging service: the stored one while it is
 * valid, otherwise a renewed or new one, which is stored again.
 */
class AuthorizationService private constructor(
    serviceAPI: URL,
    private val organizationId: String,
    private val developerName: String,
    private val isUserVerificationRequired: Boolean,
    private val install: Install,
    private val authStore: AuthStore,
    private val api: AuthorizationApi?,
) : BaseService() {

    private val logger = Logger.getLogger(AuthorizationService::class.java.name)
    private val mutex = Mutex()
    private var cachedAuth: Auth? = null
    private var customerIdentityToken: String? = null

    /**
     * An injected api is used as is. Otherwise Retrofit is built over the service URL, trimmed so
     * it ends in exactly one slash as Retrofit base URLs require: a base ending in "//" ends in
     * "/" afterwards.
     */
    private val authorizationApi: AuthorizationApi = api ?: retrofitBuilder()
        .baseUrl(serviceAPI.toString().trimEnd('/') + "/")
        .addConverterFactory(MoshiConverterFactory.create(moshi()))
        .client(okHttpClientBuilder().addInterceptor(defaultInterceptor()).build())
        .build()
        .create(AuthorizationApi::class.java)

    /**
     * The host's identity token, needed when the deployment verifies users.
     */
    fun setCustomerIdentityToken(token: String?) {
        customerIdentityToken = token
    }

    /**
     * The current token. With [force] (the service refused the last one) a stored token is not
     * reused: an unauthenticated one is renewed, a verified one requested again.
     */
    suspend fun authorize(force: Boolean = false): Result<Auth> = mutex.withLock {
        try {
            // The store is read by verification mode, and only when nothing is cached yet.
            val current = cachedAuth ?: authStore.read(isUserVerificationRequired)
            if (!force && current != null && !current.isExpired()) {
                cachedAuth = current
                return@withLock Result.Success(current)
            }
            // The current Auth is passed even when it is expired or forced, so an unauthenticated
            // token can be renewed rather than replaced.
            val auth = requestToken(current)
            authStore.save(auth)
            cachedAuth = auth
            Result.Success(auth)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Authorization failed", e)
            Result.Error(e)
        }
    }

    /**
     * Remembers the id of the last server-sent event, so a reconnect resumes after it.
     */
    suspend fun updateLastEventId(lastEventId: String?) = mutex.withLock {
        // The in-memory copy changes only if one exists, but the store is updated regardless.
        cachedAuth = cachedAuth?.copy(lastEventId = lastEventId)
        authStore.updateLastEventId(isUserVerificationRequired, lastEventId)
    }

    /**
     * This reads memory only, so it returns null after reset or before the first authorize.
     */
    suspend fun lastEventId(): String? = mutex.withLock { cachedAuth?.lastEventId }

    /**
     * Forgets the token held in memory; the next [authorize] reads the store again.
     */
    suspend fun reset() = mutex.withLock { cachedAuth = null }

    private suspend fun requestToken(current: Auth?): Auth {
        val device = install.device
        // The verified path always asks for a new token and never uses current.
        if (isUserVerificationRequired) {
            val identityToken = customerIdentityToken
                ?: throw IllegalStateException("User verification is required but no identity token is set")
            val response = authorizationApi.requestAuthenticatedToken(
                UserVerificationAuthTokenRequest(organizationId, developerName, CAPABILITIES_VERSION, Device.OS, device.deviceId, identityToken),
                install.appName, Device.DEVICE_TYPE, Device.OS, device.osVersion, install.clientVersion,
            )
            return Auth.parseJwt(response.accessToken, null, response.lastEventId, isAuthenticated = true)
        }
        // Renewal is tried only for an unauthenticated token. An HttpException falls through to a
        // fresh request, while any other exception reaches authorize.
        if (current != null && !current.isAuthenticated) {
            try {
                val renewed = authorizationApi.renewUnauthenticatedToken(
                    UnauthenticatedRenewTokenRequest(organizationId, developerName, CAPABILITIES_VERSION, Device.OS, device.deviceId, current.rawJwt),
                    install.appName, Device.DEVICE_TYPE, Device.OS, device.osVersion, install.clientVersion,
                )
                // The old refresh token is kept, and the old event id is used when the response
                // carries none.
                return Auth.parseJwt(renewed.accessToken, current.refreshToken, renewed.lastEventId ?: current.lastEventId, isAuthenticated = false)
            } catch (e: HttpException) {
                // A token the service no longer knows cannot be renewed: ask for a new one.
                logger.log(Level.INFO, "Token renewal refused (${e.code()}), requesting a new token")
            }
        }
        val response = authorizationApi.requestUnauthenticatedToken(
            UnauthenticatedTokenRequest(organizationId, developerName, CAPABILITIES_VERSION, Device.OS, device.deviceId),
            install.appName, Device.DEVICE_TYPE, Device.OS, device.osVersion, install.clientVersion,
        )
        return Auth.parseJwt(response.accessToken, null, response.lastEventId, isAuthenticated = false)
    }

    companion object {
        /**
         * Sent in the body of every token request.
         */
        const val CAPABILITIES_VERSION = "248"

        fun create(
            serviceAPI: URL,
            organizationId: String,
            developerName: String,
            isUserVerificationRequired: Boolean,
            install: Install,
            authStore: AuthStore,
            api: AuthorizationApi? = null,
        ): AuthorizationService = AuthorizationService(
            serviceAPI, organizationId, developerName, isUserVerificationRequired, install, authStore, api,
        )
    }
}
