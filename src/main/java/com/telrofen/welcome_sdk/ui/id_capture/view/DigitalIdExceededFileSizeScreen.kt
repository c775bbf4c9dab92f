/*
 * Shows an error screen telling the user that a digital ID file is too large, with one button to
 * pick a different file. The public entry wraps a private body in a theme wrapper. The body places
 * a titled header scaffold, then an error icon with a title and subtitle centered between flexible
 * spacers, then a bottom button. User actions leave only through the two callbacks: the button
 * sends ChooseAnotherFile through onEvent, and back navigation goes through onBack.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.StatusColor
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

/**
 * The defaults let the screen render with no callbacks, and a null onBack leaves the scaffold
 * without a back handler.
 */
@Composable
internal fun DigitalIdExceededFileSizeScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBack: (() -> Unit)? = null,
    isEnabled: Boolean = true,
) {
    IncodeThemePreview {
        DigitalIdExceededFileSizeScreenBody(
            onEvent = onEvent,
            onBack = onBack,
            isEnabled = isEnabled,
        )
    }
}

@Composable
private fun DigitalIdExceededFileSizeScreenBody(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    isEnabled: Boolean,
) {
    // This is the scaffold's pane title, which is separate from the error title and subtitle shown
    // by the header info below.
    val title = stringResource(R.string.onboard_sdk_digital_id_upload_error_pane_title)

    // takeIf passes null while disabled, so isEnabled = false removes the back action even when a
    // callback is given, but it does not disable the choose-another-file button.
    IncodeScreen(
        modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
        title = title,
        onBackClick = onBack.takeIf { isEnabled },
        showHeader = true,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Equal flexible spacers keep the header vertically centered
            Spacer(modifier = Modifier.weight(1f))
            // The error tint from StatusColor.ERROR and isSuccessSurface = false make this the
            // failure variant of the header.
            HeaderInfo(
                title = stringResource(R.string.onboard_sdk_validation_digital_id_file_size_error_title),
                subtitle = stringResource(R.string.onboard_sdk_validation_digital_id_file_size_error_subtitle),
                iconRes = R.drawable.onboard_sdk_id_capture_fail_neutral,
                iconTint = StatusColor.ERROR.toIconColor(),
                isSuccessSurface = false,
            )

            Spacer(modifier = Modifier.weight(1f))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This fixed gap keeps at least 38 dp above the button even when the flexible
                // spacers shrink to nothing.
                Spacer(modifier = Modifier.height(38.dp))

                // semantics(true) merges the children into one accessibility node, so the button
                // is announced as a single element.
                IncodeButton(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .semantics(true) {},
                    onClick = { onEvent(InitIdCaptureUiEvent.ChooseAnotherFile) },
                    text = stringResource(R.string.onboard_sdk_validation_btn_choose_another_file),
                )
            }
        }
    }
}
