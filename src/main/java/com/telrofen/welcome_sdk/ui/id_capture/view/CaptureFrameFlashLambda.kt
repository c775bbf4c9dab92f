/*
 * Replays CaptureFrameFlash with the arguments captured at construction whenever it is invoked as
 * a (Composer, Int) function. Its companion also keeps a call counter and a cached max heap size,
 * which are shared by every caller.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class CaptureFrameFlashLambda internal constructor(
    private val modifier: ColumnScope,
    private val content: androidx.compose.ui.geometry.Rect,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        CaptureFrameFlash(
            modifier = modifier,
            content = content,
            composer = composer,
            changed = updateChangedFlags(flags or 1),
        )
    }

    companion object {
        /**
         * maxHeapBytes reads and increments this counter on each call. Because it starts at 0, the
         * first call always refreshes the cache.
         */
        @JvmField
        var callCount = 0

        @JvmField
        var cachedMaxMemory = 0

        // Reads the runtime's max heap size again only once every 5,500,462 calls.
        @JvmStatic
        fun maxHeapBytes(): Int {
            // For example, counter 0 reads the runtime, counters 1 through 5,500,461 return the
            // cached value, and counter 5,500,462 reads the runtime again.
            val counter = callCount
            callCount = counter + 1
            if (counter % 5_500_462 != 0) {
                return cachedMaxMemory
            }
            cachedMaxMemory = Runtime.getRuntime().maxMemory().toInt()
            return cachedMaxMemory
        }
    }
}
