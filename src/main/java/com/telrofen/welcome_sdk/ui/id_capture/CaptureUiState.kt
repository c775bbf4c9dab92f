/*
 * Describes what the ID capture screen shows, as one immutable state that the companion's
 * factories turn into the next state. Each factory copies the state it is given, sets a new
 * descriptor and changes only the fields it names, so the frame spec, help dialog flag and
 * condense flag carry over unless a factory replaces them. Callers must pass the current state,
 * because a state built from an older one loses whatever changed in between. Feedback hints all go
 * through one private helper, which sets the message and drops any countdown number.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import androidx.compose.ui.graphics.ImageBitmap
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.DocumentType

/**
 * What the ID capture screen shows. [descriptor] names the state; the companion builds each state
 * from the previous one, so the document side and orientation carry over.
 */
data class CaptureUiState(
    val descriptor: Descriptor,
    val captureFrameSpec: CaptureFrameSpec,
    val infoModel: InfoModel? = null,
    val processingDocumentModel: ProcessingDocumentModel? = null,
    val reviewPhotoModel: ReviewPhotoModel? = null,
    val shooterCounterValue: Int? = null,
    val showHelpDialog: Boolean = false,
    val bottomButton: BottomButton? = null,
    val showCameraPreview: Boolean = true,
    val condensePreviewIdNeeded: Boolean = false,
) {

    /**
     * Loading is set both by Loading and by AnalyzingBarcode, so the descriptor alone does not
     * tell them apart; only AnalyzingBarcode sets the analyzing message in infoModel.
     */
    enum class Descriptor {
        PreInit, Init, Loading, ChangeDocumentType, ShowTheBackOfYourId, HelpScreen, CloseHelpScreen,
        FeedbackFillTheFrame, FeedbackBlurryId, FeedbackGlareId, FeedbackMisalignedId, FeedbackTooDark,
        FeedbackWrongIdSideFront, FeedbackWrongIdSideBack, TakePhotoManually, TakingPhotoManually,
        TakingPhoto, TakingPhotoFlash, TakingPhotoManuallyCompleted, ReviewPhoto, ProcessingDocument,
        SuccessfullyProcessedScanFront, SuccessfullyProcessedScanBack, SuccessfullyProcessedContinue,
        ErrorUnacceptableId, ErrorThereWasAProblem,
    }

    /** The button under the camera frame. */
    enum class BottomButton { ManualCapture, Continue, TryAgain }

    /** Which document side is framed, and whether the frame stands upright. */
    data class CaptureFrameSpec(val documentType: DocumentType, val vertical: Boolean = false)

    /** The message over the frame; [incodeException] is set on error states. */
    data class InfoModel(
        val messageResId: Int,
        val incodeException: IncodeException? = null,
        val attemptsLeft: Int? = null,
    )

    /**
     * ProcessingDocument builds this with the default progress of 0f and the default analyzing
     * message, so any other progress or message has to come from a later copy of this model.
     */
    data class ProcessingDocumentModel(
        val bitmap: ImageBitmap?,
        val progress: Float = 0f,
        val messageResId: Int = R.string.onboard_sdk_id_capture_analyzing,
        val showFeedbackMessage: Boolean = false,
    )

    /**
     * quadsNotFound is passed through unchanged from the caller of ReviewPhoto.
     */
    data class ReviewPhotoModel(val bitmap: ImageBitmap, val quadsNotFound: Boolean)

    /**
     * Fields a factory does not name keep their old values; for example, showHelpDialog stays true
     * after HelpScreen(true) until CloseHelpScreen or another HelpScreen call changes it.
     */
    companion object {
        /**
         * Starts in PreInit with the document lying flat (vertical defaults to false), no message,
         * no button and the camera preview on.
         */
        fun default(documentType: DocumentType = DocumentType.FRONT_ID): CaptureUiState =
            CaptureUiState(Descriptor.PreInit, CaptureFrameSpec(documentType))

        /**
         * Clearing shooterCounterValue lets a hint replace a running countdown; bottomButton is
         * left alone, so a manual-capture button stays on screen while hints change.
         */
        private fun CaptureUiState.feedback(descriptor: Descriptor, messageResId: Int) =
            copy(descriptor = descriptor, infoModel = InfoModel(messageResId), shooterCounterValue = null)

        /**
         * Clears every overlay and brings the preview back, keeping the bottom button only when it
         * was ManualCapture; after ErrorUnacceptableId (TryAgain) the button becomes null, while
         * after TakePhotoManually it stays.
         */
        fun Init(previous: CaptureUiState) =
            previous.copy(descriptor = Descriptor.Init, infoModel = null, processingDocumentModel = null, reviewPhotoModel = null, shooterCounterValue = null, bottomButton = previous.bottomButton.takeIf { it == BottomButton.ManualCapture }, showCameraPreview = true)

        /**
         * Changes only the descriptor, so any message or button from the previous state stays
         * visible.
         */
        fun Loading(previous: CaptureUiState) = previous.copy(descriptor = Descriptor.Loading)

        /**
         * Same descriptor as Loading, plus the analyzing message.
         */
        fun AnalyzingBarcode(previous: CaptureUiState) =
            previous.copy(descriptor = Descriptor.Loading, infoModel = InfoModel(R.string.onboard_sdk_id_capture_analyzing))

        /**
         * Replaces the whole frame spec, so the caller must pass vertical again; it is not taken
         * from the previous spec.
         */
        fun ChangeDocumentType(previous: CaptureUiState, documentType: DocumentType, vertical: Boolean) =
            previous.copy(descriptor = Descriptor.ChangeDocumentType, captureFrameSpec = CaptureFrameSpec(documentType, vertical))

        /**
         * Switches the side to BACK_ID but keeps vertical from the previous spec, and clears
         * messages, models and the button.
         */
        fun ShowTheBackOfYourId(previous: CaptureUiState) = previous.copy(
            descriptor = Descriptor.ShowTheBackOfYourId,
            captureFrameSpec = previous.captureFrameSpec.copy(documentType = DocumentType.BACK_ID),
            infoModel = null, processingDocumentModel = null, reviewPhotoModel = null, bottomButton = null,
        )

        /**
         * Only the flag and the descriptor change; the bottom button is kept.
         */
        fun HelpScreen(previous: CaptureUiState, showHelpDialog: Boolean) =
            previous.copy(descriptor = Descriptor.HelpScreen, showHelpDialog = showHelpDialog)

        /**
         * The caller decides which button comes back, because this factory replaces the button
         * with whatever it is given, including null.
         */
        fun CloseHelpScreen(previous: CaptureUiState, bottomButton: BottomButton?) =
            previous.copy(descriptor = Descriptor.CloseHelpScreen, showHelpDialog = false, bottomButton = bottomButton)

        /**
         * Too dark hint, through the shared feedback helper.
         */
        fun ErrorTooDark(previous: CaptureUiState) =
            previous.feedback(Descriptor.FeedbackTooDark, R.string.onboard_sdk_id_capture_feedback_too_dark)

        /**
         * Misaligned hint; the same message that ErrorFillTheFrame uses when wasMisaligned is
         * true.
         */
        fun ErrorMisalignedId(previous: CaptureUiState) =
            previous.feedback(Descriptor.FeedbackMisalignedId, R.string.onboard_sdk_id_capture_feedback_misaligned)

        /** [wasMisaligned]: the document was seen before, so the hint asks to bring it back into the frame. */
        fun ErrorFillTheFrame(previous: CaptureUiState, wasMisaligned: Boolean) = previous.feedback(
            Descriptor.FeedbackFillTheFrame,
            if (wasMisaligned) R.string.onboard_sdk_id_capture_feedback_misaligned else R.string.onboard_sdk_id_capture_feedback_fill_the_frame,
        )

        /**
         * The glare hint reuses the help screen's glare title as its message.
         */
        fun ErrorGlareId(previous: CaptureUiState) =
            previous.feedback(Descriptor.FeedbackGlareId, R.string.onboard_sdk_id_capture_help_glare_title)

        /**
         * The blur hint likewise reuses the help screen's blur title.
         */
        fun ErrorBlurryId(previous: CaptureUiState) =
            previous.feedback(Descriptor.FeedbackBlurryId, R.string.onboard_sdk_id_capture_help_blur_title)

        /**
         * Front and back wrong-side hints have their own descriptors and messages.
         */
        fun ErrorWrongIdSideFront(previous: CaptureUiState) =
            previous.feedback(Descriptor.FeedbackWrongIdSideFront, R.string.onboard_sdk_id_capture_feedback_wrong_side_front)

        fun ErrorWrongIdSideBack(previous: CaptureUiState) =
            previous.feedback(Descriptor.FeedbackWrongIdSideBack, R.string.onboard_sdk_id_capture_feedback_wrong_side_back)

        /**
         * Sets ManualCapture, the one button that Init keeps afterwards.
         */
        fun TakePhotoManually(previous: CaptureUiState) = previous.copy(
            descriptor = Descriptor.TakePhotoManually, infoModel = InfoModel(R.string.onboard_sdk_id_capture_help_manual_photo_button_text),
            bottomButton = BottomButton.ManualCapture,
        )

        /**
         * Hides the button while the manual shot is taken; the message stays.
         */
        fun TakingPhotoManually(previous: CaptureUiState) = previous.copy(descriptor = Descriptor.TakingPhotoManually, bottomButton = null)

        /**
         * Changes only the descriptor, so the button stays as TakingPhotoManually left it.
         */
        fun TakingPhotoManuallyCompleted(previous: CaptureUiState) = previous.copy(descriptor = Descriptor.TakingPhotoManuallyCompleted)

        /** The countdown before an automatic shot: 1, 2, 3. */
        fun TakingPhoto(previous: CaptureUiState, shooterCounterValue: Int) =
            previous.copy(descriptor = Descriptor.TakingPhoto, infoModel = null, shooterCounterValue = shooterCounterValue)

        /**
         * The flash replaces the countdown number.
         */
        fun TakingPhotoFlash(previous: CaptureUiState) = previous.copy(descriptor = Descriptor.TakingPhotoFlash, shooterCounterValue = null)

        /**
         * Hides the preview and offers Continue; the preview comes back only through Init, since
         * ProcessingDocument leaves showCameraPreview as it is.
         */
        fun ReviewPhoto(previousState: CaptureUiState, bitMap: ImageBitmap, quadsNotFound: Boolean) = previousState.copy(
            descriptor = Descriptor.ReviewPhoto, reviewPhotoModel = ReviewPhotoModel(bitMap, quadsNotFound),
            bottomButton = BottomButton.Continue, showCameraPreview = false,
        )

        /**
         * Unlike its neighbours, this is an extension called on the current state rather than a
         * function taking it; it drops the review photo and the button and starts progress at 0f.
         */
        fun CaptureUiState.ProcessingDocument(bitmap: ImageBitmap?, showFeedbackMessage: Boolean) = copy(
            descriptor = Descriptor.ProcessingDocument, infoModel = null, reviewPhotoModel = null, bottomButton = null,
            processingDocumentModel = ProcessingDocumentModel(bitmap, showFeedbackMessage = showFeedbackMessage),
        )

        /**
         * Front and back success states share one message and differ only in their descriptor.
         */
        fun SuccessfullyProcessedScanFront(previous: CaptureUiState) = previous.copy(
            descriptor = Descriptor.SuccessfullyProcessedScanFront, infoModel = InfoModel(R.string.onboard_sdk_id_capture_successfully_processed),
        )

        fun SuccessfullyProcessedScanBack(previous: CaptureUiState) = previous.copy(
            descriptor = Descriptor.SuccessfullyProcessedScanBack, infoModel = InfoModel(R.string.onboard_sdk_id_capture_successfully_processed),
        )

        /**
         * Same message as the two above, plus a Continue button.
         */
        fun SuccessfullyProcessedContinue(previous: CaptureUiState) = previous.copy(
            descriptor = Descriptor.SuccessfullyProcessedContinue, infoModel = InfoModel(R.string.onboard_sdk_id_capture_successfully_processed),
            bottomButton = BottomButton.Continue,
        )

        /**
         * The exception travels in infoModel for the screen to show, with attemptsLeft left null;
         * the processing overlay is removed and TryAgain is offered.
         */
        fun ErrorUnacceptableId(previous: CaptureUiState, exception: IncodeException) = previous.copy(
            descriptor = Descriptor.ErrorUnacceptableId, infoModel = InfoModel(R.string.onboard_sdk_id_capture_fail_neutral, exception),
            bottomButton = BottomButton.TryAgain, processingDocumentModel = null,
        )

        /** A failed upload: [attemptsLeft] says whether the user may try again. */
        fun Error(previous: CaptureUiState, exception: IncodeException, attemptsLeft: Int) = previous.copy(
            descriptor = Descriptor.ErrorThereWasAProblem,
            infoModel = InfoModel(R.string.onboard_sdk_id_capture_fail_neutral, exception, attemptsLeft),
            bottomButton = if (attemptsLeft > 0) BottomButton.TryAgain else BottomButton.Continue, processingDocumentModel = null,
        )
    }
}
