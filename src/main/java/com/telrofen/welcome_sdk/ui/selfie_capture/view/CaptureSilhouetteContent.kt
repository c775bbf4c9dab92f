/*
 * Lets CaptureSilhouetteViewPreview be called again with a new Composer, using only the flags
 * stored when this object was built.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class CaptureSilhouetteContent(
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is ORed into the stored flags on every run.
        CaptureSilhouetteViewPreview(composer, updateChangedFlags(flags or 1))
    }
}
