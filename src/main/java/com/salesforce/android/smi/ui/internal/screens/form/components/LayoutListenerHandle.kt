package com.salesforce.android.smi.ui.internal.screens.form.components

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

/**
 * Removes the global layout listener from its observer when the handle is disposed.
 *
 * @property observer The ViewTreeObserver to which the listener is attached.
 * @property listener The OnGlobalLayoutListener to be managed.
 */
internal class LayoutListenerHandle(
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its key changes.
     */
    override fun dispose() {
        observer.removeOnGlobalLayoutListener(listener)
    }
}
