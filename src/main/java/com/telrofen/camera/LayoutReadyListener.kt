/*
 * Defers focus setup until layout gives the view a nonzero measured size.
 */
package com.telrofen.camera

import android.view.View
import android.view.ViewTreeObserver
import androidx.camera.core.CameraControl

// Waits until the view has been measured, then installs the tap-to-focus handling
class LayoutReadyListener(
    private val view: View,
    private val controller: FocusTouchController,
    private val control: CameraControl,
    private val timeout: Long?
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            // Zero-size passes keep the listener waiting. Removing it on the first measured pass
            // stops later layouts from installing touch handling again.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            controller.installTouchListener(control, timeout)
        }
    }
}
