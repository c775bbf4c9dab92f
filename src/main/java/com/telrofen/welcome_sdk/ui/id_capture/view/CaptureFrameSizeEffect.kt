/*
 * Computes and stores the capture guideline frame. runSuspend compares the packed screen size with
 * the frame already in sizeState, logs that ratio and decides whether a condensed layout applies.
 * Unless condensePreview is set, it then gets a new Rect from
 * CaptureGuidelineSpecs.deriveCaptureGuidelineSize and writes it to sizeState. That Rect is sized
 * from the View when the View has a positive width, and from the packed size otherwise. The
 * companion counters are shared across instances.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import timber.log.Timber
import android.view.View
import androidx.compose.runtime.MutableState
import com.telrofen.welcome_sdk.ui.id_capture.CaptureGuidelineSpecs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlinx.coroutines.CoroutineScope

/**
 * Logs the screen/capture frame ratio and, unless [condensePreview] is set,
 * stores the derived capture guideline size in [sizeState].
 */
internal class CaptureFrameSizeEffect(
    private val size: Long,
    private val sizeState: MutableState<Rect>,
    private val captureState: CaptureUiState,
    private val condensePreview: Boolean,
    private val view: View?,
) {
    /**
     * sizeState is read before it is written, so the ratio compares against the frame stored by
     * the previous run, or against the initial value on the first run.
     */
    fun runSuspend(scope: CoroutineScope) {
        val screenSize = this.size
        val condense: Boolean
        // Divides the minDimension of size by the minDimension of the frame currently in sizeState. The ratio is logged
        // before any state changes.
        val imageRatio = Size(screenSize).minDimension / this.sizeState.value.minDimension
        val logger = Timber.Forest
        val message = "screenSize/captureFrame ratio: $imageRatio."
        logger.a(message)
        // condense is true only when the UI state asks for it and the ratio is under 1.97. A
        // screen minimum of 1080 over a frame minimum of 600 gives 1.8, which condenses; over 500
        // it gives 2.16, which does not. A zero frame dimension makes the ratio Infinity or NaN,
        // both fail the comparison, and condense stays false.
        if (this.captureState.condensePreviewIdNeeded && imageRatio < 1.97f) {
            condense = true
        } else {
            phaseCounter = (phaseBase + 65) % 128
            condense = false
        }

        // condensePreview is the constructor flag, not the local condense. When it is true the
        // effect only logs and leaves sizeState unchanged.
        if (!this.condensePreview) {
            val targetState = this.sizeState
            val size: Size
            // A null view, like a zero-width one, falls back to sizing from size itself, rebuilt
            // with Size(width, height) from its width and height parts.
            val currentView = this.view
            val guidelineSize =
                if (currentView != null) {
                    phaseCounter = (phaseBase + 87) % 128
                    if (currentView.width > 0) {
                        val i = phaseCounter + 21
                        phaseBase = i % 128
                        // phaseBase starts odd, phaseCounter is set to phaseBase + 87 and is
                        // therefore even, so i is odd and this branch is skipped. On the first run
                        // phaseCounter is 88 and i is 109.
                        if (i % 2 == 0) {
                            val specs = CaptureGuidelineSpecs
                            this.captureState.captureFrameSpec
                            throw NullPointerException()
                        }
                        val specs = CaptureGuidelineSpecs
                        val frameSpec = this.captureState.captureFrameSpec
                        val frameView = currentView
                        // Both arms pass the current value of condense; only the true arm also
                        // advances the counters.
                        if (condense) {
                            phaseBase = (phaseCounter + 69) % 128
                            phaseCounter = (phaseBase + 27) % 128
                            specs.deriveCaptureGuidelineSize(frameSpec, frameView, condense)
                        } else {
                            specs.deriveCaptureGuidelineSize(frameSpec, frameView, false)
                        }
                    } else {
                        val specs = CaptureGuidelineSpecs
                        val frameSpec = this.captureState.captureFrameSpec
                        size =
                            Size(
                                Size(this.size).width,
                                Size(this.size).height,
                            )
                        specs.deriveCaptureGuidelineSize(frameSpec, size, condense)
                    }
                } else {
                    val specs = CaptureGuidelineSpecs
                    val captureFrameSpec = this.captureState.captureFrameSpec
                    size =
                        Size(
                            Size(this.size).width,
                            Size(this.size).height,
                        )
                    specs.deriveCaptureGuidelineSize(captureFrameSpec, size, condense)
                }

            // The stored Rect becomes the divisor for the ratio on the next run.
            targetState.value = guidelineSize
        }
    }

    companion object {
        @JvmStatic
        private var phaseCounter = 0

        @JvmStatic
        private var phaseBase = 1
    }
}
