/*
 * Binds a view model to one UI event and, when run in a coroutine, calls the view model step that
 * the event triggers.
 */
package com.telrofen.welcome_sdk.ui.face_match

internal class UiEventSuspendLambda(
    private val viewModel: FaceMatchViewModel,
    private val event: FaceMatchUiEvent
) {
    suspend fun runSuspend() {
        // The event is fixed at construction, so every run of an instance calls the same step.
        when (event) {
            FaceMatchUiEvent.IntroAnimationDone -> viewModel.startProcessing()
            FaceMatchUiEvent.VerifyingAnimationDone -> viewModel.showResult()
            FaceMatchUiEvent.ContinueFromResult -> viewModel.publishResultOrDefaultToTestModeIfEnabled()
        }
    }
}
