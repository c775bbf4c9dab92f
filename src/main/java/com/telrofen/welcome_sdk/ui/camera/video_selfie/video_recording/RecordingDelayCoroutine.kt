/*
 * Suspends for three seconds without blocking a thread, then moves the fragment past the recording
 * permission intro.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording

import com.telrofen.welcome_obf.VideoRecordingBinding
import kotlinx.coroutines.delay

internal class RecordingDelayCoroutine(
    private val binding: VideoRecordingBinding,
    private val fragment: VideoRecordingFragment
) {
    suspend operator fun invoke() {
        // If the coroutine is cancelled during this delay, the proceed call never runs.
        delay(3000)
        fragment.proceedAfterRecordingPermissionIntro(binding, fragment)
    }
}
