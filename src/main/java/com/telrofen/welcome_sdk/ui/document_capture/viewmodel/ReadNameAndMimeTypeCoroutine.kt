package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.net.Uri
import com.telrofen.welcome_obf.DocumentFileHelper
import kotlinx.coroutines.CoroutineScope

/** The picked document's name and MIME type ("" when the provider does not say). */
internal class ReadNameAndMimeTypeCoroutine(
    private val viewModel: DocumentCaptureViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<String, String> =
        DocumentFileHelper.queryDisplayName(viewModel.contentResolver, uri, "") to
            (viewModel.contentResolver.getType(uri) ?: "")
}
