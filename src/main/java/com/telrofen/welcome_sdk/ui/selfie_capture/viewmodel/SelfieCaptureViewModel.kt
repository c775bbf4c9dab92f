package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import android.graphics.Bitmap
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.welcome_obf.CaptureType
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.toIncodeException
import com.telrofen.welcome_sdk.results.FaceAuthenticationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.common.AuditController
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieAnalytics
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieAutoCaptureTimeoutHandler
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieCaptureRepository
import com.telrofen.welcome_sdk.ui.selfie_capture.requestManualSelfieCheck
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The selfie capture: runs the camera and its face analyzer, turns the analyzer's events into
 * feedback states, picks the best candidate of a get-ready cycle (or lets the user take one once
 * auto capture timed out), uploads it and publishes the module's result.
 */
internal class SelfieCaptureViewModel(
    internal val analytics: SelfieAnalytics?,
    val selfieCaptureRepository: SelfieCaptureRepository,
    private val camera: IncodeCamera<FaceAnalysisEvent>,
    private val auditController: AuditController?,
    private val cameraConfig: IncodeCamera.Config,
) : BaseViewModel<SelfieScanUiState>(SelfieScanUiState.Default()) {

    val autoCaptureTimeoutHandler = SelfieAutoCaptureTimeoutHandler(
        autoCaptureTimeout = selfieCaptureRepository.selfieScan.autoCaptureTimeout.seconds,
    )

    private var analysisJob: Job? = null
    private var manualCapture = false
    private var lastResult: SelfieScanResult? = null

    @Volatile
    private var analyzing = true

    private val isFaceAuthentication get() = selfieCaptureRepository.selfieScan.isFaceAuthenticationMode

    init {
        updateUiState(ApplyLogo(selfieCaptureRepository))
    }

    fun updateUiState(update: (SelfieScanUiState) -> SelfieScanUiState) {
        _state.update(update)
    }

    /** The analyzer's events while analysing is not paused. */
    fun faceAnalyzerEvents(): Flow<FaceAnalysisEvent> = camera.analysisEvents

    /** Binds the camera to [lifecycleOwner] with its preview and starts analysing its frames. */
    fun initializeWithCamera(lifecycleOwner: LifecycleOwner, preview: PreviewView) {
        camera.bind(lifecycleOwner, preview)
        camera.startCamera(cameraConfig)
        analytics?.trackCameraOpened(camera.getAnalysisResolution())
        startOrRestartAutoCaptureTimeout()
        startAnalysis()
    }

    private fun startAnalysis() {
        analysisJob?.cancel()
        val getReadyStarted = Ref.BooleanRef()
        val holder = SelfieCandidateCaptureHolder()
        analysisJob = viewModelScope.launch {
            // Feedback for abort events runs beside the capture cycle, which ends the feedback
            // collection when the first candidate of a cycle arrives.
            val feedback = launch { AnalyzerEventsCollector(this@SelfieCaptureViewModel).invoke(this) }
            camera.analysisEvents.collect { event ->
                if (analyzing && !manualCapture) FaceEventCollector(this@SelfieCaptureViewModel, getReadyStarted, holder, feedback).emit(event)
            }
        }
    }

    fun startOrRestartAutoCaptureTimeout() {
        if (manualCapture) return
        autoCaptureTimeoutHandler.startAutoCaptureExpirationTimer(viewModelScope) {
            viewModelScope.launch { switchToManualCapture() }
        }
    }

    fun pauseAnalyzing() {
        analyzing = false
        autoCaptureTimeoutHandler.pauseTimersIfActive()
    }

    fun continueAnalyzing() {
        analyzing = true
        autoCaptureTimeoutHandler.resumeTimersIfActive()
    }

    fun prepareForSubmission() {
        updateUiState(ToProcessing)
    }

    /** An auto capture is uploaded right away. */
    fun conditionallySubmit() {
        if (selfieCaptureRepository.captureCandidate != null) submitCapture()
    }

    fun switchToManualCapture() {
        if (manualCapture) return
        manualCapture = true
        autoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        analytics?.switchToManualCapture()
        updateUiState(ToManualCapture)
    }

    fun isManualCapture(): Boolean = manualCapture

    /** The shutter: the frame shown in the preview becomes the capture and is uploaded. */
    fun triggerManualCapture() {
        val frame: Bitmap = camera.previewView.bitmap ?: run {
            Logger.d("No preview frame to capture")
            return
        }
        pauseAnalyzing()
        selfieCaptureRepository.storeCaptureCandidate(
            FaceAnalysisEvent.FaceCaptureCandidateGenerated(frame, frame, FaceCaptureInfo())
        )
        prepareForSubmission()
        submitCapture()
    }

    /**
     * Uploads the capture. Success (or the last failure) ends the module; a failure with attempts
     * left shows the error screen with a retry.
     */
    fun submitCapture() {
        val captureType = if (manualCapture) CaptureType.MANUAL else CaptureType.AUTO
        analytics?.trackUploadStarted()
        viewModelScope.launch {
            val result = try {
                selfieCaptureRepository.uploadCapture(captureType)
            } catch (e: Exception) {
                SelfieScanResult(ResultCode.ERROR, e)
            }
            lastResult = result
            if (result.isSuccess) {
                analytics?.trackSuccess()
                finish(result)
                return@launch
            }
            analytics?.trackFailure()
            val exception = (result.error ?: IllegalStateException("Selfie rejected")).toIncodeException()
            if (selfieCaptureRepository.canRetry()) {
                updateUiState(ToError(exception, this@SelfieCaptureViewModel))
            } else {
                try {
                    requestManualSelfieCheck(selfieCaptureRepository, result)
                } catch (e: Exception) {
                    Logger.d("Manual selfie check not set: %s", e.message)
                }
                updateUiState(ToError(exception, this@SelfieCaptureViewModel))
            }
        }
    }

    /** Try again after a failed upload: back to the camera with a fresh cycle. */
    fun retakePhoto() {
        selfieCaptureRepository.clearCaptureCandidate()
        updateUiState { SelfieScanUiState.Default(it.logoResId) }
        continueAnalyzing()
        if (!manualCapture) startOrRestartAutoCaptureTimeout()
        startAnalysis()
    }

    /**
     * The error screen's button: retry while attempts remain, otherwise end with the last result.
     * Returns true when it retries.
     */
    fun handleContinueClick(): Boolean {
        val result = lastResult ?: return false
        val retry = !result.isSuccess && selfieCaptureRepository.canRetry()
        if (retry) retakePhoto() else finish(result)
        return retry
    }

    /** Shows the analyzer's candidate instead of uploading it (DEBUG builds). */
    internal fun debug(holder: SelfieCandidateCaptureHolder) {
        holder.lastCandidate?.let { updateUiState(ToFeedbackDebug(it.croppedBitmap)) }
    }

    private fun finish(result: SelfieScanResult) {
        lastResult = null
        EventBus.publish(
            if (isFaceAuthentication) FaceAuthenticationResult(result.resultCode, result.error) else result
        )
        optionallyCloseScreen()
    }

    override fun onResume() {
        continueAnalyzing()
    }

    override fun onPause() {
        pauseAnalyzing()
    }

    fun cleanup() {
        autoCaptureTimeoutHandler.cancelAutoCaptureTimers()
        analysisJob?.cancel()
        camera.destroy()
    }

    override fun onCleared() {
        cleanup()
    }

    companion object {
        const val DEBUG = false
        const val DELAY_GET_READY = 1500L
        const val DELAY_UPLOAD_AFTER_CAPTURE = 300L
        const val DELAY_UI_UPDATE_TRANSITION = 250L
    }
}
