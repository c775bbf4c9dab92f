package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.modules.DocumentScan

/**
 * The camera and the file upload: the chooser's first mode, events ignored.
 */
internal val ComposableSingletonsChooseSourceScreenPreviewKt3: @Composable (ColumnScope) -> Unit = {
    ChooseSourceScreen(
        setOf(
            DocumentScan.DocumentSource.CAMERA,
            DocumentScan.DocumentSource.FILE_UPLOAD
        ),
        false,
        false,
        ComposableSingletonsChooseSourceScreenPreviewKt44
    )
}
