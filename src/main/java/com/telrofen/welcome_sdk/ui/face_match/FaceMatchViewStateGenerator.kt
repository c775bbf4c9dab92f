/*
 * Builds the captioned faces the intro shows for a match type; their pictures are left null here.
 */
package com.telrofen.welcome_sdk.ui.face_match

import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.FaceMatch

/** The faces the intro shows for a match type: ID and selfie, plus the NFC chip's for 3-way. */
internal class FaceMatchViewStateGenerator(private val repository: IncodeWelcomeRepository) {

    fun generate(matchType: FaceMatch.MatchType): FacesUiState {
        val selfie = FaceUiState(headerText = R.string.onboard_sdk_face_match_selfie)
        // Exhaustive over the match types: ID_SELFIE and NFC_SELFIE give two faces with the selfie
        // on the right, and only NFC_3_WAY adds the chip's face at the bottom.
        return when (matchType) {
            FaceMatch.MatchType.ID_SELFIE -> FacesUiState(FaceUiState(R.string.onboard_sdk_face_match_id), selfie)
            FaceMatch.MatchType.NFC_SELFIE -> FacesUiState(FaceUiState(R.string.onboard_sdk_face_match_nfc), selfie)
            FaceMatch.MatchType.NFC_3_WAY -> FacesUiState(
                FaceUiState(R.string.onboard_sdk_face_match_id),
                selfie,
                FaceUiState(R.string.onboard_sdk_face_match_nfc),
            )
        }
    }
}
