/*
 * Previews the capture screen in its unacceptable-ID error state, on the default device and on a
 * tablet, with the library logo on. The error is built on a processing state that has a one-pixel
 * bitmap and its feedback message turned on.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.telrofen.welcome_obf.DocumentType
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureValidationException

@Composable
@Preview
@Preview(device = Devices.TABLET)
fun PreviewIdCaptureScreenUnacceptableIdConfigs() {
    // The error wraps the processing state it came from, plus an exception whose cause carries the
    // country code and the three listed document types.
    CaptureScreenContent(
        CaptureUiState.ErrorUnacceptableId(
            previous = with(CaptureUiState) {
                // Inside with(CaptureUiState), default() and ProcessingDocument resolve with
                // CaptureUiState as receiver, so ProcessingDocument is called on the state that
                // default() returns.
                default().ProcessingDocument(
                    bitmap = ImageBitmap(1, 1),
                    showFeedbackMessage = true,
                )
            },
            exception = IncodeException.GenericException(
                IdCaptureValidationException.UnacceptableId(
                    "US",
                    listOf(
                        DocumentType.IdentificationCard,
                        DocumentType.DriversLicense,
                        DocumentType.ResidenceDocument,
                    )
                )
            ),
        ),
        CaptureUIConfigs(
            showLibraryLogo = true,
        )
    )
}
