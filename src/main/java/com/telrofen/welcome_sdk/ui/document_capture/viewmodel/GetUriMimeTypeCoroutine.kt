/*
 * Asks the view model's content resolver for a URI's MIME type.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class GetUriMimeTypeCoroutine(
    private val viewModel: DocumentCaptureViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(scope: CoroutineScope): String? {
        // Null comes back when the resolver knows no type.
        return viewModel.contentResolver.getType(uri)
    }
}
