package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun reviewPhotoContent() {
    Box(
        modifier = Modifier.width(360.dp).height(720.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Calls ReviewPhotoScreen with no captured image, isPickedPdf false and no file name; the empty
        // onEvent discards every event.
        ReviewPhotoScreen(
            imageBitmap = null,
            isPickedPdf = false,
            pickedFileName = null,
            onEvent = { },
        )
    }
}
