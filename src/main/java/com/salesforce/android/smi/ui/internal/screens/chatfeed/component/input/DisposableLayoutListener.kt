/*
 * Removes a global layout listener from the ViewTreeObserver it was registered on when Compose
 * disposes the effect that returned this object.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

internal class DisposableLayoutListener(
    private val viewTreeObserver: ViewTreeObserver,
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
