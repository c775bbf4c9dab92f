package com.telrofen.welcome_sdk.ui.document_capture.event

import android.graphics.Bitmap
import android.net.Uri

/** What the user does on the document capture screens. */
sealed class DocumentCaptureUiEvent {
    object TakePhotoSelected : DocumentCaptureUiEvent()
    object CameraRollSelected : DocumentCaptureUiEvent()
    object ChooseFileSelected : DocumentCaptureUiEvent()
    object PermissionGranted : DocumentCaptureUiEvent()
    object CameraUnbound : DocumentCaptureUiEvent()

    /** The shutter took [bitmap]. */
    data class PhotoTaken(val bitmap: Bitmap) : DocumentCaptureUiEvent()

    /** The picker returned [uri] (null: nothing was picked). */
    data class DocumentPicked(val uri: Uri?) : DocumentCaptureUiEvent()

    object ContinueClicked : DocumentCaptureUiEvent()
    object SuccessContinueClicked : DocumentCaptureUiEvent()
    object ErrorRecaptureClicked : DocumentCaptureUiEvent()
    object RefreshClicked : DocumentCaptureUiEvent()
    object ExhaustedContinueClicked : DocumentCaptureUiEvent()
    object CommonIssuesTryAgainClicked : DocumentCaptureUiEvent()
}

/** What the activity does for the view model: open a picker, end the module. */
sealed class DocumentCaptureEffect {
    /** Opens the system picker for [mimeTypes]. */
    data class OpenPicker(val mimeTypes: Array<String>) : DocumentCaptureEffect()

    data class Finish(val result: com.telrofen.welcome_sdk.results.BaseResult) : DocumentCaptureEffect()
}
