/*
 * Gets the upload URI and its paired string from the view model's materialiseUploadUri, doing no
 * work of its own.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class MaterialiseUploadUriCoroutine(
    private val viewModel: DocumentCaptureViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<Uri, String> {
        return viewModel.materialiseUploadUri()
    }
}
