package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.camera.analysis.face.FaceAnalysisEvent.FaceCaptureCandidateGenerated

/**
 * The best capture candidate of one get-ready cycle: the first candidate starts the cycle, better
 * ones replace it, and once [getReadyDurationMs] has passed the best one is taken.
 */
internal class SelfieCandidateCaptureHolder(
    private val getReadyDurationMs: Long = SelfieCaptureViewModel.DELAY_GET_READY,
    private val staleAfterMs: Long = STALE_AFTER_MS,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    var lastCandidate: FaceCaptureCandidateGenerated? = null
        private set

    /** Candidates seen in this cycle. */
    var counter: Int = 0

    private var cycleStartedAt = 0L
    private var lastCandidateAt = 0L

    fun updateLastCandidate(candidate: FaceCaptureCandidateGenerated) {
        val now = clock()
        if (lastCandidate == null) cycleStartedAt = now
        lastCandidate = candidate
        lastCandidateAt = now
    }

    /** Higher quality wins; without scores, the bigger face (closer to the guide) wins. */
    fun isBetterCandidate(candidate: FaceCaptureCandidateGenerated): Boolean {
        val current = lastCandidate ?: return true
        val newScore = candidate.captureInfo.qualityScore
        val oldScore = current.captureInfo.qualityScore
        if (newScore != null && oldScore != null) return newScore > oldScore
        return candidate.croppedBitmap.width * candidate.croppedBitmap.height >
            current.croppedBitmap.width * current.croppedBitmap.height
    }

    fun isTimeoutReached(): Boolean = lastCandidate != null && clock() - cycleStartedAt >= getReadyDurationMs

    /** Drops the candidate when no new one came for a while (the face left the guide). */
    fun resetIfLastCandidateIsStale() {
        if (lastCandidate != null && clock() - lastCandidateAt > staleAfterMs) reset()
    }

    fun reset() {
        lastCandidate = null
        counter = 0
        cycleStartedAt = 0L
        lastCandidateAt = 0L
    }

    private companion object {
        const val STALE_AFTER_MS = 500L
    }
}
