package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun proofOfAddressContent() {
    Box(
        modifier = Modifier.width(360.dp).height(720.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Same call as the photo review, but isPickedPdf is true with a fixed pickedFileName; imageBitmap
        // stays null and events are discarded.
        ReviewPhotoScreen(
            imageBitmap = null,
            isPickedPdf = true,
            pickedFileName = "proof-of-address_document.pdf",
            onEvent = { },
        )
    }
}
