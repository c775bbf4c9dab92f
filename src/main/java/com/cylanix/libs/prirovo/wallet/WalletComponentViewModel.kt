/*
 * Exposes wallet component state as a StateFlow built by merging three sources: a load built from
 * the PriroVo wallet config, stored balance-visibility changes applied to the loaded state, and
 * full reloads triggered by refresh signals. Menu actions and visibility changes run on the
 * supplied coroutine scope. After a Wallet2 action completes, a refresh is requested.
 */
package com.cylanix.libs.prirovo.wallet

import app.prirovo.config.PriroVoConfig
import app.prirovo.config.Action
import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import app.ioc.CoreIoC
import com.cylanix.libs.prirovo.state.CardRole
import com.cylanix.libs.prirovo.state.WalletState
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WalletComponentViewModel internal constructor(
    private val coreIoC: CoreIoC,
    val appDomain: AppDomain2?,
    val role: CardRole,
    val balanceVisible: Boolean,
    private val createWalletComponentStateUseCase: CreateWalletComponentStateUseCase,
    private val storage: WalletBalanceStore,
    private val getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
    private val coroutineScope: CoroutineScope,
    private val handleMenuActionUseCase: HandleMenuActionUseCase,
    private val trackAnalyticsUseCase: NotificationBadgePresenter,
) {
    /**
     * No replay or buffer, so a signal emitted while no collector is active is dropped.
     */
    private val refreshSignal = MutableSharedFlow<Unit>()

    /**
     * Must be declared after refreshSignal, which the merged flow captures. Starts as Hidden until
     * the first load emits.
     */
    val uiState: StateFlow<WalletState> =
        loadWalletComponentState().toStateFlow(WalletState.Hidden)

    /**
     * A null config becomes an IllegalArgumentException, which fails the flow that called it.
     */
    private suspend fun getPriroVoConfig(appDomain: AppDomain2?): PriroVoConfig =
        getPriroVoConfigUseCase.get(appDomain)
            ?: throw IllegalArgumentException("Unable to retrieve PriroVo config")

    private fun getCoreConfig(): CoreConfig2 =
        coreIoC.resolve(CoreConfig2::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    /**
     * Prefers the constructor domain and otherwise falls back to the core config, throwing if
     * neither has one. The state load passes the raw nullable appDomain instead.
     */
    private fun resolveAppDomain(): AppDomain2 {
        return appDomain ?: getCoreConfig().getConfig()?.appDomain
        ?: throw IllegalArgumentException("Please ensure that AppDomain is set in CoreConfig")
    }

    private fun loadWalletComponentState(): Flow<WalletState> {
        val stateFlow = flow {
            val cwcsuc = createWalletComponentStateUseCase
            val priroVoConfig = getPriroVoConfig(appDomain)
            val walletConfig = priroVoConfig.walletConfig
            // If the PriroVo config is missing, getPriroVoConfig throws, and the load fails
            // instead of emitting.
            emit(cwcsuc.execute(walletConfig, appDomain, role, balanceVisible))
        }

        // Applies stored balance visibility changes to the current loaded state
        val balanceFlow = storage.observeBalance().map { showBalance ->
            val current = uiState.value
            (current as? WalletState.Loaded)?.copy(visible = showBalance) ?: current
        }

        // Rebuilds the state each time a refresh is requested
        val refreshFlow = flow {
            // Each signal re-runs the whole load, including the config fetch. Because emitAll
            // suspends collect until that load finishes, signals are handled one at a time.
            refreshSignal.collect { emitAll(stateFlow) }
        }

        // The sources run concurrently. A stored value arriving before the load finishes maps
        // Hidden to Hidden, so the visibility it carries is not applied to the state loaded
        // afterwards.
        return merge(stateFlow, balanceFlow, refreshFlow)
    }


    /**
     * With the default WhileSubscribed, upstream stops when the last subscriber leaves. A new
     * subscriber restarts it, which reloads the state.
     */
    private fun <T> Flow<T>.toStateFlow(initialValue: T): StateFlow<T> =
        stateIn(coroutineScope, SharingStarted.WhileSubscribed(), initialValue)


    /**
     * Dispatches a wallet menu action and refreshes the state after [Action.Wallet2] actions.
     */
    fun onAction(action: Action) {
        coroutineScope.launch {
            // await makes the refresh below wait until the action has completed.
            handleMenuActionUseCase.execute(action, resolveAppDomain(), coroutineScope).await()

            if (action is Action.Wallet2) {
                requestRefresh()
            }
        }
    }

    /**
     * Reports the new balance visibility and stores it via [WalletBalanceStore.setShowBalance].
     */
    fun onBalanceVisibilityChange(newValue: Boolean) {
        coroutineScope.launch {
            trackAnalyticsUseCase.setBadgeSuppressed(appDomain, newValue)
            // Writing to the store makes balanceFlow re-emit the loaded state with the new
            // visibility.
            storage.setShowBalance(newValue)
        }
    }

    fun trackBalanceRevealed(visible: Boolean) {
        // Only a reveal resets the badge. Hiding the balance does nothing here.
        if (visible) {
            trackAnalyticsUseCase.resetBadge(appDomain)
        }
    }

    fun trackBalanceVisibility(visible: Boolean) {
        trackAnalyticsUseCase.setIndicatorVisible(appDomain, visible)
    }

    suspend fun requestRefresh() {
        // Suspends until active subscribers take the signal and returns at once if there are none.
        refreshSignal.emit(Unit)
    }
}
