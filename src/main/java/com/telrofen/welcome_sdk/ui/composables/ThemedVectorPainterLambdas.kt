/*
 * Holds two composable lambdas, each rendering ThemedVectorsPreviewContent with no parameters or
 * wrapping.
 */
package com.telrofen.welcome_sdk.ui.composables

import androidx.compose.runtime.Composable

internal object ThemedVectorPainterLambdas {
    val lambda1: @Composable () -> Unit = {
        ThemedVectorsPreviewContent()
    }

    val lambda2: @Composable () -> Unit = {
        ThemedVectorsPreviewContent()
    }
}
