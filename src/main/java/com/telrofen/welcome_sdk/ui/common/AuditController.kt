package com.telrofen.welcome_sdk.ui.common

import com.telrofen.welcome_obf.AuditBackend
import com.telrofen.welcome_obf.OpenTokBinding
import com.telrofen.welcome_obf.VideoLivenessRecorder
import com.telrofen.welcome_sdk.IncodeWelcome
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.Koin

/**
 * The audit of a capture screen: a video-liveness recording of the capture, or the frames
 * streamed to the video session. It holds the microphone and screen-recording permission states
 * the screen reports.
 */
class AuditController private constructor(
    val mode: Mode,
    val recorder: VideoLivenessRecorder,
    val openTokBinder: OpenTokBinding,
) {
    enum class Mode { VideoCapture, Streaming }

    /** Whether the microphone may be used (the activity keeps it current). */
    val audioPermissionState = MutableStateFlow(false)

    val screenRecordingState = MutableStateFlow(AuditBackend.PermissionRequestState.NOT_REQUESTED)

    companion object {
        /**
         * The screen's audit, or null when the module needs none: video liveness records the
         * capture, otherwise a module whose frames are streamed streams them.
         */
        fun optionallyInit(recorder: VideoLivenessRecorder, backend: AuditBackend, koin: Koin): AuditController? {
            val mode = when {
                recorder.isVideoLivenessEnabled() -> Mode.VideoCapture
                koin.get<IncodeWelcome>().currentStreamFramesModule != null -> Mode.Streaming
                else -> return null
            }
            return AuditController(mode, recorder, koin.get()).apply {
                screenRecordingState.value = backend.screenRecordingStateFlow().value
            }
        }
    }
}
