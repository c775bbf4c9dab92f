/*
 * Wraps a CameraCaptureFrame call as a two-argument composable lambda, and invoke renders the
 * frame with the Composer it receives. The companion caches the process uid behind getUid. It also
 * holds two counters that invoke and renderContent update before and after the render.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.geometry.Rect
import android.os.Process
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.telrofen.welcome_sdk.ui.id_capture.BorderStyle
import kotlin.jvm.internal.Lambda

class CameraCaptureFrameContent internal constructor(
    private val borderStyle: BorderStyle,
    private val modifier: Rect,
    private val frameSize: Long,
    private val flags: Int,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    companion object {
        /**
         * Holds 0 until the first getUid call stores Process.myUid().
         */
        @JvmField
        var uid: Int = 0

        @JvmField
        var uidCallCount: Int = 0

        @JvmStatic
        private var phaseBase = 1

        @JvmStatic
        private var phaseCounter = 0

        /**
         * Returns the cached process uid, refreshing it from [Process.myUid] every 6649276 calls.
         */
        @JvmStatic
        fun getUid(): Int {
            val count = uidCallCount
            // The first call has count 0 and so reads the uid. When uidCallCount passes
            // Int.MAX_VALUE it wraps negative, and i then falls in -6649275..0, where zero still
            // triggers a read.
            val i = count % 6649276
            uidCallCount = count + 1
            return if (i != 0) uid else {
                uid = Process.myUid()
                uid
            }
        }
    }

    private fun renderContent(composer: Composer) {
        phaseBase = (phaseCounter + 63) % 128
        // Forwards the stored values with bit 0 ORed into flags; changed passes through as is.
        CameraCaptureFrame(
            borderStyle = this.borderStyle,
            modifier = this.modifier,
            frameSize = this.frameSize,
            composer = composer,
            updateChangedFlags(this.flags or 1),
            changed = this.changed,
        )
        val i9 = phaseBase + 35
        phaseCounter = i9 % 128
        if (i9 % 2 != 0) throw NullPointerException()
    }

    override fun invoke(p1: Composer, p2: Int) {
        // phaseBase starts at 1, and each invoke and render pair adds 119 + 63, an even amount, so
        // phaseBase stays odd. i10 and i9 are therefore even and neither throw runs. On the first
        // call i10 is 120, phaseBase becomes 55 and i9 is 90.
        val i10 = phaseBase + 119
        phaseCounter = i10 % 128
        val i11 = i10 % 2
        renderContent(p1)
        if (i11 != 0) throw ArithmeticException()
    }
}
