/*
 * Runs one ID capture from camera start to published result. initializeWithCamera binds the camera
 * and starts an analysis job whose child coroutines feed analyzer events to the collectors, to the
 * debouncer through handleDebouncerDecision, and to a wait for the first candidate. That first
 * candidate starts a three-step countdown during which better candidates may replace it;
 * processCapture then uploads what captureResultHolder holds. handleScanResult and handleError set
 * lastResult and the screen state, and handleContinueClick either retries or publishes the result
 * on EventBus. The flags analyzing, collectingBetterCandidates and manualCapture are shared by all
 * these paths and decide which events are handled.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.graphics.Bitmap
import android.os.Build
import androidx.camera.view.PreviewView
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.welcome_obf.CaptureStateHolder
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.toIncodeException
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.AuditController
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState.Companion.ProcessingDocument
import com.telrofen.welcome_sdk.ui.id_capture.IdAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import com.telrofen.welcome_sdk.ui.id_capture.RealtimeFeedbackDebouncer
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The ID capture: runs the camera and its document analyzer, turns rejected frames into feedback
 * (debounced), takes the best candidate after a short countdown (or the user's photo once auto
 * capture timed out), uploads each side and publishes the module's result.
 */
internal class IdCaptureViewModel(
    repository: IdCaptureRepository,
    camera: IncodeCamera<DocumentAnalysisEvent>,
    private val audits: AuditController?,
    private val scanData: IdScan,
    val analytics: IdCaptureAnalytics,
    private val cameraConfig: IncodeCamera.Config,
    logger: IdCaptureFrameLogger?,
    private val captureStateHolder: CaptureStateHolder,
    val idAutoCaptureTimeoutHandler: IdAutoCaptureTimeoutHandler,
    private val enabledFilters: List<Any> = emptyList(),
) : BaseViewModel<CaptureUiState>(CaptureUiState.default(firstSide(scanData))) {

    /**
     * The constructor parameters are exposed as public properties, so the helper collectors and
     * mappers that receive this view model can reach the repository, the camera and the logger.
     */
    val idCaptureRepository: IdCaptureRepository = repository
    val incodeCamera: IncodeCamera<DocumentAnalysisEvent> = camera
    val frameLogger: IdCaptureFrameLogger? = logger
    val frameAnalyzerWrapper: FrameAnalyzerWrapper get() = incodeCamera.frameAnalyzerWrapper
    /**
     * Holds the current side's photo. startAnalysis and a manual retake clear it before the next
     * attempt.
     */
    val captureResultHolder = CaptureResultHolder()
    val realtimeFeedbackDebouncer = RealtimeFeedbackDebouncer()
    val dispatcherIo: CoroutineDispatcher = Dispatchers.IO

    /** The side being captured. */
    var documentType: DocumentType = firstSide(scanData)
        private set

    /**
     * Falls back to ID when the scan names no type; initializeWithCamera may replace it.
     */
    var selectedIdType: IdScan.IdType = scanData.idType ?: IdScan.IdType.ID
        private set

    /** While set, the analyzer's candidates compete for the photo and feedback is held back. */
    @Volatile
    var collectingBetterCandidates = false

    /**
     * Read by shouldProcessAnalyzerEvents and shouldPauseImageProcessing. Written by the
     * countdown, processCapture, restartCapture and the pause and resume calls.
     */
    @Volatile
    private var analyzing = true
    /**
     * Only switchToManualCapture sets this flag, and nothing here resets it. Once on, restarts
     * keep manual mode and no timeout is started.
     */
    private var manualCapture = false
    private var analysisJob: Job? = null
    /**
     * The result the continue and try-again buttons act on. It is null until a side is uploaded or
     * an error is handled, and it is cleared when finished or retried.
     */
    private var lastResult: IdScanResult? = null
    /**
     * One flag is shared by every AnalysisAbortHandler this view model creates.
     */
    private val noDocumentFlag = Ref.BooleanRef()
    private val exceptionHandler = IdCaptureViewModelExceptionHandler(this)

    fun updateUiState(update: (CaptureUiState) -> CaptureUiState) {
        _state.update(update)
    }

    /** The analyzer's events while the view model takes them (not while a capture is processed). */
    fun documentAnalyzerEvents(): Flow<DocumentAnalysisEvent> = AnalyzerEventsFilter(incodeCamera.analysisEvents, this)

    /**
     * Events are taken only while analysing and not during the countdown; during the countdown the
     * candidate collector gets frames instead.
     */
    fun shouldProcessAnalyzerEvents(): Boolean = analyzing && !collectingBetterCandidates

    /** Frames are not analysed while the help screen is up or the user takes the photo. */
    fun shouldPauseImageProcessing(): Boolean = manualCapture || state.value.showHelpDialog || !analyzing

    fun isManualCapture(): Boolean = manualCapture

    /** Binds the camera to [lifecycleOwner] with its preview and starts the capture of [idType]. */
    fun initializeWithCamera(lifecycleOwner: LifecycleOwner, preview: PreviewView, idType: IdScan.IdType = selectedIdType) {
        selectedIdType = idType
        // A passport always uses the PASSPORT side. Any other type keeps the current side, except
        // that a leftover PASSPORT side becomes FRONT_ID.
        if (idType == IdScan.IdType.PASSPORT) documentType = DocumentType.PASSPORT
        else if (documentType == DocumentType.PASSPORT) documentType = DocumentType.FRONT_ID
        // The frame is reshaped for the side before the camera binds.
        updateUiState { CaptureUiState.ChangeDocumentType(it, documentType, false) }
        incodeCamera.bind(lifecycleOwner, preview)
        // After binding, the screen returns to its start state.
        updateUiState(InitStateMapper)
        startOrRestartAutoCaptureTimeout()
        // The analysis listens before the first frame comes.
        startAnalysis()
        incodeCamera.startCamera(cameraConfig)
        analytics.trackCameraOpened(incodeCamera.getAnalysisResolution())
    }

    private fun startAnalysis() {
        // Cancelling the previous job also cancels all of its child collectors, so a restart never
        // leaves two analyses running.
        analysisJob?.cancel()
        // Feedback counts and stored candidates from the last attempt are dropped before new
        // frames arrive.
        realtimeFeedbackDebouncer.reset()
        captureResultHolder.clear()
        frameAnalyzerWrapper.setProcessingEnabled(true)
        // Set while a wrong side is shown: the other feedback waits meanwhile.
        val wrongSideShown = AtomicBoolean(false)
        // Four concurrent parts share one job: the document events, the analyzer events, the first
        // detection, and the wait for the first candidate below.
        analysisJob = viewModelScope.launch {
            launch { DocumentEventsCollector(this@IdCaptureViewModel, wrongSideShown).launchCollection(this) }
            launch { AnalyzerEventsCollector(this@IdCaptureViewModel, wrongSideShown)(this) }
            launch {
                // Only the first bounds of this attempt count, so the timeout handler and
                // analytics hear about the detection once.
                val bounds = documentAnalyzerEvents().filterIsInstance<DocumentAnalysisEvent.BoundsDetected>().first()
                idAutoCaptureTimeoutHandler.onDocumentDetected()
                analytics.sendCaptureFrameDetected(bounds)
            }
            // Suspends until the first candidate arrives. documentAnalyzerEvents drops events
            // while paused, so a candidate that arrives during help does not start the countdown.
            val candidate = documentAnalyzerEvents().filterIsInstance<DocumentAnalysisEvent.CaptureCandidateGenerated>().first()
            // In manual mode the candidate is ignored, because the shutter decides the photo.
            if (!manualCapture) handleAutoCaptureObtained(candidate)
        }
    }

    /**
     * The first good frame of a side: better ones may replace it during the countdown, then the
     * best is taken and uploaded.
     */
    suspend fun handleAutoCaptureObtained(candidate: DocumentAnalysisEvent.CaptureCandidateGenerated) {
        // The timers are cancelled so the timeout cannot switch to manual capture during the
        // countdown.
        idAutoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        captureResultHolder.updateAutoCaptureResultConditionally(candidate)
        // From here on shouldProcessAnalyzerEvents is false: feedback stops, and frames go only to
        // the candidate collector launched next.
        collectingBetterCandidates = true
        val scope = viewModelScope
        // Launched in viewModelScope rather than in the analysis job, so cancelling the analysis
        // does not stop it; CollectCandidatesCoroutine receives it.
        val frames = scope.launch { AnalysisEventsCollector(this@IdCaptureViewModel).collectAnalysisEvents(this) }
        // Three steps of DELAY_COUNTDOWN: the counter shows 1, 2 and 3 over about 900 ms.
        for (count in 1..3) {
            updateUiState { CaptureUiState.TakingPhoto(it, count) }
            delay(DELAY_COUNTDOWN)
        }
        analyzing = false
        CollectCandidatesCoroutine(this, frames).runSuspend(scope)
        updateUiState { CaptureUiState.TakingPhotoFlash(it) }
        // Uploads what captureResultHolder holds at this point: the best candidate kept by
        // updateAutoCaptureResultConditionally.
        processCapture()
    }

    /** Uploads the photo held in [captureResultHolder]. */
    fun processCapture() {
        // Both the flag and the wrapper are turned off, so no frame is analysed during the upload.
        // restartCapture turns both on again.
        analyzing = false
        frameAnalyzerWrapper.setProcessingEnabled(false)
        analytics.trackUploadStarted()
        // Exceptions thrown in the upload coroutine go to exceptionHandler instead of the scope's
        // default handling.
        viewModelScope.launch(exceptionHandler) { ProcessCaptureCoroutine(this@IdCaptureViewModel).runSuspend(this) }
    }

    fun showProcessingState(quadsNotFound: Boolean, bitMap: ImageBitmap, isVertical: Boolean) {
        updateUiState {
            // The processing state uses the captured document's orientation for the frame.
            it.copy(captureFrameSpec = it.captureFrameSpec.copy(vertical = isVertical))
                .ProcessingDocument(bitmap = bitMap, showFeedbackMessage = quadsNotFound)
        }
    }

    /** Moves the progress on while the upload runs. */
    suspend fun simulateAnalyzingAnimationProgress(upload: Deferred<*>) {
        // Steps by 0.05 and never passes 0.95 while the upload is active. Each step waits 300 ms
        // up to 0.6, then 600 ms, so 0.6 takes about 3.6 s and 0.95 about 4.2 s more.
        var progress = 0f
        while (upload.isActive) {
            progress = (progress + 0.05f).coerceAtMost(0.95f)
            // A val copy, so the update lambda uses this step's value.
            val value = progress
            updateUiState { it.copy(processingDocumentModel = it.processingDocumentModel?.copy(progress = value)) }
            delay(if (progress > 0.6f) 600L else 300L)
        }
        // Whatever the upload's outcome, the bar ends full once the upload is no longer active.
        updateUiState { it.copy(processingDocumentModel = it.processingDocumentModel?.copy(progress = 1f)) }
    }

    /** Called from the upload's thread too: the preview view is changed on the main thread. */
    fun hideCameraPreview() {
        // The camera view is hidden through the main looper, while the state flow is updated from
        // the calling thread.
        mainHandler.post { incodeCamera.hide() }
        updateUiState { it.copy(showCameraPreview = false) }
    }

    fun unhideCameraPreview() {
        mainHandler.post { incodeCamera.show() }
        updateUiState { it.copy(showCameraPreview = true) }
    }

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** Whether the frames may come from an emulator or injected camera; recorded, not blocking. */
    suspend fun performInjectionDetection(): Boolean {
        // Only the build fingerprint is checked. A match is logged as a warning and returned, and
        // nothing here stops the capture.
        val suspicious = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
        if (suspicious) Logger.w("ID capture: frames may not come from a device camera")
        return suspicious
    }

    /**
     * Only a capture candidate counts as a success; null or any other event fails.
     */
    fun isZoomTestSuccessful(event: DocumentAnalysisEvent?): Boolean = event is DocumentAnalysisEvent.CaptureCandidateGenerated

    /**
     * The analyzer read which side or kind of document is shown: a wrong side is reported to the
     * user (true); a passport when an ID was expected, or the other way round, switches the frame.
     */
    fun handleIdTypeExtractedEvent(event: DocumentAnalysisEvent.IdTypeExtracted): Boolean {
        // Ignored in manual mode and during the countdown, so a wrong-side message cannot
        // interrupt a photo being taken.
        if (manualCapture || collectingBetterCandidates) return false
        val side = event.captureInfo.side
        // Only two mismatches are handled: a back shown for the front, and a front shown for the
        // back. Any other side or document returns false.
        if (documentType == DocumentType.FRONT_ID && side == com.telrofen.camera.analysis.document.DocumentSide.BACK) {
            updateUiState { CaptureUiState.ErrorWrongIdSideFront(it) }
            return true
        }
        if (documentType == DocumentType.BACK_ID && side == com.telrofen.camera.analysis.document.DocumentSide.FRONT) {
            updateUiState { CaptureUiState.ErrorWrongIdSideBack(it) }
            return true
        }
        return false
    }

    /**
     * Show runs an AnalysisAbortHandler in a new coroutine; Clear resets the screen to its start
     * state.
     */
    fun handleDebouncerDecision(decision: RealtimeFeedbackDebouncer.Decision) {
        when (decision) {
            is RealtimeFeedbackDebouncer.Decision.ShowFeedback -> viewModelScope.launch { AnalysisAbortHandler(this@IdCaptureViewModel, noDocumentFlag)(decision.event) }
            RealtimeFeedbackDebouncer.Decision.ClearFeedback -> updateUiState(InitStateMapper)
            RealtimeFeedbackDebouncer.Decision.None -> Unit
        }
    }

    /**
     * A side was uploaded. After the front of a two-sided ID the back follows; otherwise the module
     * ends. A refused side may be taken again while attempts remain.
     */
    fun handleScanResult(result: IdScanResult) {
        lastResult = result
        if (result.isSuccess) {
            analytics.trackSuccess()
            // Only the front of a BOTH scan needs a back; a front-only scan or a passport ends
            // here.
            val needsBack = documentType == DocumentType.FRONT_ID && scanData.scanStep == IdScan.ScanStep.BOTH
            if (needsBack) {
                updateUiState { CaptureUiState.SuccessfullyProcessedScanFront(it) }
                // After DELAY_SHOW_BACK (1.5 s) of the success message, the side becomes BACK_ID
                // and a fresh analysis starts.
                viewModelScope.launch {
                    delay(DELAY_SHOW_BACK)
                    documentType = DocumentType.BACK_ID
                    updateUiState(ShowBackOfIdMapper)
                    restartCapture()
                }
            } else {
                // A finished back shows its own message for 1.5 s before the continue state; a
                // single-sided scan goes straight to continue.
                if (documentType == DocumentType.BACK_ID) {
                    updateUiState { CaptureUiState.SuccessfullyProcessedScanBack(it) }
                    viewModelScope.launch {
                        delay(DELAY_SHOW_BACK)
                        updateUiState { CaptureUiState.SuccessfullyProcessedContinue(it) }
                    }
                } else {
                    updateUiState { CaptureUiState.SuccessfullyProcessedContinue(it) }
                }
            }
            return
        }
        analytics.trackFailure()
        // A refusal without an error still becomes an IncodeException, built from a generic
        // IllegalStateException.
        handleError((result.error ?: IllegalStateException("ID rejected")).toIncodeException())
    }

    fun handleError(error: IncodeException) {
        // The attempts left for the current side go into the error state.
        val attemptsLeft = idCaptureRepository.attemptsRemaining(documentType)
        // A failed upload keeps its own result. Only when there is no result, or a successful one,
        // is a new ERROR result built from this error.
        if (lastResult == null || lastResult?.isSuccess == true) lastResult = IdScanResult(ResultCode.ERROR, error, selectedIdType, documentType)
        updateUiState { CaptureUiState.Error(it, error, attemptsLeft) }
    }

    /**
     * Continue and TryAgain share one handler, and its return value is dropped here.
     */
    fun onEvent(event: IdCaptureUiEvent) {
        when (event) {
            IdCaptureUiEvent.ManualCaptureClicked -> triggerManualCapture()
            IdCaptureUiEvent.HelpClicked -> showHelp()
            IdCaptureUiEvent.CloseHelpClicked -> closeHelp()
            IdCaptureUiEvent.RetakeScanClicked -> retakePhoto()
            IdCaptureUiEvent.ReviewPhotoContinueClicked -> processCapture()
            IdCaptureUiEvent.ContinueClicked, IdCaptureUiEvent.TryAgainClicked -> handleContinueClick()
        }
    }

    fun showHelp() {
        pauseAnalyzing()
        // Analysis pauses before the help state is shown.
        updateUiState(ShowHelpScreenMapper(this))
    }

    fun closeHelp() {
        // Closing help restores the screen through ManualCaptureStateMapper, then analysis and its
        // timers resume.
        updateUiState(ManualCaptureStateMapper(this))
        continueAnalyzing()
    }

    /**
     * Once manual capture is on, no timeout is started again.
     */
    fun startOrRestartAutoCaptureTimeout() {
        if (manualCapture) return
        // On expiry, the handler's callback launches switchToManualCapture in viewModelScope.
        idAutoCaptureTimeoutHandler.startAutoCaptureExpirationTimer(viewModelScope) {
            viewModelScope.launch { switchToManualCapture() }
        }
    }

    fun switchToManualCapture() {
        // Runs only once, because later calls return here.
        if (manualCapture) return
        manualCapture = true
        idAutoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        analytics.switchToManualCapture()
        updateUiState { CaptureUiState.TakePhotoManually(it) }
    }

    /** The shutter: the camera's next frame becomes the photo, shown for review. */
    fun triggerManualCapture() {
        // The shutter is ignored until auto capture has switched to manual.
        if (!manualCapture) return
        updateUiState { CaptureUiState.TakingPhotoManually(it) }
        viewModelScope.launch {
            // Suspends until the wrapper hands over the next frame, which becomes the manual
            // photo.
            val frame: Bitmap = frameAnalyzerWrapper.singleNextCapture()
            captureResultHolder.setManualCapture(frame)
            // The frame is stored before the review is shown, so processCapture, reached from the
            // review's continue, finds it in captureResultHolder.
            updateUiState(TakingPhotoCompletedMapper)
            updateUiState(ReviewPhotoUpdate(frame.asImageBitmap(), captureResultHolder))
        }
    }

    fun retakePhoto() {
        updateUiState(InitStateMapper)
        // In manual mode only the photo is dropped and the shutter state returns; the analysis job
        // is not restarted.
        if (manualCapture) {
            captureResultHolder.clear()
            updateUiState { CaptureUiState.TakePhotoManually(it) }
            return
        }
        // In auto mode a whole new attempt starts: flags, timeout and analysis.
        restartCapture()
    }

    private fun restartCapture() {
        // Both flags are reset first, so the new analysis takes events at once.
        analyzing = true
        collectingBetterCandidates = false
        startOrRestartAutoCaptureTimeout()
        startAnalysis()
    }

    /**
     * The button of the result and error states: the back, another attempt, or the end of the module.
     * Returns true when it starts another attempt.
     */
    fun handleContinueClick(): Boolean {
        // Without a result the click does nothing and reports no retry.
        val result = lastResult ?: return false
        val descriptor = state.value.descriptor
        // A retry needs all three conditions: a failure, the generic problem state on screen, and
        // attempts left for this side. For example, an ErrorUnacceptableId state is finished
        // instead, even with attempts left.
        if (!result.isSuccess && descriptor == CaptureUiState.Descriptor.ErrorThereWasAProblem && idCaptureRepository.attemptsRemaining(documentType) > 0) {
            // Cleared so that a click before the next result does nothing.
            lastResult = null
            retakePhoto()
            return true
        }
        // A success, or a failure that cannot be retried, ends the module with this result.
        finish(result)
        return false
    }

    private fun finish(result: IdScanResult) {
        lastResult = null
        // The result is published before the screen may close.
        EventBus.publish(result)
        optionallyCloseScreen()
    }

    fun pauseAnalyzing() {
        analyzing = false
        // The auto-capture timers pause and resume together with the analysis.
        idAutoCaptureTimeoutHandler.pauseTimersIfActive()
    }

    fun continueAnalyzing() {
        analyzing = true
        idAutoCaptureTimeoutHandler.resumeTimersIfActive()
    }

    override fun onResume() {
        // While a document is being processed, resuming leaves analysis off, so the upload is not
        // disturbed.
        if (state.value.descriptor != CaptureUiState.Descriptor.ProcessingDocument) continueAnalyzing()
    }

    override fun onPause() {
        pauseAnalyzing()
    }

    fun cleanup() {
        idAutoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        analysisJob?.cancel()
        // The camera is destroyed, so this view model cannot capture again after cleanup.
        incodeCamera.destroy()
    }

    override fun onCleared() {
        // NonUiIdScanController.finishIdScan also calls cleanup, so cleanup may run twice.
        cleanup()
    }

    companion object {
        /**
         * The wait for each countdown step, in milliseconds.
         */
        const val DELAY_COUNTDOWN = 300L
        /**
         * How long a side's success message stays before the back or the continue state.
         */
        const val DELAY_SHOW_BACK = 1500L

        /** The side a scan begins with. */
        fun firstSide(scan: IdScan): DocumentType = when {
            // A passport starts on PASSPORT, a BACK-only scan of an ID starts on the back, and any
            // other scan starts on the front.
            scan.idType == IdScan.IdType.PASSPORT -> DocumentType.PASSPORT
            scan.scanStep == IdScan.ScanStep.BACK -> DocumentType.BACK_ID
            else -> DocumentType.FRONT_ID
        }
    }
}
