/*
 * Builds a PriroVoEntryPoint by passing the caller's use cases, wallet storage, tracker and
 * registry, plus the app domain and session from the input, to the component builder inside a
 * PriroVoViewModelModule. The composition's coroutine scope goes into the module and also runs the
 * dismiss callback, so work launched there is cancelled when the composable leaves composition.
 */
package com.cylanix.libs.prirovo.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.cylanix.libs.prirovo.FactoryRegistry
import com.cylanix.libs.prirovo.state.PriroVoInput
import com.cylanix.libs.prirovo.usecase.AccountUseCase
import com.cylanix.libs.prirovo.usecase.DelegatedNavigationUseCase
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the PriroVo component once per composition and remembers it.
 */
@Composable
internal fun rememberPriroVoComposableComponent(
    input: PriroVoInput,
    getUserUseCase: AccountUseCase,
    walletLocalStorage: WalletBalanceStore,
    handleMenuActionDelegatedUseCase: DelegatedNavigationUseCase,
    tracker: PriroVoActionTracker,
    hasAcceptedTermsUseCase: HasAcceptedTermsUseCase,
    customItemRegistry: FactoryRegistry,
): PriroVoEntryPoint {
    // Fetched outside remember because remember's calculation lambda disallows composable calls
    // such as rememberCoroutineScope.
    val coroutineScope = rememberCoroutineScope()
    // remember has no keys, so the component is built only on first composition. Later
    // recompositions with a different input or different use cases keep the first component.
    return remember {
        PriroVoComponent.builder().appModule(
            PriroVoViewModelModule(
                priroVoContext = input.appDomain,
                session = input.session,
                composableCoroutineScope = coroutineScope,
                dismissModal = { dismissModal(coroutineScope, input) },
                getUserUseCase = getUserUseCase,
                walletLocalStorage = walletLocalStorage,
                handleMenuActionDelegatedUseCase = handleMenuActionDelegatedUseCase,
                priroVoActionTracker = tracker,
                hasAcceptedTermsUseCase = hasAcceptedTermsUseCase,
                customItemRegistry = customItemRegistry
            )
        )
            .build()
    }
}

/**
 * If input.modal is null, the launched coroutine returns at once. Otherwise it awaits the modal
 * and calls dismiss only when the awaited value is non-null.
 */
private fun dismissModal(coroutineScope: CoroutineScope, input: PriroVoInput) {
    coroutineScope.launch {
        (input.modal ?: return@launch)
            .await()?.dismiss()
    }
}
