/*
 * Wraps the fragment's audio permission rationale display as a no-argument function usable as a
 * callback.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

internal class ShowAudioRationaleReference(private val fragment: VideoRecordingFragment) : () -> Unit {
    override operator fun invoke() {
        showRationale()
    }

    private fun showRationale() {
        fragment.showAudioPermissionRationale()
    }
}
