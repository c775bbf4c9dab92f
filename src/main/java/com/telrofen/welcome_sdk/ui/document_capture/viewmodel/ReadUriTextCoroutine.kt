/*
 * Fetches a URI's display name through DocumentFileHelper and the view model's content resolver.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.net.Uri
import com.telrofen.welcome_obf.DocumentFileHelper
import kotlinx.coroutines.CoroutineScope

internal class ReadUriTextCoroutine(
    private val viewModel: DocumentCaptureViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(scope: CoroutineScope): String? {
        // A blank name, including one made only of whitespace, becomes null.
        return DocumentFileHelper.queryDisplayName(viewModel.contentResolver, uri, "").takeIf { it.isNotBlank() }
    }
}
