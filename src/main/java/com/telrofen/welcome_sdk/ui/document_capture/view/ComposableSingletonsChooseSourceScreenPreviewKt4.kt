/*
 * Defines a ColumnScope preview lambda that renders the choose-source screen offering file upload
 * and image upload.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.modules.DocumentScan

/**
 * Arguments are positional, so their order must follow ChooseSourceScreen's parameter list.
 */
internal val ComposableSingletonsChooseSourceScreenPreviewKt4: @Composable (ColumnScope) -> Unit = {
    ChooseSourceScreen(
        setOf(
            DocumentScan.DocumentSource.FILE_UPLOAD,
            DocumentScan.DocumentSource.IMAGE_UPLOAD
        ),
        false,
        false,
        ComposableSingletonsChooseSourceScreenPreviewKt44
    )
}
