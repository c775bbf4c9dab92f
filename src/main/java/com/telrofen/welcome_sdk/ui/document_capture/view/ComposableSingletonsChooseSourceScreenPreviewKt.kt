/*
 * Groups four composable preview lambdas for the choose-source screen behind one object. Each
 * field points at a top-level lambda value, and lambda-2 wraps lambda-1 in the screen scaffold.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas used by the choose-source screen previews.
 */
internal object `ComposableSingletons$ChooseSourceScreenPreviewKt` {

    /**
     * Lambda-2 passes this as scaffold content, so the content must accept a ColumnScope receiver.
     */
    internal val `lambda-1`: @Composable (ColumnScope) -> Unit = ComposableSingletonsChooseSourceScreenPreviewKt3

    internal val `lambda-2`: @Composable () -> Unit = ComposableSingletonsChooseSourceScreenPreviewKt5

    /**
     * Shows the choose-source screen with file upload and image upload offered.
     */
    internal val `lambda-3`: @Composable (ColumnScope) -> Unit = ComposableSingletonsChooseSourceScreenPreviewKt4

    internal val `lambda-4`: @Composable () -> Unit = ComposableSingletonsChooseSourceScreenPreviewKt2
}
