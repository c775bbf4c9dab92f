/*
 * Shows a session summary card that follows the view model's session state. SessionComponent
 * collects the state flow and passes it to LoadingCrossfade, which chooses between a shimmering
 * placeholder and the loaded card by testing for SessionState.Loaded. The loaded card lays out an
 * optional last-login pair and a session-time pair in one fixed-height row. Only that row's text
 * values come from the state.
 */
package com.cylanix.libs.prirovo.ui.composables

import com.cylanix.libs.prirovo.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylanix.libs.prirovo.state.SessionState
import com.cylanix.libs.prirovo.ui.composables.utils.LoadingCrossfade
import com.cylanix.libs.prirovo.ui.composables.utils.withLoading
import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel
import theme.AppTheme
import evlefen.toCustomTextCase
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource

@Composable
internal fun SessionComponent(
    viewModel: PriroVoRootViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsState triggers recomposition on each new emission, and the State holder itself is
    // passed on so LoadingCrossfade always reads the current value.
    val state = viewModel.sessionState.collectAsState()

    // The cast in loadedContent holds only for states that pass isLoaded; if any other state
    // reached it, it would throw ClassCastException.
    LoadingCrossfade(
        state = state,
        isLoaded = { it is SessionState.Loaded },
        loadingContent = { SessionComponentLoading() },
        loadedContent = { currentState -> SessionComponentLoaded(currentState as SessionState.Loaded, modifier) },
    )
}

@Composable
private fun SessionComponentLoaded(state: SessionState.Loaded, modifier: Modifier) {
    // The caller's modifier goes on the card, so a caller's size or position settings apply around
    // the large padding on every side. A zero-width transparent border leaves no visible outline.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.large,
                vertical = AppTheme.spacing.large,
            ),
        shape = RoundedCornerShape(AppTheme.spacing.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        border = BorderStroke(0.dp, Color.Transparent),
    ) {
        // The fixed 29 dp height keeps the row the same size whether or not the last-login pair is
        // present.
        Row(
            modifier = Modifier
                .height(29.dp)
                .padding(horizontal = AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When lastLogin is null, both its label and its value are left out. The spacer then
            // pushes the session-time pair to the trailing edge on its own.
            if (state.lastLogin != null) {
                CustomText(
                    text = stringResource(id = R.string.last_login_label),
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.caption.textStyle.copy(fontWeight = FontWeight.Normal),
                    textCase = toCustomTextCase(AppTheme.typography.caption.textCase),
                )
                // Inside the null check, lastLogin can be passed as non-null text. The test tag
                // lets UI tests find this value.
                CustomText(
                    text = state.lastLogin,
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.caption.textStyle.copy(fontWeight = FontWeight.SemiBold),
                    textCase = toCustomTextCase(AppTheme.typography.caption.textCase),
                    modifier = Modifier
                        .padding(start = AppTheme.spacing.xsmall)
                        .semantics { testTag = "last_login" },
                )
            }

            // The weight of 1f gives this spacer all the width left over after the text items, so
            // the session-time pair sits at the end of the row.
            Spacer(Modifier.weight(1f))

            CustomText(
                text = stringResource(id = R.string.session_time_label),
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.End,
                style = AppTheme.typography.caption.textStyle.copy(fontWeight = FontWeight.Normal),
                textCase = toCustomTextCase(AppTheme.typography.caption.textCase),
            )
            // The session duration is always rendered, unlike the last login. Its test tag is
            // paired with last_login for UI tests.
            CustomText(
                text = state.sessionDuration,
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.End,
                style = AppTheme.typography.caption.textStyle.copy(fontWeight = FontWeight.SemiBold),
                textCase = toCustomTextCase(AppTheme.typography.caption.textCase),
                modifier = Modifier
                    .padding(start = AppTheme.spacing.xsmall)
                    .semantics { testTag = "session_time" },
            )
        }
    }
}

@Composable
private fun SessionComponentLoading() {
    // The placeholder has top padding and horizontally centred content rather than the loaded
    // card's shape and colours.
    Column(
        modifier = Modifier
            .padding(top = AppTheme.spacing.large)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // withLoading applies the theme's shimmer colour to the empty card.
        EmptyLoadingCard(
            Modifier.withLoading(AppTheme.colors.shimmer),
            false,
            false,
            29,
        )
    }
}
