/*
 * Turns taps on a camera preview into focus and metering requests, and shows a fading circle where
 * the user tapped. enableFocus installs touch handling at once when the preview already has a
 * measured size. Otherwise it defers the install to a LayoutReadyListener. installTouchListener
 * attaches the overlay and routes touch events through a gesture detector whose single-tap handler
 * moves the overlay's focus point and starts focusing there.
 */
package com.telrofen.camera

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.camera.core.CameraControl
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import androidx.core.view.GestureDetectorCompat
import java.util.concurrent.TimeUnit

class FocusTouchController(private val previewView: PreviewView) {

    private val overlayView = IncodeCameraOverlayView(previewView.context)

    internal fun installTouchListener(control: CameraControl, timeout: Long?) {
        // Sizes the overlay to the preview's current bounds, so this is only meaningful once the
        // preview has been laid out.
        overlayView.layout(0, 0, previewView.width, previewView.height)

        // Removing first means a repeated install leaves the overlay attached only once.
        previewView.overlay.remove(overlayView)
        previewView.overlay.add(overlayView)

        val gestureDetector = GestureDetectorCompat(previewView.context,
            object : GestureDetector.SimpleOnGestureListener() {
                private fun focusAtPoint(event: MotionEvent) {
                    // Tap coordinates are in view space; the preview's factory turns them into a
                    // metering point for the camera.
                    val point = previewView.meteringPointFactory.createPoint(event.x, event.y)
                    // Without a timeout the focus is kept until it is cancelled
                    val action = FocusMeteringAction.Builder(point).apply {
                        // The timeout is read as seconds, so the default of 10 lets the focus
                        // cancel itself after ten seconds.
                        timeout?.also {
                            if (this@apply.setAutoCancelDuration(it, TimeUnit.SECONDS) == null) {
                                this.disableAutoCancel()
                            }
                        } ?: this.disableAutoCancel()
                    }.build()
                    control.startFocusAndMetering(action)
                }

                // GestureDetector ignores the rest of a gesture whose down event returns false, so
                // onSingleTapUp would never fire without this.
                override fun onDown(event: MotionEvent): Boolean = true

                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    overlayView.focusPoint = PointF(event.x, event.y)
                    focusAtPoint(event)
                    return true
                }
            })

        previewView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Reporting a click on release lets accessibility services treat the touch as a
                // click.
                previewView.performClick()
            }
            gestureDetector.onTouchEvent(event)
        }
    }

    fun enableFocus(
        enable: Boolean,
        control: CameraControl,
        timeout: Long? = 10
    ) {
        when (enable) {
            true -> {
                // Before the first layout pass the measured size is zero, and the overlay would
                // get empty bounds.
                when (previewView.measuredWidth > 0 && previewView.measuredHeight > 0) {
                    true -> installTouchListener(control, timeout)

                    false -> previewView.viewTreeObserver.addOnGlobalLayoutListener(
                        LayoutReadyListener(
                            view = previewView,
                            controller = this,
                            control = control,
                            timeout = timeout
                        )
                    )
                }
            }
            // Only the touch listener is cleared; the overlay stays on the preview's overlay.
            false -> previewView.setOnTouchListener(null)
        }
    }
}
