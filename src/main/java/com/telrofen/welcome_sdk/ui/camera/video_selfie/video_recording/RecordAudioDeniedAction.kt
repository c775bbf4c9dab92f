/*
 * Reports a denied record-audio permission to the fragment's onError as a
 * RecordAudioPermissionNotGranted error, packaged as a no-argument callback.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import com.telrofen.welcome_sdk.commons.exceptions.IncodeException

internal class RecordAudioDeniedAction(private val fragment: VideoRecordingFragment) : () -> Unit {
    override fun invoke() {
        reportRecordAudioDenied()
    }

    private fun reportRecordAudioDenied() {
        fragment.onError(IncodeException.PermissionNotGranted.RecordAudioPermissionNotGranted())
    }
}
