/*
 * Stores and uploads a picked document through the view model's repository and returns the
 * validation result.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.net.Uri
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import kotlinx.coroutines.CoroutineScope

internal class StoreAndUploadCoroutine(
    private val viewModel: DocumentCaptureViewModel,
    private val uri: Uri,
    private val name: String
) {
    suspend operator fun invoke(scope: CoroutineScope): DocumentValidationResult {
        // onUploadByteProgress is passed as a function reference, so the repository can report
        // upload progress back to the view model.
        return viewModel.documentCaptureRepository.storeAndUpload(
            viewModel.documentType,
            uri,
            name,
            viewModel.contentResolver,
            viewModel::onUploadByteProgress
        )
    }
}
