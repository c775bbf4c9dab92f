/*
 * Builds three message screens of the ID module from one private layout, IdMessageScreen. Each
 * screen passes fixed strings and an icon, and maps its single button to one InitIdCaptureUiEvent.
 * The back action reaches the screen only when showCloseIcon is true; otherwise takeIf turns
 * onBack into null, so IncodeScreen gets no back handler. Only the upload error screen sets a
 * status colour (ERROR) and a subtitle. That subtitle is the file's last path segment, which is
 * null when pdfUri is null or has no path.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.StatusColor
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

/** A message screen of the ID module: a header in the middle and one button at the bottom. */
@Composable
private fun IdMessageScreen(
    title: String,
    header: String,
    subtitle: String?,
    iconRes: Int,
    status: StatusColor?,
    button: String,
    onBack: (() -> Unit)?,
    onClick: () -> Unit,
) {
    // The title, the back handler and the header flag go to the shared scaffold, and the column
    // below is passed as its content.
    IncodeScreen(
        modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
        title = title,
        onBackClick = onBack,
        showHeader = true,
    ) {
        // Top arrangement has no effect on the layout here, because the weighted spacers take all
        // the free height.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two spacers have equal weight, so they share the height left over by the header
            // and the button, and the header sits midway between the top and the button.
            Spacer(Modifier.weight(1f))
            // iconTint is null when no status is given, as in both tutorials, and isSuccessSurface
            // is false on all three screens.
            HeaderInfo(title = header, subtitle = subtitle, iconRes = iconRes, iconTint = status?.toIconColor(), isSuccessSurface = false)
            Spacer(Modifier.weight(1f))
            // The button comes last, under the lower spacer, with 16 dp below it.
            IncodeButton(modifier = Modifier.padding(bottom = 16.dp), onClick = onClick, text = button)
        }
    }
}

/** Before an ID capture for age verification: what will be read from the ID. */
@Composable
internal fun CaptureAgeVerificationTutorialScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBack: (() -> Unit)? = null,
    showCloseIcon: Boolean = false,
) = IdMessageScreen(
    title = stringResource(R.string.onboard_sdk_id_capture_tutorial_pane_title),
    header = stringResource(R.string.onboard_sdk_id_capture_age_verification_title),
    subtitle = stringResource(R.string.onboard_sdk_id_capture_age_verification_subtitle),
    iconRes = R.drawable.onboard_sdk_id_capture_tutorial_digital_id,
    status = null,
    button = stringResource(R.string.onboard_sdk_id_capture_lets_scan),
    onBack = onBack.takeIf { showCloseIcon },
    onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromAgeVerificationTutorial) },
)

/** Before the capture of an ID whose back carries a barcode: how to frame the barcode. */
@Composable
internal fun CaptureBarcodeTutorialScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBack: (() -> Unit)? = null,
    showCloseIcon: Boolean = false,
) = IdMessageScreen(
    title = stringResource(R.string.onboard_sdk_id_capture_tutorial_pane_title),
    header = stringResource(R.string.onboard_sdk_id_capture_barcode_tutorial_title),
    subtitle = stringResource(R.string.onboard_sdk_id_capture_barcode_tutorial_subtitle),
    iconRes = R.drawable.onboard_sdk_id_capture_tutorial_digital_id,
    status = null,
    button = stringResource(R.string.onboard_sdk_id_capture_lets_scan),
    onBack = onBack.takeIf { showCloseIcon },
    onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromTutorial) },
)

/** The digital ID was refused: choose another file, or scan a physical ID instead. */
@Composable
internal fun DigitalIdUploadErrorScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBack: (() -> Unit)? = null,
    pdfUri: Uri? = null,
    showCloseIcon: Boolean = false,
) = IdMessageScreen(
    title = stringResource(R.string.onboard_sdk_digital_id_upload_error_pane_title),
    header = stringResource(R.string.onboard_sdk_id_capture_fail_neutral),
    subtitle = pdfUri?.lastPathSegment,
    iconRes = R.drawable.onboard_sdk_id_capture_fail_neutral,
    status = StatusColor.ERROR,
    button = stringResource(R.string.onboard_sdk_id_capture_scan_physical_id),
    onBack = onBack.takeIf { showCloseIcon },
    onClick = { onEvent(InitIdCaptureUiEvent.ScanIdFromUploadError) },
)
