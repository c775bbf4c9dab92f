package com.telrofen.welcome_sdk.data

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_sdk.ui.camera.video_selfie.FacePositionConstraint
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the selfie analyzer saw, frame by frame, under the thresholds in [params]; sent with the
 * selfie so a rejected capture can be explained.
 */
class SelfieScanFrameLogs(val params: Params) {

    /** The analyzer's thresholds while the frames were logged. */
    data class Params(
        val facePositionConstraint: FacePositionConstraint,
        val faceTiltRotationAngle: Float,
        val isLensesCheckEnabled: Boolean,
        val isMaskCheckEnabled: Boolean,
        val isClosedEyesCheckEnabled: Boolean,
        val isHeadCoverCheckEnabled: Boolean,
        val minFaceSizeDimension: Float,
    )

    private val frames = mutableListOf<JSONObject>()

    val size: Int get() = synchronized(frames) { frames.size }

    /** Logs one analysed frame: its event, its brightness and quality, whether get-ready had begun. */
    fun add(event: FaceAnalysisEvent, getReadyStarted: Boolean) {
        val info = event.captureInfo
        val frame = JSONObject()
            .put("event", event.javaClass.simpleName)
            .put("getReadyStarted", getReadyStarted)
            .put("timestamp", System.currentTimeMillis())
        info.brightness?.let { frame.put("brightness", it.toDouble()) }
        info.qualityScore?.let { frame.put("qualityScore", it.toDouble()) }
        synchronized(frames) {
            if (frames.size == MAX_FRAMES) frames.removeAt(0)
            frames.add(frame)
        }
    }

    fun clear() = synchronized(frames) { frames.clear() }

    fun toJson(): JSONObject = JSONObject()
        .put("faceTiltRotationAngle", params.faceTiltRotationAngle.toDouble())
        .put("minFaceSizeDimension", params.minFaceSizeDimension.toDouble())
        .put("frames", synchronized(frames) { JSONArray(frames.toList()) })

    private companion object {
        const val MAX_FRAMES = 300
    }
}
