/*
 * Wraps a PreviewCaptureScreen call, with a null modifier, as a two-argument composable lambda
 * that renders with the given Composer. The parity of phaseBase + 97 picks the flags passed on: an
 * even sum gives flags or 1, an odd sum leaves flags unchanged.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.telrofen.welcome_obf.WelcomeBaseUiModel
import kotlin.jvm.internal.Lambda

internal class PreviewCaptureScreenContent(
    previewSource: WelcomeBaseUiModel?,
    private val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    companion object {
        @JvmStatic
        private var phaseBase = 1

        @JvmStatic
        private var phaseCounter = 0
    }

    private fun renderContent(composer: Composer) {
        // On the first call invoke sets phaseBase to 23, so i5 is 120 and bit 0 is set.
        // phaseCounter gains 146 per call and stays even, which keeps i5 even.
        val i5 = phaseBase + 97
        phaseCounter = i5 % 128
        PreviewCaptureScreen(
            modifier = null,
            composer = composer,
            updateChangedFlags = updateChangedFlags(if (i5 % 2 != 0) this.flags else this.flags or 1),
        )
        phaseCounter = (phaseBase + 123) % 128
    }

    override fun invoke(p1: Composer, p2: Int) {
        phaseBase = (phaseCounter + 23) % 128
        renderContent(p1)
        phaseBase = (phaseCounter + 85) % 128
    }
}
