package com.cylanix.core.libs.accountsession.usecase

import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import app.session.Token
import session.isUnauthorized
import session.needsRefresh
import app.session.storage.PermitTracker
import app.api.CoreApiIdentities
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.DeleteSessionReasons
import com.cylanix.core.libs.accountsession.model.NewSessionUpdateReason
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter
import com.cylanix.core.libs.accountsession.sessionName
import com.cylanix.libs.geolocationsdk.contract.GeoTokenEvent
import com.cylanix.libs.geolocationsdk.contract.IGeolocationSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ObserveGeolocationTokensUseCase(
    private val coroutineScope: CoroutineScope,
    private val ioc: CoreIoC,
    private val sessionDataSource: PermitTracker,
    private val refreshPermitUseCase: RefreshPermitUseCase,
    private val coreWebViewSessionCache: SessionEventEmitter
) {
    private var listeningJob: Job? = null

    /**
     * Throws if not registered; inside the listener that ends collection.
     */
    private val coreApiIdentities
        get() = requireNotNull(ioc.get(CoreApiIdentities::class.java)) {
            "Please make sure to register ICoreApiIdentities in the ICoreIoC"
        }

    private fun findGeolocationSdk(): IGeolocationSdk? = ioc.get(IGeolocationSdk::class.java)

    // Refreshes the permit of every stored product that the geo token covers.
    private suspend fun handleNewGeoTokenEvent(event: GeoTokenEvent) {
        val rawValue = when (event) {
            is GeoTokenEvent.New -> event.token.rawValue
            is GeoTokenEvent.Invalidated -> event.token.rawValue
        }
        val jwtString = Token(rawValue)

        // A token with no "products" claim, or an empty one, refreshes nothing.
        val geoTokenProducts = jwtString.getListClaim("products").takeIf { it.isNotEmpty() } ?: return
        val productsToCheck = sessionDataSource.getProductNames()
            .mapNotNull { ProductKey(it).toProduct() }
        productsToCheck.forEach { product ->
            val sessionName = coreApiIdentities.sessionNameFor(product)
            val isPartOfNewGeoToken = geoTokenProducts.find { it.equals(sessionName, ignoreCase = true) } != null
            if (isPartOfNewGeoToken) refreshPermit(product, geoTokenProducts)
        }
    }

    private suspend fun refreshPermit(product: AppDomain?, geoTokenProducts: List<String>) {
        // Logged on every call, before the null checks; an SDK error counts as false.
        val hasGeoTokenJwt = runCatching { findGeolocationSdk()?.getGeolocationToken()?.rawValue != null }.getOrDefault(false)
        AccountUmObservability.log(
            AccountLogMessages.refreshPermitFromGeolocationLog,
            mapOf("hasGeoTokenJwt" to hasGeoTokenJwt)
        )
        if (product == null) return

        val sessionName = product.sessionName ?: return
        // Only sessions that need a refresh go on; a failed lookup counts as nothing to refresh.
        val session = runCatching { sessionDataSource.get(sessionName)?.takeIf { it.needsRefresh } }
            .getOrNull()
            ?: return

        if (geoTokenProducts.none { it.equals(session.product, ignoreCase = true) }) return

        // The session is kept on failure; only a 401 below emits a null session with the delete
        // flag set, and other failures change nothing.
        when (val result = refreshPermitUseCase.refresh(session, deleteSessionOnFailure = false, sessionName = sessionName).await()) {
            is RefreshPermitUseCase.PermitResult.Success -> {
                coreWebViewSessionCache.emitSession(
                    result.session,
                    NewSessionUpdateReason.REFRESH_VIA_GEOLOCATION.value,
                    false,
                    product
                )
            }
            is RefreshPermitUseCase.PermitResult.Failure -> {
                if (result.responseData?.isUnauthorized == true) {
                    val reason = DeleteSessionReasons.ACCOUNT_401
                    AccountUmObservability.log(
                        AccountLogMessages.deleteSessionCalledLog,
                        mapOf("reason" to reason.value)
                    )
                    coreWebViewSessionCache.emitSession(
                        null,
                        reason.value,
                        true,
                        product
                    )
                }
            }
        }
    }

    fun startListening() {
        // Skips only while a collector is active; a finished or cancelled job, for example one
        // that found no SDK registered, lets a later call start again.
        if (listeningJob?.isActive == true) return
        listeningJob = coroutineScope.launch {
            // Any exception from the flow or a handler is swallowed here, which ends collection
            // quietly until startListening is called again.
            runCatching {
                findGeolocationSdk()?.observableGeoTokenEvents
                    ?.collectLatest { handleNewGeoTokenEvent(it) }
            }
        }
    }
}
