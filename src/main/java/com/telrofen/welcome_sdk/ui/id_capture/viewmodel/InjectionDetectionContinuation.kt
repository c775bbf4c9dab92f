/*
 * Wraps the view-model's injection-detection call as a callable suspend object, handing back its
 * result as is.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

/**
 * Resumes [IdCaptureViewModel.performInjectionDetection].
 */
internal class InjectionDetectionContinuation(
    private val viewModel: IdCaptureViewModel,
) {
    suspend operator fun invoke(): Any? = viewModel.performInjectionDetection()
}
