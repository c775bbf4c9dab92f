package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.runtime.Composable

/** The match outcome: icon, headline and, for a known user, a further line. */
@Composable
internal fun FaceMatchResultMessage(isSuccess: Boolean, userAlreadyExists: Boolean) {
    ResultRowLambda(isSuccess, userAlreadyExists).drawResultRow()
}

/** The liveness outcome as a coloured card. */
@Composable
internal fun LivenessResultMessage(livenessSuccess: Boolean) {
    ResultCardLambda(livenessSuccess).drawResultCard()
}

/** The result screen's Continue button. */
@Composable
internal fun FaceMatchContinueButton(onClick: () -> Unit) {
    ContinueButtonLambda(onClick).drawContinueButton()
}
