package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.CaptureGuidelineSpecs

/**
 * The height above the capture frame, which stands in the middle of the screen (an ID card across
 * 0.88 of its width): the room the info over the frame takes.
 */
@Composable
internal fun captureFrameYOffsetInDp(): Dp {
    val configuration = LocalConfiguration.current
    val frameHeight = configuration.screenWidthDp * 0.88f / CaptureGuidelineSpecs.aspectRatio(IdScan.IdType.ID)
    return ((configuration.screenHeightDp - frameHeight) / 2f).coerceAtLeast(0f).dp
}

/** The info's title over the camera (white), or over a plain screen when [alternate]. */
@Composable
internal fun infoTitleStyle(alternate: Boolean): TextStyle =
    IncodeTheme.typography.h4.copy(color = if (alternate) IncodeTheme.colorScheme.textBodyPrimary else Color.White)

/** The info's description under its title, in the same two forms. */
@Composable
internal fun infoSubtitleStyle(alternate: Boolean): TextStyle =
    IncodeTheme.typography.paragraphMedium.copy(color = if (alternate) IncodeTheme.colorScheme.textBodySecondary else Color.White)
