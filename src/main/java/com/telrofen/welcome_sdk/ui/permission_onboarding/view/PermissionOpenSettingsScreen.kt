/*
 * Shows the screen that asks the user to grant the camera permission from system settings. It has
 * a warning icon, a title and subtitle, a quit link and a primary button. The entry composable
 * collects the view model's state and passes down only the close-button flag, so
 * OpenSettingsContent has no state of its own and can be previewed. Every user action goes out
 * through the onEvent callback as a PermissionOnboardingEvent. This screen does not navigate or
 * open settings by itself.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeCloseButton
import com.telrofen.welcome_obf.IncodeLinkButtonWithStringRes
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.toAlignment
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel

@Composable
fun PermissionOpenSettingsScreenNew(
    model: PermissionViewModel,
    onEvent: (PermissionOnboardingEvent) -> Unit,
) {

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Of the
    // collected state, only showCloseButton reaches the content.
    val state = model.state.collectAsStateWithLifecycle().value
    OpenSettingsContent(
        showCloseButton = state.showCloseButton, onEvent = onEvent
    )

}

@Composable
fun OpenSettingsContent(
    showCloseButton: Boolean, onEvent: (PermissionOnboardingEvent) -> Unit
) {

    // The outer Box lets the optional close button overlay the column instead of taking a slot in
    // its vertical layout.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(IncodeTheme.colorScheme.surfaceNeutralLight)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(start = 24.dp, end = 24.dp, top = 70.dp)
                .background(IncodeTheme.colorScheme.surfaceNeutralLight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The icon's horizontal placement comes from the theme's header alignment, and the
            // text alignment below is derived from it so icon and text line up.
            val headerAlignment =
                IncodeTheme.uxConfig.headerAlignment.toAlignment()
            // For example, a centered header gives TextAlign.Center and an end header gives
            // TextAlign.End. Any other alignment, including Start, falls back to TextAlign.Start.
            val textAlignment = when (headerAlignment) {
                Alignment.CenterHorizontally -> TextAlign.Center
                Alignment.End -> TextAlign.End
                else -> TextAlign.Start
            }

            // The three weighted spacers share the column's free height in the ratio 0.75 : 1 :
            // 0.35. With 420dp free, the total weight of 2.1 gives 150dp above the icon, 200dp
            // above the quit link and 70dp below the primary button.
            Spacer(modifier = Modifier.weight(0.75f))
            // A null contentDescription marks the icon as decorative for accessibility. The tint
            // replaces the drawable's own colors with the theme's warning color.
            Image(
                painter = painterResource(id = R.drawable.onboard_sdk_results_status_warn),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .align(headerAlignment),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    IncodeTheme.colorScheme.iconStatusWarning
                )
            )

            Text(
                text = stringResource(R.string.onboard_sdk_permission_open_setting_camera_title),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                textAlign = textAlignment,
                style = IncodeTheme.typography.h2,
            )

            Text(
                text = stringResource(R.string.onboard_sdk_permission_open_setting_camera_subtitle),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),


                textAlign = textAlignment,
                style = IncodeTheme.typography.h5Secondary,
            )


            Spacer(modifier = Modifier.weight(1f))
            // The quit link sends the same event as the close button, so the caller handles both
            // exits the same way.
            IncodeLinkButtonWithStringRes(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onClick = { onEvent(PermissionOnboardingEvent.OnOpenSettingScreenQuitClicked) },
                textRes = R.string.onboard_sdk_permission_quit
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Only this button asks the caller to open system settings, through
            // OnOpenSystemSettingsClicked.
            IncodeButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                onClick = { onEvent(PermissionOnboardingEvent.OnOpenSystemSettingsClicked) },
                text = stringResource(R.string.onboard_sdk_permission_allow_permission_action)
            )

            Spacer(modifier = Modifier.weight(0.35f))
        }

        // The close button is declared after the Column, so it draws on top of it.
        if (showCloseButton) IncodeCloseButton(
            onClick = { onEvent(PermissionOnboardingEvent.OnOpenSettingScreenQuitClicked) },
        )
    }
}


/**
 * Both previews render the content with the close button shown and a no-op callback, in a forced
 * dark or light display mode.
 */
@Preview
@Composable
@Suppress("FunctionName")
private fun PreviewPermissionOpenSettingsBlockContentDark() {
    IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.DARK) {
        OpenSettingsContent(showCloseButton = true, onEvent = {})
    }
}

@Preview
@Composable
@Suppress("FunctionName")
private fun PreviewPermissionOpenSettingsBlockContentLight() {
    IncodeTheme.IncodeComposeTheme(forcedDisplayMode = DisplayMode.LIGHT) {
        OpenSettingsContent(showCloseButton = true, onEvent = {})
    }
}
