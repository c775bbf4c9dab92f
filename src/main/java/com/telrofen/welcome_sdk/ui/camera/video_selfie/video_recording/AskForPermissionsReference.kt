/*
 * Exposes the fragment's permission request as a no-argument function value that can be passed as
 * a callback.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

internal class AskForPermissionsReference(private val fragment: VideoRecordingFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.askForPermissions()
    }
}
