package com.telrofen.camera.analysis

import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sits between the camera's frame stream and the analyzer: frames are handed to [frameAnalyzer]
 * while processing is enabled, and a caller may wait for the next frame as a plain capture.
 */
class FrameAnalyzerWrapper(var frameAnalyzer: FrameAnalyzer<*>?) {

    private val processingEnabled = AtomicBoolean(true)

    @Volatile
    private var nextCapture: CompletableDeferred<Bitmap>? = null

    fun setProcessingEnabled(enabled: Boolean) {
        processingEnabled.set(enabled)
    }

    fun isProcessingEnabled(): Boolean = processingEnabled.get()

    /** A frame from the camera: completes a waiting capture, then goes to the analyzer if enabled. */
    fun onFrame(bitmap: Bitmap) {
        nextCapture?.let { waiting ->
            nextCapture = null
            waiting.complete(bitmap)
        }
        if (processingEnabled.get()) frameAnalyzer?.processBitmap(bitmap)
    }

    /** Suspends until the camera delivers its next frame and returns it. */
    suspend fun singleNextCapture(): Bitmap {
        val waiting = nextCapture ?: CompletableDeferred<Bitmap>().also { nextCapture = it }
        return waiting.await()
    }
}
