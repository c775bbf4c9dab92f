package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas used by the common issues screen previews.
 */
internal object `ComposableSingletons$CommonIssuesScreenKt` {

    /**
     * Both previews show the same screen at different box sizes, with events ignored.
     */
    internal val `lambda-1`: @Composable () -> Unit = ComposableSingletonsCommonIssuesScreenKt2

    internal val `lambda-2`: @Composable () -> Unit = ComposableSingletonsCommonIssuesScreenKt3
}
