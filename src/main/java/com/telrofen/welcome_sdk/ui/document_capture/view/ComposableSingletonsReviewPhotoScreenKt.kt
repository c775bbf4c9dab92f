package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each lambda is held in a val, so the same instance is reused on every composition instead of
 * being rebuilt.
 */
object `ComposableSingletons$ReviewPhotoScreenKt` {

    // The first argument is the group key under which the lambda is composed.
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -652211549, false) @Composable {
            reviewPhotoContent()
    } as (Composer, Int) -> Unit

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        1802308067, false) @Composable {
            proofOfAddressContent()
    } as (Composer, Int) -> Unit
}
