/*
 * Wraps a ReviewPhotoButtons call as a two-argument composable lambda. invoke renders the buttons
 * inside the stored ColumnScope, passes onEvent through and ORs bit 0 into flags. Counters updated
 * before and after the call feed parity checks that can throw.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.telrofen.welcome_sdk.ui.id_capture.event.IdCaptureUiEvent
import kotlin.jvm.internal.Lambda

internal class ReviewPhotoButtonsContent(
    private val modifier: ColumnScope,
    private val onEvent: (IdCaptureUiEvent) -> Unit,
    private val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    companion object {
        @JvmStatic
        private var phaseBase = 1

        @JvmStatic
        private var phaseCounter = 0
    }

    private fun renderContent(composer: Composer) {
        phaseBase = (phaseCounter + 43) % 128
        ReviewPhotoButtons(
            modifier = this.modifier,
            onEvent = this.onEvent,
            composer = composer,
            updateChangedFlags(this.flags or 1),
        )
        val i10 = phaseCounter + 67
        phaseBase = i10 % 128
        if (i10 % 2 == 0) throw NullPointerException()
    }

    override fun invoke(p1: Composer, p2: Int) {
        // On the first call i11 is 14, which is even. renderContent then sets phaseBase to 57 and
        // then 81, and i13 = 120 is even, so nothing is thrown. phaseCounter stays even and
        // phaseBase stays odd across calls.
        val i11 = phaseBase + 13
        phaseCounter = i11 % 128
        val i12 = i11 % 2
        renderContent(p1)
        if (i12 != 0) throw NullPointerException()
        val i13 = phaseBase + 39
        phaseCounter = i13 % 128
        if (i13 % 2 != 0) throw NullPointerException()
    }
}
