/*
 * Renders the watchlist check from CustomWatchlistUiState. While the step is Processing it shows
 * the shared processing screen; otherwise it shows a centered result icon and message inside
 * IncodeScreen. The message is always the string resource in state.text, so the caller picks it
 * for each step, and showFooter adds the footer.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeFooter
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeViews
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistStep
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistUiState

/** The watchlist check: a spinner while it runs, then the outcome's icon and message. */
@Composable
fun CustomWatchlistScreen(state: CustomWatchlistUiState, showFooter: Boolean) {
    // Returns early, so nothing below is composed while processing.
    if (state.step == CustomWatchlistStep.Processing) {
        IncodeViews.ProcessingScreen(title = state.text)
        return
    }
    IncodeScreen {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only Success and Failure reach here, and Failure takes the else branch.
            // contentDescription is null, leaving the message to describe the outcome.
            Image(
                painter = painterResource(
                    if (state.step == CustomWatchlistStep.Success) R.drawable.onboard_sdk_ic_success_rounded
                    else R.drawable.onboard_sdk_ic_fail
                ),
                contentDescription = null,
                modifier = Modifier.size(64.dp),
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(state.text),
                modifier = Modifier.fillMaxWidth(),
                style = IncodeTheme.typography.h2,
                textAlign = TextAlign.Center,
            )
            // With the footer, the weighted spacer takes all spare height, so the icon and message
            // move to the top and the footer sits at the bottom; without it they stay centered.
            if (showFooter) {
                Spacer(Modifier.weight(1f))
                IncodeFooter()
            }
        }
    }
}
