/*
 * Holds the face-match result inputs and forwards them unchanged to FaceMatchResultContent,
 * userExists included even when null, so the result screen can be passed as a no-argument content
 * lambda.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.runtime.Composable

internal class ResultContentLambda(
    private val success: Boolean,
    private val userExists: Boolean?,
    private val animateOnStart: Boolean,
    private val onContinue: () -> Unit
) {
    @Composable
    operator fun invoke() {
        drawContent()
    }

    @Composable
    fun drawContent() {
        FaceMatchResultContent(
            success,
            userExists,
            animateOnStart,
            onContinue
        )
    }
}
