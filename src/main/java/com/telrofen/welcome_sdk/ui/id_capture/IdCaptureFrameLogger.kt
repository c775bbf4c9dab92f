/*
 * Collects one JSON entry per analyzed frame and posts the collected entries as a single analytics
 * event when the captured frame arrives. The list is shared between threads and guarded by its own
 * lock; adding, trimming and taking the batch all happen inside it, while the post happens
 * outside. After each post the list starts empty, so each side's log holds only its own frames.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.camera.analysis.document.CaptureInfo
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_obf.AnalyticsEvent
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.Modules
import org.json.JSONArray
import org.json.JSONObject

/**
 * What the document analyzer saw, frame by frame, for the side being captured. The log goes to
 * the backend with the frame that was captured (the final one), then starts over for the next side.
 */
internal class IdCaptureFrameLogger(
    private val repository: IncodeWelcomeRepository,
    private val idScan: IdScan,
    private val config: DocumentAnalyzer.Config,
    private val kit: IdCaptureKit,
) {
    /**
     * At most MAX_FRAMES entries, oldest first.
     */
    private val frames = mutableListOf<JSONObject>()

    val size: Int get() = synchronized(frames) { frames.size }

    /** Logs one frame; [isFinal]: it is the captured frame, and the log is sent. */
    fun addFrameLogAndSendConditionally(documentType: DocumentType, captureInfo: CaptureInfo, event: DocumentAnalysisEvent, isFinal: Boolean) {
        val frame = JSONObject()
            .put("event", event.description)
            .put("side", documentType.name)
            .put("timestamp", System.currentTimeMillis())
        // Metrics are added only when the analyzer reported them, and are widened to double for
        // the JSON.
        captureInfo.brightness?.let { frame.put("brightness", it.toDouble()) }
        captureInfo.cls?.let { frame.put("cls", it.toDouble()) }
        captureInfo.blur?.let { frame.put("blur", it.toDouble()) }
        captureInfo.glare?.let { frame.put("glare", it.toDouble()) }
        captureInfo.docAreaRatio?.let { frame.put("docAreaRatio", it.toDouble()) }
        val log = synchronized(frames) {
            // With 300 entries already held, the oldest is dropped, so a long capture keeps its
            // latest 300 frames.
            if (frames.size == MAX_FRAMES) frames.removeAt(0)
            frames.add(frame)
            // This returns from the whole function, so frames that are not final stop here and
            // nothing is posted.
            if (!isFinal) return
            // The batch is copied and cleared under the lock, so a frame added concurrently goes
            // into the next batch.
            JSONArray(frames.toList()).also { frames.clear() }
        }
        // The event also records the tilt flag and the light threshold the analyzer used for these
        // frames.
        repository.postEvent(
            AnalyticsEvent(
                "idCaptureFrameLogs", Modules.ID.name, null,
                mapOf(
                    "side" to documentType.name,
                    "idCategory" to idScan.idCategory.name,
                    "tilt" to config.isTilt2FeatureEnabled,
                    "lightMinThreshold" to config.lightMinThreshold.toDouble(),
                    "frames" to log,
                ),
                System.currentTimeMillis(),
            ),
            Modules.ID,
        )
    }

    private companion object {
        const val MAX_FRAMES = 300
    }
}
