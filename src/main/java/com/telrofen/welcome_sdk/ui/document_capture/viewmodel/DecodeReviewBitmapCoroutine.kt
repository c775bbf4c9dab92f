/*
 * Decodes the review image for a document through the view model's PDF or image decoder, chosen by
 * the isPdf flag set at construction.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope

internal class DecodeReviewBitmapCoroutine(
    private val isPdf: Boolean,
    private val viewModel: DocumentCaptureViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(scope: CoroutineScope): ImageBitmap? {
        // A null from either decoder is passed straight through.
        return if (isPdf) viewModel.decodePdfReviewBitmap(uri) else viewModel.decodeReviewBitmapFromUri(uri)
    }
}
