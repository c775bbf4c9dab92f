/*
 * Keeps one composable lambda that renders ReviewPhotoScreen with a null view model and
 * proof-of-address mode off.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$ReviewPhotoScreenPhotoPreviewKt` {
    /**
     * composableLambdaInstance wraps the body with a fixed key and tracking off; the cast exposes
     * it as a plain (Composer, Int) function.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -1892739487, false) @Composable {
            // The retake callback is null and use-photo does nothing, so no tap has any effect.
            ReviewPhotoScreen(
                wizardViewModel = null,
                isProofOfAddress = false,
                onRetakeProofOfAddressDocument = null,
                onUsePhotoTapped = {}
            )
    } as (Composer, Int) -> Unit
}
