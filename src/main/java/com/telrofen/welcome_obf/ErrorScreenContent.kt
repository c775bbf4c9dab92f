/*
 * Bundles resource ids, an icon tint, the event for the primary button and whether an attempts
 * counter is shown.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

internal data class ErrorScreenContent(
    val titleRes: Int,
    val subtitleRes: Int,
    val iconRes: Int,
    val iconTint: Color,
    val primaryButtonRes: Int,
    val primaryEvent: DocumentCaptureUiEvent,
    val showAttemptsCounter: Boolean
)
