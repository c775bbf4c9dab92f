/*
 * Declares the events as a sealed hierarchy, so a when over InitIdCaptureUiEvent must cover every
 * object and class. The four document choices form their own nested sealed group, which lets a
 * handler match all of them with one branch. Most events carry no data; only DocumentSelected,
 * PdfUploadStarted and StartPdfUpload hold a value.
 */
package com.telrofen.welcome_sdk.ui.id_capture.event

import android.net.Uri
import com.telrofen.welcome_sdk.modules.IdScan

/**
 * What the user did on the screens around the capture (document choice, tutorials, digital ID
 * upload, Google Wallet). IdCaptureModuleViewModel.onEvent routes each one.
 */
sealed interface InitIdCaptureUiEvent {

    /** The document chosen on the selection screen. */
    sealed interface DocumentSelectionUiEventInit : InitIdCaptureUiEvent {
        /**
         * Each choice is a data object: a single instance, equal only to itself, whose toString is
         * its name.
         */
        data object IdentityCardSelected : DocumentSelectionUiEventInit
        data object PassportSelected : DocumentSelectionUiEventInit
        data object DigitalIdSelected : DocumentSelectionUiEventInit
        data object GoogleWalletIdSelected : DocumentSelectionUiEventInit
    }

    /**
     * Carries the chosen type itself, unlike the four selection objects above.
     */
    data class DocumentSelected(val idType: IdScan.IdType) : InitIdCaptureUiEvent
    data object PermissionGranted : InitIdCaptureUiEvent
    data object TutorialContinueClicked : InitIdCaptureUiEvent
    /**
     * CaptureBarcodeTutorialScreen's button sends this event.
     */
    data object ContinueFromTutorial : InitIdCaptureUiEvent
    data object AgeVerificationTutorialContinueClicked : InitIdCaptureUiEvent
    /**
     * CaptureAgeVerificationTutorialScreen's button sends this event.
     */
    data object ContinueFromAgeVerificationTutorial : InitIdCaptureUiEvent
    data object GoogleWalletSelected : InitIdCaptureUiEvent
    data object ReviewDigitalIdContinueClicked : InitIdCaptureUiEvent
    data object ContinueFromDigitalIdReview : InitIdCaptureUiEvent
    data object ReplaceFileFromDigitalIdReview : InitIdCaptureUiEvent
    data object ChooseAnotherFile : InitIdCaptureUiEvent
    /**
     * Both upload events carry the Uri of the chosen file.
     */
    data class PdfUploadStarted(val uri: Uri) : InitIdCaptureUiEvent
    data class StartPdfUpload(val uri: Uri) : InitIdCaptureUiEvent
    data object TryAgainClicked : InitIdCaptureUiEvent
    data object TryAgainFromWalletError : InitIdCaptureUiEvent
    data object DigitalIdUploadErrorContinueClicked : InitIdCaptureUiEvent
    /**
     * The only button of DigitalIdUploadErrorScreen sends this event.
     */
    data object ScanIdFromUploadError : InitIdCaptureUiEvent
    data object DigitalIdSuccessContinueClicked : InitIdCaptureUiEvent
    data object ContinueFromDigitalIdSuccess : InitIdCaptureUiEvent
}
