package com.telrofen.welcome_sdk.ui.custom_watchlist

import androidx.annotation.StringRes
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ScreenName

/** The watchlist check's steps: running, then passed or not. */
sealed interface CustomWatchlistStep {
    data object Processing : CustomWatchlistStep
    data object Success : CustomWatchlistStep
    data object Failure : CustomWatchlistStep
}

/** What the watchlist screen shows: the step and its message. */
data class CustomWatchlistUiState(
    val step: CustomWatchlistStep = CustomWatchlistStep.Processing,
    @StringRes val text: Int = R.string.onboard_sdk_processing,
)

sealed interface CustomWatchlistUiEvent {
    data object StartProcessing : CustomWatchlistUiEvent
}

/** Every step of the check is reported as the watchlist screen. */
internal fun mapCustomWatchlistStepToScreenName(step: CustomWatchlistStep): ScreenName = ScreenName.CUSTOM_WATCHLIST
