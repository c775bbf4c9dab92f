package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import app.messaging.StringIds

import smi.ui.theme.Dimens
import smi.ui.theme.extendedTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import smi.ui.theme.icons

import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager.NetworkIndicatorState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTintFor

/**
 * Renders a [ServiceUnavailableBanner] based on the provided [NetworkIndicatorState] and visibility state [isVisible].
 */
@Composable
internal fun ServiceUnavailableBanner(networkIndicatorState: NetworkIndicatorState, isVisible: Boolean) {
    // The banner is shown when isVisible is false or the network state is anything other than
    // None; Banner then chooses which message to show.
    AnimatedVisibility(
        visible = (!isVisible || networkIndicatorState != NetworkIndicatorState.None),
        enter = slideInVertically(initialOffsetY = { 0 }) + expandVertically(expandFrom = Alignment.Top) + fadeIn(initialAlpha = 0.3f),
        exit = slideOutVertically() + shrinkVertically() + fadeOut(),
    ) {
        Banner(networkIndicatorState, isVisible)
    }
}


/**
 * Renders a status banner notifying the user about the availability of the service and the network.
 */
@Composable
private fun Banner(networkIndicatorState: NetworkIndicatorState, isVisible: Boolean) {

    // Determine the status text, color, and icon for the banner based on the current network status.
    val bannerState = when {
        // The network states are checked before !isVisible, so a Connected or Disconnected message
        // replaces the service-unavailable message when both apply.
        networkIndicatorState == NetworkIndicatorState.Connected -> BannerResources(
            text = stringResource(StringIds.networkConnected),
            backgroundColor = MaterialTheme.extendedTheme.common.success,
            icon = MaterialTheme.icons.bannerConnectionIcon,
        )
        networkIndicatorState == NetworkIndicatorState.Disconnected -> BannerResources(
            text = stringResource(StringIds.networkDisconnected),
            backgroundColor = MaterialTheme.extendedTheme.common.warning,
            icon = MaterialTheme.icons.bannerConnectionIcon,
        )
        // This branch is reached only when the network state is neither Connected nor
        // Disconnected. When isVisible is also true, bannerState is null and nothing is drawn.
        !isVisible -> BannerResources(
            text = stringResource(StringIds.serviceUnavailable),
            backgroundColor = MaterialTheme.extendedTheme.common.warning,
            icon = MaterialTheme.icons.bannerBusinessHoursIcon,
        )
        else -> null
    }

    // Show the banner only when there is a status to display.
    bannerState?.let { state ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                // Apply background color based on the current status.
                .background(state.backgroundColor)
                // Make all descendants of this component read as one element for accessibility.
                .semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Display the status icon
            Icon(
                painter = state.icon,
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.IconSizes.largeSize)
                    .padding(start = Dimens.Paddings.paddingLarge),
                tint = resolveTintFor(MaterialTheme.extendedTheme.colors.inverseText, state.icon),
            )

            // Display the status text.
            Text(
                text = state.text,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(Dimens.Paddings.paddingLarge),
                color = MaterialTheme.extendedTheme.colors.inverseText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/** What the banner shows for a status: its text, background and icon. */
private data class BannerResources(val text: String, val backgroundColor: Color, val icon: Painter)
