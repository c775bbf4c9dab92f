/*
 * Draws the screen shown after a digital ID upload succeeds: a header with a tinted status icon
 * and two lines of text, a bordered preview of the given URI, and a continue button. The public
 * entry wraps the private body in IncodeThemePreview, and the body places everything inside an
 * IncodeScreen with a titled header. The button tap is the screen's only output: it sends
 * InitIdCaptureUiEvent.ContinueFromDigitalIdSuccess through onEvent. HeaderInfo and its two style
 * helpers draw the centered icon, title and subtitle block, and isSuccessSurface switches the text
 * colors.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.StatusColor
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

/**
 * Every parameter has a default, so the screen can be called with no arguments; imageUri defaults
 * to null and is passed to the preview unchanged.
 */
@Composable
fun DigitalIdUploadSuccessScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onContinue: (() -> Unit)? = null,
    isSuccess: Boolean = true,
    imageUri: Uri? = null,
) {
    IncodeThemePreview {
        DigitalIdUploadSuccessScreenBody(
            onEvent = onEvent,
            onContinue = onContinue,
            isSuccess = isSuccess,
            imageUri = imageUri,
        )
    }
}

@Composable
private fun DigitalIdUploadSuccessScreenBody(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onContinue: (() -> Unit)?,
    isSuccess: Boolean,
    imageUri: Uri?,
) {
    val title = stringResource(R.string.onboard_sdk_digital_id_upload_success_pane_title)
    IncodeScreen(
        modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
        title = title,
        showHeader = true,
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This weight of 1 and the weight of 2 below split the column's leftover height one to
            // two, so the header and preview sit above center; with 300dp left over, 100dp goes
            // above and 200dp below.
            Spacer(Modifier.weight(1f))
            HeaderInfo(
                title = stringResource(R.string.onboard_sdk_id_capture_successfully_processed),
                subtitle = stringResource(R.string.onboard_sdk_digital_id_lets_continue),
                iconRes = R.drawable.onboard_sdk_is_success_oval,
                iconTint = StatusColor.SUCCESS.toIconColor(),
                isSuccessSurface = false
            )
            Spacer(Modifier.height(40.dp))

            Box(
                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                val colors = IncodeTheme.colorScheme
                // The fixed 164 by 240 dp size keeps the preview the same size whatever the URI
                // holds; clip and border use the same 8dp rounded shape, so the positive-status
                // border follows the clipped corners.
                PdfPreviewWithFallback(
                    uri = imageUri,
                    modifier = Modifier
                        .size(164.dp, 240.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(4.dp, colors.borderStatusPositiveStatic, RoundedCornerShape(8.dp))
                )
            }
            Spacer(Modifier.weight(2f))

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(38.dp))
                // Merging descendants makes accessibility services treat the button and its text
                // as one node; a tap only emits the continue event, and whoever handles onEvent
                // decides what happens next.
                IncodeButton(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .semantics(mergeDescendants = true) {},
                    text = stringResource(R.string.onboard_sdk_btn_continue),
                    onClick = { onEvent(InitIdCaptureUiEvent.ContinueFromDigitalIdSuccess) }
                )
            }
        }
    }
}

/**
 * Lays out an optional icon, a title and an optional subtitle, all centered in a full-width
 * column.
 */
@Composable
fun HeaderInfo(
    title: String,
    subtitle: String?,
    iconRes: Int?,
    iconTint: Color?,
    isSuccessSurface: Boolean
) {
    Column(
        modifier = Modifier.wrapContentHeight().fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When iconRes is null, a 60dp spacer takes the icon's place so there is still space above
        // the title; a null iconTint draws the icon in its own colors.
        iconRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 18.dp)
                    .fillMaxWidth()
                    .height(32.dp),
                colorFilter = iconTint?.let { tint -> ColorFilter.tint(tint) }
            )
        } ?: Spacer(modifier = Modifier.height(60.dp))

        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // Marking the title as a heading lets screen readers jump to it, and the
                    // polite live region makes them announce title changes without cutting off
                    // current speech.
                    heading()
                    liveRegion = LiveRegionMode.Polite
                },
            style = headerTitleStyle(isSuccessSurface),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis
        )

        // A null subtitle drops both the 12dp gap and the text, so the column ends right after the
        // title.
        subtitle?.let {
            Spacer(Modifier.height(12.dp))
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = headerSubtitleStyle(isSuccessSurface),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * On a success surface the h2 style is copied with gray0 as its color; otherwise the theme's h2 is
 * used as is.
 */
@Composable
private fun headerTitleStyle(isSuccessSurface: Boolean): TextStyle {
    return if (isSuccessSurface){
        IncodeTheme.typography.h2.copy(
            color = IncodeTheme.colorPalette.gray0
        )
    } else {
        IncodeTheme.typography.h2
    }
}

/**
 * Works like headerTitleStyle but for the subtitle: h5 recolored to gray300 on a success surface,
 * otherwise the theme's h5Secondary.
 */
@Composable
private fun headerSubtitleStyle(isSuccessSurface: Boolean): TextStyle {
    return if (isSuccessSurface){
        IncodeTheme.typography.h5.copy(
            color = IncodeTheme.colorPalette.gray300
        )
    } else {
        IncodeTheme.typography.h5Secondary
    }
}
