package com.telrofen.welcome_sdk.ui.id_capture

import android.util.Size
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.EventValues
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import org.json.JSONArray

/**
 * The ID module's analytics: the reasons frames were rejected (sent with the switch to manual
 * capture), the camera, the first detected frame, the upload and the user's choices.
 */
internal class IdCaptureAnalytics(
    private val repository: IncodeWelcomeRepository,
    private val screenStateHolder: ScreenStateHolder,
    private val moduleAnalytics: WelcomeEventTracker,
) {
    private val storedEvents = mutableListOf<String>()

    /** Remembers why a frame was rejected. */
    fun storeEventValue(description: String) {
        synchronized(storedEvents) { storedEvents.add(description) }
    }

    fun storedEventValues(): List<String> = synchronized(storedEvents) { storedEvents.toList() }

    /** The first frame in which a document was found. */
    fun sendCaptureFrameDetected(event: DocumentAnalysisEvent.BoundsDetected) {
        moduleAnalytics.sendEventWithParams(
            Event.ID_CAPTURE_FRAME_DETECTED,
            mapOf("bounds" to event.bounds.flattenToString()),
        )
    }

    fun trackCameraOpened(resolution: Size?) {
        val params = hashMapOf<String, Any?>(EventValues.AUTO_FOCUS.value to true)
        resolution?.let { params[EventValues.RESOLUTION.value] = "${it.width}x${it.height}" }
        moduleAnalytics.sendEventWithParams(Event.CAMERA_ID, params)
    }

    /** Sends the stored rejection reasons with the switch, then forgets them. */
    fun switchToManualCapture() {
        val states = synchronized(storedEvents) { storedEvents.toList().also { storedEvents.clear() } }
        if (states.isEmpty()) {
            moduleAnalytics.sendEvent(Event.SWITCH_TO_MANUAL_CAPTURE_ID)
        } else {
            moduleAnalytics.sendEventWithParams(Event.SWITCH_TO_MANUAL_CAPTURE_ID, mapOf(EventValues.ERROR_STATES.value to JSONArray(states)))
        }
    }

    fun trackUploadStarted() = moduleAnalytics.sendEvent(Event.ID_UPLOAD_PROGRESS)

    fun trackSuccess() = moduleAnalytics.sendEvent(Event.ID_UPLOAD_SUCCEEDED)

    fun trackFailure() = moduleAnalytics.sendEvent(Event.ID_ATTEMPT_FAILED)

    /** The user's choices on the screens around the capture. */
    fun handleInitIdCaptureUiEvent(event: InitIdCaptureUiEvent) {
        moduleAnalytics.sendEventWithParams(Event.ID_CAPTURE_UI_EVENT, mapOf("action" to event.toString()))
    }
}
