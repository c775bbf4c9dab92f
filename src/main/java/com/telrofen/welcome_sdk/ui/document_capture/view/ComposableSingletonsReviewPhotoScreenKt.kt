/*
 * Holds two single-instance composable lambdas: one draws reviewPhotoContent, the other
 * proofOfAddressContent.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable

object `ComposableSingletons$ReviewPhotoScreenKt` {

    internal val lambda_1: @Composable () -> Unit = {
        reviewPhotoContent()
    }

    internal val lambda_2: @Composable () -> Unit = {
        proofOfAddressContent()
    }
}
