/*
 * Sends uncaught coroutine exceptions to the view model's upload-failure handler.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DocumentCaptureExceptionHandler(
    private val viewModel: DocumentCaptureViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only exceptions that no parent coroutine or await handles reach this point, so errors
        // from async results show up where they are awaited instead.
        viewModel.handleUploadFailure(exception)
    }
}
