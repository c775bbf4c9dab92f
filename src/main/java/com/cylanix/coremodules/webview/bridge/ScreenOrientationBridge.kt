/*
 * Lets page JavaScript lock and unlock the orientation of the activity supplied by ActivityHost.
 * Each call returns a status string, either "success" or one starting with "error:". lock maps W3C
 * type names without regard to case, and an unknown name returns "error:unsupported_orientation"
 * without touching the activity. When no activity is available, both calls return
 * "error:no_activity". resetOrientation has the same effect as unlock, but it is not exposed to
 * JavaScript and reports nothing.
 */
package com.cylanix.coremodules.webview.bridge

import android.content.pm.ActivityInfo
import android.webkit.JavascriptInterface
import com.cylanix.coremodules.webview.utils.ActivityHost

/**
 * Bridge for controlling device orientation via JavaScript.
 * Replicates the Screen Orientation API available on web platforms.
 */
class ScreenOrientationBridge(private val activityProvider: ActivityHost) {

    @JavascriptInterface
    fun lock(orientationType: String): String {
        val activity = activityProvider.getActivity()
        if (activity != null) {
            // Example: "Landscape" is lowercased to "landscape" and maps to
            // SCREEN_ORIENTATION_SENSOR_LANDSCAPE.
            val requestedOrientation = parseOrientation(orientationType)
                ?: return "error:unsupported_orientation"

            return try {
                // A thrown exception's message is embedded in the result; a null message yields
                // "error:null".
                activity.requestedOrientation = requestedOrientation
                "success"
            } catch (e: Exception) {
                "error:${e.message}"
            }
        }
        return "error:no_activity"
    }

    @JavascriptInterface
    fun unlock(): String {
        val activity = activityProvider.getActivity()
        if (activity != null) {
            try {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                return "success"
            } catch (e: Exception) {
                return "error:${e.message}"
            }
        }
        return "error:no_activity"
    }

    /**
     * Resets the orientation lock.
     */
    fun resetOrientation() {
        // Does nothing silently when no activity is available.
        activityProvider.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Maps W3C ScreenOrientation type strings to Android ActivityInfo constants.
     */
    private fun parseOrientation(orientationType: String): Int? {
        // "natural" maps to the same unspecified value that unlock sets.
        return when (orientationType.lowercase()) {
            "portrait-primary" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "portrait-secondary" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            "landscape-primary" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            "landscape-secondary" -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            "natural" -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            "any" -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            else -> null
        }
    }

    val name = "CoreWebViewScreenOrientation"
}
