/*
 * Defines four composables that each render the capture screen content, in a photo-review state,
 * inside the same imported wrapper composable. All four pass identical arguments: default() as the
 * previous state, a 1×1 bitmap, quadsNotFound true and includeInstructionText true. Editing one
 * body makes it differ from the other three.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Composable
fun PreviewReviewPhotoDeDefault() {
    // The wrapper takes the content as its trailing lambda, so CaptureScreenContent is composed
    // inside it.
    IncodeThemePreview {
        CaptureScreenContent(
            captureUIState = CaptureUiState.ReviewPhoto(
                previousState = CaptureUiState.default(),
                bitMap = ImageBitmap(1, 1),
                quadsNotFound = true,
            ),
            captureUIConfigs = CaptureUIConfigs(
                includeInstructionText = true,
            ),
        )
    }
}

/**
 * Same body as PreviewReviewPhotoDeDefault; only the function name differs.
 */
@Composable
fun PreviewReviewPhotoDeBothMedium() {
    IncodeThemePreview {
        CaptureScreenContent(
            captureUIState = CaptureUiState.ReviewPhoto(
                previousState = CaptureUiState.default(),
                bitMap = ImageBitmap(1, 1),
                quadsNotFound = true,
            ),
            captureUIConfigs = CaptureUIConfigs(
                includeInstructionText = true,
            ),
        )
    }
}

/**
 * Same body as PreviewReviewPhotoDeDefault; only the function name differs.
 */
@Composable
fun PreviewReviewPhotoDeProposedFix() {
    IncodeThemePreview {
        CaptureScreenContent(
            captureUIState = CaptureUiState.ReviewPhoto(
                previousState = CaptureUiState.default(),
                bitMap = ImageBitmap(1, 1),
                quadsNotFound = true,
            ),
            captureUIConfigs = CaptureUIConfigs(
                includeInstructionText = true,
            ),
        )
    }
}

/**
 * Same body as PreviewReviewPhotoDeDefault; only the function name differs.
 */
@Composable
fun PreviewReviewPhotoDeCustomerLong() {
    IncodeThemePreview {
        CaptureScreenContent(
            captureUIState = CaptureUiState.ReviewPhoto(
                previousState = CaptureUiState.default(),
                bitMap = ImageBitmap(1, 1),
                quadsNotFound = true,
            ),
            captureUIConfigs = CaptureUIConfigs(
                includeInstructionText = true,
            ),
        )
    }
}
