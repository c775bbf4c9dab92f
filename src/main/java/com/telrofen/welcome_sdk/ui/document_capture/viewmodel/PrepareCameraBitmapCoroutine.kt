/*
 * Turns a camera bitmap into the review image through the view model.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope

internal class PrepareCameraBitmapCoroutine(
    private val viewModel: DocumentCaptureViewModel,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke(scope: CoroutineScope): ImageBitmap? {
        // A null from the view model is returned unchanged to the caller.
        return viewModel.prepareReviewBitmapFromCamera(bitmap)
    }
}
