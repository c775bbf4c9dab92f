/*
 * Collects face-analysis feedback as string codes in an in-memory list and sends selfie-capture
 * analytics through WelcomeEventTracker. The store methods append codes, and switchToManualCapture
 * sends them as one JSON array and then empties the list. The track methods send camera-open,
 * upload-progress and result events, adding model loading timings whenever the loader returns any.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture

import android.util.Size
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_obf.SelfieKitLoader
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.EventValues
import com.telrofen.welcome_sdk.modules.SelfieScan
import org.json.JSONArray

internal class SelfieAnalytics(
    val eventUtilsWrapper: WelcomeEventTracker, selfieScan: SelfieScan,
    private val selfieKitLoader: SelfieKitLoader,
) {
    /**
     * Read once at construction, so trackFailure and trackSuccess pick authentication or selfie
     * event names from this captured value.
     */
    private val faceAuthenticationMode: Boolean = selfieScan.isFaceAuthenticationMode
    /**
     * Keeps codes in arrival order with duplicates; only switchToManualCapture empties it.
     */
    private val storedEvents = mutableListOf<String>()

    /**
     * Store event emitted from the [FaceAnalysisEvent].
     */
    fun storeEvent(event: FaceAnalysisEvent) {
        // Event types not listed here map to null and are dropped, so they never reach the
        // manual-capture report.
        val analyticsEvent = when (event) {
            is FaceAnalysisEvent.NoFaceDetected -> "noFaceDetected"
            is FaceAnalysisEvent.FaceRotated.Left -> "faceRotatedLeft"
            is FaceAnalysisEvent.FaceRotated.Right -> "faceRotatedRight"
            is FaceAnalysisEvent.FaceTilted.Left -> "faceTiltedLeft"
            is FaceAnalysisEvent.FaceTilted.Right -> "faceTiltedRight"
            is FaceAnalysisEvent.LensesDetected -> "lensesDetected"
            is FaceAnalysisEvent.ClosedEyesDetected -> "eyesClosed"
            is FaceAnalysisEvent.MaskDetected -> "maskDetected"
            is FaceAnalysisEvent.HeadCoverDetected -> "headCovered"
            is FaceAnalysisEvent.WrongDistance.TooClose -> "faceTooClose"
            is FaceAnalysisEvent.WrongDistance.TooFar -> "faceTooFar"
            is FaceAnalysisEvent.NoLandmarksDetected -> "noLandmarks"
            is FaceAnalysisEvent.LowImageQuality -> "lowImageQuality"
            is FaceAnalysisEvent.FaceNotInConstraint -> "faceNotInConstraint"
            is FaceAnalysisEvent.FaceOcclusionDetected -> "faceOcclusionDetected"
            else -> null
        }
        analyticsEvent?.let { storedEvents.add(it) }
    }

    /**
     * Stores that face detection was not active.
     */
    fun storeFaceDetectionNotActive() = storedEvents.add("faceDetectionNotActive")

    fun storeGetReady() = storedEvents.add("getReady")

    /**
     * Send an event that switches to manual capture. Emit list of past error states until the time
     * the button is pushed
     */
    fun switchToManualCapture() {
        // With nothing recorded, the event goes out without params rather than with an empty
        // array.
        if (storedEvents.isNotEmpty()) {
            eventUtilsWrapper.sendEventWithParams(
                Event.SWITCH_TO_MANUAL_CAPTURE_SELFIE,
                hashMapOf(EventValues.ERROR_STATES.value to JSONArray(storedEvents))
            )
            // Clearing after sending means a later switch reports only states recorded since this
            // one.
            storedEvents.clear()
        } else {
            eventUtilsWrapper.sendEvent(Event.SWITCH_TO_MANUAL_CAPTURE_SELFIE)
        }
    }

    fun trackCameraOpened(resolution: Size?) {
        // Auto-focus is always reported as true, whatever the camera does.
        val params = hashMapOf<String, Any>(
            EventValues.AUTO_FOCUS.value to true
        )
        selfieKitLoader.getModelLoadingTimings()?.let {
            params[EventValues.MODEL_LOADING_TIMINGS.value] = it
        }
        // A 1280 by 720 size becomes "1280x720"; a null resolution leaves the key out.
        resolution?.let { params[EventValues.RESOLUTION.value] = "${it.width}x${it.height}" }
        eventUtilsWrapper.sendEventWithParams(Event.CAMERA_SELFIE, params)
    }

    fun trackFailure() = eventUtilsWrapper.sendEvent(
        if (faceAuthenticationMode) Event.FACE_AUTHENTICATION_FAILED else Event.SELFIE_ATTEMPT_FAILED
    )

    fun trackSuccess() = eventUtilsWrapper.sendEvent(
        if (faceAuthenticationMode) Event.FACE_AUTHENTICATION_SUCCEEDED else Event.SELFIE_UPLOAD_SUCCEEDED
    )

    fun trackUploadStarted() {
        // Starts empty, so without timings the progress event is sent with no params.
        val params = hashMapOf<String, Any>()
        selfieKitLoader.getModelLoadingTimings()?.let {
            params[EventValues.MODEL_LOADING_TIMINGS.value] = it
        }
        eventUtilsWrapper.sendEventWithParams(
            Event.SELFIE_UPLOAD_PROGRESS, params
        )
    }
}
