/*
 * Reports whether stored screen-recording permission data carries an OK result and builds the
 * system intent that asks the user for screen capture.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionConfig
import android.media.projection.MediaProjectionManager
import android.os.Build

import com.telrofen.welcome_sdk.IncodeWelcome

internal object ScreenCaptureHelper {
    @JvmStatic
    fun hasRecordingPermission(): Boolean {
        // If there is no permission data, the comparison is against null and the result is false.
        return IncodeWelcome.recordingPermissionData?.resultCode == android.app.Activity.RESULT_OK
    }

    @JvmStatic
    fun createScreenCaptureIntent(context: Context): Intent? {
        // Returns null if the projection service is unavailable.
        val projectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
                ?: return null
        // From API 34 the request is limited to the default display.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            projectionManager.createScreenCaptureIntent(
                MediaProjectionConfig.createConfigForDefaultDisplay(),
            )
        } else {
            projectionManager.createScreenCaptureIntent()
        }
    }
}
