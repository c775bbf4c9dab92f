/*
 * Reads a picked document's pair of strings through ReadNameAndMimeTypeCoroutine.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class ReadPickedDocumentCoroutine(
    private val viewModel: DocumentCaptureViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<String, String> {
        // coroutineScope returns only after every child finishes, and a failure in one child
        // cancels the others and is rethrown.
        return coroutineScope { ReadNameAndMimeTypeCoroutine(viewModel, uri)(this) }
    }
}
