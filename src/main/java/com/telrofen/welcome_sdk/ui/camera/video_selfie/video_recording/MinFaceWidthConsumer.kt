/*
 * Forwards a minimum face width percentage to the presenter. Separately, the companion keeps a
 * process-wide cached thread id in two mutable static fields.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import android.os.Process
import androidx.core.util.Consumer

class MinFaceWidthConsumer(private val presenter: VideoRecordingPresenter) : Consumer<Float> {
    override fun accept(minFaceWidthPercent: Float) {
        setMinFaceWidth(minFaceWidthPercent)
    }

    private fun setMinFaceWidth(minFaceWidthPercent: Float) {
        presenter.setMinFaceWidth(minFaceWidthPercent)
    }

    companion object {
        /**
         * Number of currentTid calls so far, shared by every caller.
         */
        @JvmField
        var stepCounter = 0

        @JvmField
        var pendingIndex = 0

        // Refreshes the cached thread id once every 5371132 calls and returns the cached value.
        @JvmStatic
        fun currentTid(): Int {
            val count = stepCounter
            // A count of 0 gives a remainder of 0, so the first call always reads Process.myTid()
            // rather than returning the initial 0.
            val remainder = count % 5371132
            stepCounter = count + 1
            if (remainder != 0) {
                return pendingIndex
            }
            pendingIndex = Process.myTid()
            return pendingIndex
        }
    }
}
