/*
 * Turns one captured UI event into a single view-model call by testing it against known events in
 * a fixed order and stopping at the first match; several events share a handler.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Routes a single [InitIdCaptureUiEvent] UI action to the matching [IdCaptureModuleViewModel] handler.
 */
internal class UiEventHandler(
    private val event: InitIdCaptureUiEvent,
    private val viewModel: IdCaptureModuleViewModel,
) {

    /**
     * Each branch returns after its call, so at most one handler runs, and an event that matches
     * no branch changes nothing.
     */
    suspend fun runSuspend(scope: CoroutineScope) {
        // Identity card, passport and digital ID all go through handleDocumentSelected and differ
        // only in the IdType they pass.
        if (event == InitIdCaptureUiEvent.DocumentSelectionUiEventInit.IdentityCardSelected) {
            viewModel.handleDocumentSelected(IdScan.IdType.ID)
            return
        }
        if (event == InitIdCaptureUiEvent.DocumentSelectionUiEventInit.PassportSelected) {
            viewModel.handleDocumentSelected(IdScan.IdType.PASSPORT)
            return
        }
        if (event == InitIdCaptureUiEvent.DocumentSelectionUiEventInit.DigitalIdSelected) {
            viewModel.handleDocumentSelected(IdScan.IdType.DIGITAL_ID)
            return
        }
        if (event == InitIdCaptureUiEvent.DocumentSelectionUiEventInit.GoogleWalletIdSelected) {
            viewModel.onGoogleWalletSelected()
            return
        }
        if (event == InitIdCaptureUiEvent.ContinueFromAgeVerificationTutorial) {
            viewModel.handleAgeVerificationTutorialContinueClicked()
            return
        }
        // This is non-null only for ContinueFromTutorial, so the next check sends both that event
        // and ReplaceFileFromDigitalIdReview to the tutorial-continue handler.
        val continueFromTutorialEvent = if (event == InitIdCaptureUiEvent.ContinueFromTutorial) {
            InitIdCaptureUiEvent.ContinueFromTutorial
        } else null
        if (continueFromTutorialEvent != null || event == InitIdCaptureUiEvent.ReplaceFileFromDigitalIdReview) {
            viewModel.handleTutorialContinueClicked()
            return
        }
        // ChooseAnotherFile reaches the same tutorial-continue handler as the two events above.
        if (event == InitIdCaptureUiEvent.ChooseAnotherFile) {
            viewModel.handleTutorialContinueClicked()
            return
        }
        if (event == InitIdCaptureUiEvent.ScanIdFromUploadError) {
            viewModel.handleDigitalIdUploadError()
            return
        }
        if (event == InitIdCaptureUiEvent.PermissionGranted) {
            viewModel.handlePermissionGranted()
            return
        }
        if (event == InitIdCaptureUiEvent.ContinueFromDigitalIdReview) {
            viewModel.onReviewDigitalIdContinueClicked()
            return
        }
        if (event == InitIdCaptureUiEvent.ContinueFromDigitalIdSuccess) {
            viewModel.onDigitalIdSuccessContinue()
            return
        }
        if (event == InitIdCaptureUiEvent.TryAgainFromWalletError) {
            viewModel.onTryAgainClicked()
            return
        }
        // This event is matched by type, not equality, because it carries the picked file's uri,
        // which is passed on to the upload.
        if (event is InitIdCaptureUiEvent.StartPdfUpload) {
            viewModel.startPdfUpload(event.uri)
        }
    }
}
