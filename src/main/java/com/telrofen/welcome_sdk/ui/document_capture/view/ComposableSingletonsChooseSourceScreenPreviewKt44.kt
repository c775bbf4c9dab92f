package com.telrofen.welcome_sdk.ui.document_capture.view

import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent

// Ignores every UI event.
internal val ComposableSingletonsChooseSourceScreenPreviewKt44: (DocumentCaptureUiEvent) -> Unit = {}
