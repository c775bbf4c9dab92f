package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.jetbrains.annotations.NotNull

/**
 * Coroutine exception handler for [IdCaptureModuleViewModel]: logs the exception and shows it as an error.
 */
internal class ViewModelExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: IdCaptureModuleViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Installed under CoroutineExceptionHandler.Key, it receives uncaught exceptions from
     * coroutines using it.
     */
    override fun handleException(@NotNull context: CoroutineContext, @NotNull exception: Throwable) {
        // Logging comes first so the exception is recorded even if showError throws.
        Logger.e(exception)
        viewModel.showError(exception)
    }
}
