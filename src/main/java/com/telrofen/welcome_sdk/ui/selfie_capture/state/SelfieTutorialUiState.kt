package com.telrofen.welcome_sdk.ui.selfie_capture.state

import com.telrofen.welcome_sdk.R

/** The texts of the selfie tutorial. */
data class SelfieTutorialUiState(
    val buttonTextResId: Int,
    val titleResId: Int,
    val instructionTextResId: Int,
    val subtitleResId: Int,
) {
    companion object {
        /** The tutorial's texts; in face authentication the user signs in rather than takes a selfie. */
        fun map(isFaceAuthentication: Boolean): SelfieTutorialUiState = SelfieTutorialUiState(
            buttonTextResId = R.string.onboard_sdk_face_capture_3d_tutorial_pane_primary_button,
            titleResId = if (isFaceAuthentication) R.string.onboard_sdk_face_capture_pane_line1
            else R.string.onboard_sdk_face_capture_tutorial_pane_title,
            instructionTextResId = R.string.onboard_sdk_face_capture_tutorial_pane_slowly_turn,
            subtitleResId = R.string.onboard_sdk_face_capture_tutorial_pane_3s_turn,
        )
    }
}
