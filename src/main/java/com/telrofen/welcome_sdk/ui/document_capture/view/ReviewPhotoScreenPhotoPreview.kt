/*
 * Renders ReviewPhotoScreen inside IncodeThemePreview, fed with an in-memory bitmap and not with a
 * picked file.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeThemePreview

@Composable
fun PreviewReviewPhotoScreenPhotoStress() {
    IncodeThemePreview {
        // Review screen at a fixed 360 by 720 dp, showing a blank captured photo, with events
        // ignored.
        Box(modifier = Modifier.height(720.dp).width(360.dp)) {
            // ImageBitmap(360, 240) creates a new blank 360 by 240 pixel bitmap, so no camera or
            // file is needed. isPickedPdf set to false with a null pickedFileName selects the
            // photo case and not a picked PDF.
            ReviewPhotoScreen(
                imageBitmap = ImageBitmap(360, 240),
                isPickedPdf = false,
                pickedFileName = null,
                onEvent = {},
            )
        }
    }
}
