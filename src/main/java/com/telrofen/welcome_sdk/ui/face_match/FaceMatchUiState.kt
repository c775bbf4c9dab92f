/*
 * Models the face-match screen's states as a closed set. Intro and verify-end carry face UI data,
 * the compact state carries none, and the two result states carry liveness and existing-user
 * flags.
 */
package com.telrofen.welcome_sdk.ui.face_match

internal sealed class FaceMatchUiState {
    data class FaceMatchStandardIntro(
        val faces: FacesUiState
    ) : FaceMatchUiState()

    object FaceMatchCompact : FaceMatchUiState()

    data class FaceMatchStandardVerifyEnd(
        val faces: FacesUiState
    ) : FaceMatchUiState()

    data class FaceMatchResultSuccess(
        val livenessSuccess: Boolean?,
        val userAlreadyExists: Boolean
    ) : FaceMatchUiState()

    /**
     * Has the same fields as the success state, so only the subtype tells the two outcomes apart.
     */
    data class FaceMatchResultFailure(
        val livenessSuccess: Boolean?,
        val userAlreadyExists: Boolean
    ) : FaceMatchUiState()
}
