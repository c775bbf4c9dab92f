/*
 * Lays out the no-internet screen for the phone step: an icon, a title and an explanation centered
 * in the space above a full-width refresh button. The screen keeps no state of its own. Its only
 * output is PhoneModuleUiEvent.NoNetworkRefreshClicked, sent through onEvent when the button is
 * tapped. A light/dark preview renders it inside IncodeThemePreview with a handler that does
 * nothing.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent

/**
 * Renders once for the light theme and once for the dark theme, and the empty lambda discards the
 * refresh event.
 */
@PreviewLightDark
@Composable
private fun PreviewNoNetworkScreen(){
        IncodeThemePreview {
            NoNetworkScreen({})
        }
}

/**
 * onEvent is called only from the refresh button, always with NoNetworkRefreshClicked, and no
 * other event is sent from this screen.
 */
@Composable
fun NoNetworkScreen(onEvent: (PhoneModuleUiEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally // Center content horizontally
    ) {

        // weight(1f) gives this inner column all the height that the button and the bottom spacer
        // leave unused, so the text block sits vertically centered above them. widthIn caps it at
        // 420dp on wide screens.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().widthIn(max = 420.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so screen readers skip the icon and rely on the title
            // text that follows.
            Image(
                painter = painterResource(R.drawable.onboard_sdk_ic_no_internet_red),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                contentScale = ContentScale.Fit,
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.onboard_sdk_no_internet_title),
                modifier = Modifier.fillMaxWidth(),
                color = IncodeTheme.colorScheme.textBodyPrimary,
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.h2
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.onboard_sdk_no_internet_connection),
                modifier = Modifier.fillMaxWidth(),
                color = IncodeTheme.colorScheme.textBodySecondary,
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.h5Secondary
            )
        }

        // remember(onEvent) keeps the same click lambda across recompositions and rebuilds it only
        // when a different onEvent is passed in.
        IncodeButton(
            modifier = Modifier.fillMaxWidth().widthIn(max = 420.dp),
            onClick = remember(onEvent) { { onEvent(PhoneModuleUiEvent.NoNetworkRefreshClicked) } },
            text = stringResource(R.string.onboard_sdk_phone_refresh)
        )

        Spacer(Modifier.height(16.dp))
    }
}
