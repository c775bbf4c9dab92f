/*
 * Glide request listener that runs a completion callback once a drawable load finishes; on
 * success, it first sets the camera fragment's reconfiguration UI from the flag given at
 * construction.
 */
package com.telrofen.welcome_sdk.ui.camera

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ReconfigurationBlurListener(private var onComplete: Runnable,
                                  private var cameraFragment: CameraFragment,
                                  private var showReconfigurationUi: Boolean) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        onComplete.run()
        // Returning false lets Glide carry on with its normal handling, so the listener only
        // observes the load.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        source: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        cameraFragment.showCameraReconfigurationUi(showReconfigurationUi)
        onComplete.run()
        return false
    }
}
