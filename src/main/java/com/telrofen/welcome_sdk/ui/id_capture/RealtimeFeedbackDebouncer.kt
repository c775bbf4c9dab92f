package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent

/**
 * Keeps the feedback over the camera frame from flickering: a reason a frame was rejected is shown
 * only once [framesToShow] frames in a row were rejected for it, and a shown reason is cleared once
 * [framesToClear] good frames (capture candidates) came in a row.
 */
internal class RealtimeFeedbackDebouncer(
    private val framesToShow: Int = 3,
    private val framesToClear: Int = 2,
) {
    sealed interface Decision {
        /** Nothing changes on screen. */
        data object None : Decision

        /** Show why the frames are rejected. */
        data class ShowFeedback(val event: DocumentAnalysisEvent.AnalysisAbortEvent) : Decision

        /** The frames are good again: take the feedback away. */
        data object ClearFeedback : Decision
    }

    private var pendingKind: Class<*>? = null
    private var pendingCount = 0
    private var shownKind: Class<*>? = null
    private var goodFrames = 0

    @Synchronized
    fun process(event: DocumentAnalysisEvent?): Decision = when (event) {
        is DocumentAnalysisEvent.Error -> Decision.None
        is DocumentAnalysisEvent.AnalysisAbortEvent -> {
            goodFrames = 0
            val kind = event.javaClass
            pendingCount = if (kind == pendingKind) pendingCount + 1 else 1
            pendingKind = kind
            if (pendingCount >= framesToShow && kind != shownKind) {
                shownKind = kind
                Decision.ShowFeedback(event)
            } else {
                Decision.None
            }
        }
        is DocumentAnalysisEvent.CaptureCandidateGenerated -> {
            pendingKind = null
            pendingCount = 0
            goodFrames++
            if (shownKind != null && goodFrames >= framesToClear) {
                shownKind = null
                Decision.ClearFeedback
            } else {
                Decision.None
            }
        }
        else -> Decision.None
    }

    /** Forgets what was seen and shown (a new capture begins). */
    @Synchronized
    fun reset() {
        pendingKind = null
        pendingCount = 0
        shownKind = null
        goodFrames = 0
    }
}
