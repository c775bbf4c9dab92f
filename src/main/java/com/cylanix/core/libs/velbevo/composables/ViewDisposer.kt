/*
 * Effect result that removes the given view from its container when Compose disposes the effect.
 */
package com.cylanix.core.libs.velbevo.composables

import android.view.View

import androidx.compose.runtime.DisposableEffectResult

internal class ViewDisposer(
    private val container: ModalTouchInterceptLayout,
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        container.removeView(view)
    }
}
