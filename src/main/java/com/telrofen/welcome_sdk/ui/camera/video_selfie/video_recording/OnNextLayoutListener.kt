/*
 * Runs a callback once, after the listened view's next layout change. It fills the given rect with
 * the view's globally visible area and hands that same rect object to the callback.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import android.graphics.Rect
import android.view.View

class OnNextLayoutListener(
    private val view: View,
    private val rect: Rect,
    private val callback: (Rect) -> Unit
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        changedView: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first is what limits it to a single call; changedView may differ
        // from view.
        changedView.removeOnLayoutChangeListener(this)
        view.getGlobalVisibleRect(rect)
        callback.invoke(rect)
    }
}
