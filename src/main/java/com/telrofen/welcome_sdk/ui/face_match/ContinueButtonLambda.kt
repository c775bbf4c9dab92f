/*
 * Adapts an onContinue callback into content for an animated-visibility block: invoking it draws
 * one button labelled with the continue string, and each click calls the callback directly.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_sdk.R

internal class ContinueButtonLambda(private val onContinue: () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        drawContinueButton()
    }

    @Composable
    fun drawContinueButton() {
        IncodeButton(
            onClick = onContinue,
            text = stringResource(R.string.onboard_sdk_recognition_result_btn_continue)
        )
    }
}
