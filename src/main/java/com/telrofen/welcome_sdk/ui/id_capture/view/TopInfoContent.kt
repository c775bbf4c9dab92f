/*
 * Wraps a TopInfo call as a two-argument composable lambda. It holds the modifier, title,
 * subtitle, nullable Int icon, Color style, showHint and enabled switches, alpha and two flag
 * ints. invoke renders TopInfo with the Composer it receives. renderContent picks between two
 * calls that differ only in whether bit 0 is ORed into flags, based on the parity of phaseCounter
 * + 27.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal class TopInfoContent(
    private val topInfoModifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val icon: Int?,
    private val style: Color,
    private val showHint: Boolean,
    private val enabled: Boolean,
    private val alpha: Float,
    private val flags: Int,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    companion object {
        @JvmStatic
        private var phaseCounter = 0

        @JvmStatic
        private var phaseBase = 1
    }

    private fun renderContent(composer: Composer) {
        // phaseCounter is only read in this class, so i5 is 0 + 27 = 27. That sum is odd, so the
        // second call, with flags or 1, is the one that runs.
        val i5 = phaseCounter + 27
        phaseBase = i5 % 128
        val topInfoModifier = this.topInfoModifier
        if (i5 % 2 == 0) {
            TopInfo(
                modifier = topInfoModifier,
                title = this.title,
                subtitle = this.subtitle,
                icon = this.icon,
                style = this.style,
                showHint = this.showHint,
                enabled = this.enabled,
                alpha = this.alpha,
                composer = composer,
                updateChangedFlags = updateChangedFlags(this.flags),
                changed = this.changed,
            )
            // Returning here stops the second TopInfo call from also running, so each invoke
            // renders TopInfo once.
            return
        }
        TopInfo(
            modifier = topInfoModifier,
            title = this.title,
            subtitle = this.subtitle,
            icon = this.icon,
            style = this.style,
            showHint = this.showHint,
            enabled = this.enabled,
            alpha = this.alpha,
            composer = composer,
            updateChangedFlags = updateChangedFlags(this.flags or 1),
            changed = this.changed,
        )
    }

    override fun invoke(p1: Composer, p2: Int) {
        // Because phaseCounter stays 0, invoke sets phaseBase to 61 before rendering and 113 after
        // it on every call.
        phaseBase = (phaseCounter + 61) % 128
        renderContent(p1)
        phaseBase = (phaseCounter + 113) % 128
    }
}
