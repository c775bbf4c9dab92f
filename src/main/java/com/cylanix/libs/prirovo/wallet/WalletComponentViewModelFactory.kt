/*
 * Builds WalletComponentViewModel instances, holding the shared dependencies once and taking only
 * the per-card domain, role and preview flag at each call.
 */
package com.cylanix.libs.prirovo.wallet

import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import com.cylanix.libs.prirovo.state.CardRole
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase
import kotlinx.coroutines.CoroutineScope

class WalletComponentViewModelFactory internal constructor(
    private val coreIoC: CoreIoC,
    private val createWalletComponentStateUseCase: CreateWalletComponentStateUseCase,
    private val storage: WalletBalanceStore,
    private val getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
    private val coroutineScope: CoroutineScope,
    private val handleMenuActionUseCase: HandleMenuActionUseCase,
    private val trackAnalyticsUseCase: NotificationBadgePresenter,
) {
    /**
     * Each call returns a new view model, but all of them share the one coroutine scope, balance
     * store and use cases given to this factory. isPreview defaults to false.
     */
    fun create(
        appDomain: AppDomain?,
        role: CardRole,
        isPreview: Boolean = false,
    ) = WalletComponentViewModel(
        coreIoC,
        appDomain,
        role,
        isPreview,
        createWalletComponentStateUseCase,
        storage,
        getPriroVoConfigUseCase,
        coroutineScope,
        handleMenuActionUseCase,
        trackAnalyticsUseCase,
    )
}
