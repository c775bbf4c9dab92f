/*
 * Wraps TitleBlock as a composable lambda and ORs 1 into the stored changed flags through
 * updateChangedFlags, ignoring the Int that invoke receives. The companion holds a call counter
 * and a cached free-heap value that every instance shares.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DocumentCaptureTitleLambda internal constructor(
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        ignored: Int,
    ) {
        TitleBlock(composer, updateChangedFlags(changed or 1))
    }

    companion object {
        @JvmField
        var cachedFreeMemory = 0

        @JvmField
        var callCount = 0

        // Re-reads the free heap size only once every 7544515 calls.
        @JvmStatic
        fun nextFreeMemory(): Int {
            val count = callCount
            callCount = count + 1
            // Count 0 reads the heap, counts 1 through 7544514 return the cached value, and count
            // 7544515 reads it again.
            if (count % 7544515 != 0) {
                return cachedFreeMemory
            }
            cachedFreeMemory = Runtime.getRuntime().freeMemory().toInt()
            return cachedFreeMemory
        }
    }
}
