package com.telrofen.welcome_sdk.ui.face_match

import android.graphics.Bitmap
import androidx.annotation.StringRes

/** One face of the match: its caption and its picture (a placeholder while there is none). */
data class FaceUiState(
    @StringRes val headerText: Int? = null,
    val photoBitmap: Bitmap? = null,
)

/** The faces compared: ID and selfie side by side, and a third (NFC chip) for the 3-way match. */
data class FacesUiState(
    val left: FaceUiState,
    val right: FaceUiState,
    val bottom: FaceUiState? = null,
)

/** What the face match screen reports to its view model. */
sealed interface FaceMatchUiEvent {
    data object IntroAnimationDone : FaceMatchUiEvent
    data object VerifyingAnimationDone : FaceMatchUiEvent
    data object ContinueFromResult : FaceMatchUiEvent
}
