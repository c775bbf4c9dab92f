package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_obf.toIncodeException
import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine-scope `CoroutineExceptionHandler` for the ID capture view-model.
 * Maps the raw [throwable] into an `IncodeException`, logs the original, and
 * forwards the mapped error to [IdCaptureViewModel.handleError].
 */
internal class IdCaptureViewModelExceptionHandler(
    private val viewModel: IdCaptureViewModel,
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        // The raw throwable is logged, while the view model receives only the mapped error.
        val incodeException = throwable.toIncodeException()
        Logger.error(throwable, "Error during ID capture upload")
        viewModel.handleError(incodeException)
    }
}
