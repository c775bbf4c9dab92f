package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import app.prirovo.config.Action
import com.cylanix.libs.prirovo.state.CardRole
import com.cylanix.libs.prirovo.state.WalletState
import com.cylanix.libs.prirovo.ui.composables.utils.LoadingCrossfade
import com.cylanix.libs.prirovo.ui.composables.utils.withLoading
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModel
import theme.AppTheme

/**
 * A wallet card of the hub: the playable balance (hidden or shown as the user chose), the wallet's
 * balances, deposit and withdraw, and the balance details link. Skeleton while loading; nothing for
 * a card that is not offered (Idle).
 */
@Composable
fun WalletComponent(
    viewModel: WalletComponentViewModel,
    modifier: Modifier = Modifier,
) {
    val state = viewModel.uiState.collectAsState()
    if (state.value is WalletState.Idle) return

    LoadingCrossfade(
        state = state,
        isLoaded = { it is WalletState.Loaded },
        loadingContent = { showWalletLoading() },
        loadedContent = { loaded -> WalletCard(loaded as WalletState.Loaded, viewModel, modifier) },
    )
}

@Composable
private fun WalletCard(
    state: WalletState.Loaded,
    viewModel: WalletComponentViewModel,
    modifier: Modifier,
) {
    var showInfo by remember { mutableStateOf(false) }
    LaunchedEffect(state.visible) { viewModel.trackBalanceVisibility(state.visible) }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.small),
        shape = RoundedCornerShape(AppTheme.spacing.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
    ) {
        Column(modifier = Modifier.padding(AppTheme.spacing.medium)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CustomText(
                    text = state.playableBalanceLabel,
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.caption.textStyle,
                    textCase = CustomTextCase.NONE,
                    modifier = Modifier.clickable { showInfo = true },
                )
                Spacer(Modifier.weight(1f))
                CustomText(
                    text = if (state.visible) "Hide" else "Show",
                    color = AppTheme.colors.linkText,
                    style = AppTheme.typography.caption.textStyle,
                    textCase = CustomTextCase.NONE,
                    modifier = Modifier
                        .testTag("balance_visibility")
                        .clickable {
                            if (!state.visible) viewModel.trackBalanceRevealed(true)
                            viewModel.onBalanceVisibilityChange(!state.visible)
                        },
                )
            }
            CustomText(
                text = if (state.visible) state.playableBalanceValue else HIDDEN_BALANCE,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.title,
                textCase = CustomTextCase.NONE,
                modifier = Modifier.testTag(if (state.role == CardRole.PRIMARY) "playable_balance" else "playable_balance_secondary"),
            )
            state.balances.forEach { balance ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = if (balance.isNested) AppTheme.spacing.medium else AppTheme.spacing.xsmall,
                            top = AppTheme.spacing.xsmall,
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    CustomText(
                        text = balance.label,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption.textStyle,
                        textCase = CustomTextCase.NONE,
                    )
                    CustomText(
                        text = if (state.visible && !balance.locked) balance.value else HIDDEN_BALANCE,
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.caption.textStyle,
                        textCase = CustomTextCase.NONE,
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            ) {
                if (state.hasDeposit) {
                    CustomButton(
                        modifier = Modifier.weight(1f).testTag("deposit"),
                        style = CustomButtonStyle.primary,
                        onClick = { viewModel.onAction(Action.Wallet2.Promotions) },
                        text = "Deposit",
                    )
                }
                if (state.hasWithdraw) {
                    CustomButton(
                        modifier = Modifier.weight(1f).testTag("withdraw"),
                        style = CustomButtonStyle.secondary,
                        onClick = { viewModel.onAction(Action.Wallet2.Withdraw(state.role == CardRole.SECONDARY)) },
                        text = "Withdraw",
                    )
                }
            }
            CustomText(
                text = state.balanceDetailsLabel,
                color = AppTheme.colors.linkText,
                style = AppTheme.typography.caption.textStyle,
                textCase = CustomTextCase.NONE,
                modifier = Modifier
                    .padding(top = AppTheme.spacing.small)
                    .clickable { viewModel.onAction(state.balanceDetailsAction) },
            )
        }
    }

    PriroVoPopOverDialog(
        visible = showInfo,
        title = state.playableBalanceLabel,
        content = state.playableBalanceInfo.infoContent,
        onShown = {},
        onDismiss = { showInfo = false },
    )
}

/** The card's skeleton while its balances load. */
@Composable
internal fun showWalletLoading() {
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.small)
            .fillMaxWidth(),
    ) {
        EmptyLoadingCard(
            Modifier.withLoading(AppTheme.colors.shimmer),
            false,
            false,
            120,
        )
    }
}

private const val HIDDEN_BALANCE = "••••"
