/*
 * Builds the root screen by taking a view model from the entry point and collecting its brand and
 * wallet-list flows as Compose state. It then lays out session, wallet cards, menu and footer in
 * one vertically scrolling column themed by that brand. Wallet cards all go through one remembered
 * factory.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import action.runner.resolveStyle as themeBrandOf
import com.cylanix.libs.prirovo.FactoryRegistry
import app.config3.AppDomain2 as AppDomain
import com.cylanix.libs.prirovo.LeaveScreenDialogStyle
import com.cylanix.libs.prirovo.di.PriroVoEntryPoint
import com.cylanix.libs.prirovo.ui.composables.utils.OnLifecycleEvent
import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel
import com.cylanix.libs.prirovo.wallet.WalletComponentFactory
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModel
import menu.renderMenu
import theme.AppTheme
import theme.FormationTheme

@Composable
fun PriroVoRoot(
    priroVoComposableComponent: PriroVoEntryPoint,
    appDomain: AppDomain? = null,
    style: LeaveScreenDialogStyle? = null,
) {
    val scrollState = rememberScrollState()
    // Remembering keeps one view model across recompositions, so the collected flows and the
    // lifecycle callback stay tied to the same instance.
    val model = priroVoComposableComponent.rememberViewModel()
    val brand by model.appDomainState.collectAsState()
    val walletComponents by model.walletComponents.collectAsState()
    // Remembered so recompositions reuse one factory instead of constructing a new one each time.
    val walletComponentFactory = remember { WalletComponentFactory() }
    OnLifecycleEvent(model, model::trackViewed)

    // When appDomainState emits a new brand, everything inside recomposes under the new theme.
    FormationTheme(brand = brand) {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.layerBackgroundPrimary)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Children appear top to bottom in this call order.
            SessionComponent(model)
            WalletCards(walletComponentFactory, walletComponents)
            renderMenu(model, appDomain = appDomain, registry = FactoryRegistry.instance)
            FooterComponent(model)
        }
    }
}

@Composable
private fun WalletCards(
    factory: WalletComponentFactory,
    walletComponents: List<WalletComponentViewModel>,
) {
    // True only from two entries up: a single wallet renders under the outer root theme, and an
    // empty list renders no cards.
    val multiple = walletComponents.size > 1
    for (viewModel in walletComponents) {
        if (multiple) {
            // With several wallets, each card is themed for its own brand.
            FormationTheme(themeBrandOf(viewModel.appDomain), isSystemInDarkTheme()) {
                factory.Create(viewModel)
            }
        } else {
            factory.Create(viewModel)
        }
    }
}

/**
 * Without remember, getRootViewModel would run again on every recomposition.
 */
@Composable
private fun PriroVoEntryPoint.rememberViewModel(): PriroVoRootViewModel =
    remember { getRootViewModel() }
