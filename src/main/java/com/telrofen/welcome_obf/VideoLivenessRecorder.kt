package com.telrofen.welcome_obf

import androidx.camera.video.VideoRecordEvent
import com.telrofen.camera.IncodeCamera
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SdkMode
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.SelfieScan
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class VideoLivenessRecorder(
    private val module: BaseModule,
    private val config: IncodeWelcome.InternalConfig,
    private val coroutineContext: CoroutineDispatcher = Dispatchers.IO,
    private val repository: IncodeWelcomeRepository,
    private val welcome: IncodeWelcome,
    private val scope: CoroutineScope = CoroutineScope(coroutineContext + SupervisorJob()),
) {

    /**
     * Resolved on first use, so the repository's directory is read only when a recording is
     * actually handled.
     */
    private val finalFile: File by lazy {
        RecordingModule.SELFIE_SCAN_VIDEO.videoFile(repository)
    }

    private val tempFile: File by lazy {
        File(
            "${RecordingModule.SELFIE_SCAN_VIDEO.directoryPath(repository)}/SelfieTemporaryVideo.mp4"
        )
    }

    // Bumped on every record start and reset so a late finalize callback from an earlier take is
    // recognized as stale and dropped, instead of trimming the wrong file or clearing the new
    // take's processing/error state.
    @Volatile
    private var recordingGeneration = 0
    @Volatile
    private var recordingError: Throwable? = null

    // post-process recordings less than 10s: save input to output exactly
    // post-process recordings longer than 10s: save last 10s to output
    private val trimThreshold = 10.seconds

    // Maximum amount of time for post-processing.
    private val processingTimeout = 6.seconds

    private val processingInProgress = MutableStateFlow(false)

    // Tracks whether video recording has successfully started for the current flow.
    // This will become false again after reset or once the recording is finalized.
    @Volatile
    private var recordingStarted = false

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        recordingError = exception
        processingInProgress.value = false
        Logging.Logger.error("Exception during video processing: ${exception.message}")
    }

    companion object VideoLivenessPolicy {
        fun isVideoLivenessRecordingRequired(
            module: BaseModule,
            sdkMode: SdkMode,
            config: IncodeWelcome.InternalConfig,
        ): Boolean {
            // On-device face result submission turns recording off no matter what either key says.
            if (module is SelfieScan && !module.onDeviceFaceResultsSubmissionEnabled) {
                // Key set on the module itself
                val videoLivenessRecordingEnabled = module.videoLivenessRecordingEnabled

                // Key coming from the server-side config
                val videoLivenessRecordingEnabledServerSide = (
                    config.livenessType() == LivenessType.VIDEO_LIVENESS
                    )

                // we interpret recording requirement if either key is true
                if (videoLivenessRecordingEnabled || videoLivenessRecordingEnabledServerSide) {
                    // VideoLivenessRecordingEnabled only works in CAPTURE_ONLY mode
                    if (videoLivenessRecordingEnabled) {
                        // The module key takes precedence. When it is true outside CAPTURE_ONLY,
                        // this returns false even if the server key is set and the mode is
                        // STANDARD.
                        if (sdkMode == SdkMode.CAPTURE_ONLY) {
                            return true
                        }
                        Logging.Logger.warn("SelfieScan.VideoLivenessRecordingEnabled is only recognized in CAPTURE_ONLY mode. Ignoring setting!")
                        return false
                    }

                    // videoLivenessRecordingEnabledServerSide only works in STANDARD mode
                    if (sdkMode == SdkMode.STANDARD) {
                        return true
                    }
                    Logging.Logger.warn("videoLivenessRecordingEnabledServerSide is only recognized in STANDARD mode. Ignoring setting!")
                    return false
                }
            }

            return false
        }
    }

    /**
     * Starts video recording. An initial call (attempt 0) does nothing if recording has already
     * started; retries always start a new take.
     */
    fun startRecording(
        camera: IncodeCamera<*>,
        attempt: Int = 0,
    ) {
        // initial call; avoid re-starting if recording already initiated
        if (attempt == 0 && recordingStarted) {
            return
        }

        // Stamp this take; a late callback from an earlier take carries an older generation and is
        // ignored below.
        val generation = ++recordingGeneration
        recordingError = null
        processingInProgress.value = false

        // Holds the camera's own answer. If starting failed, stopRecording sees false and resets
        // instead of waiting for a finalize that will not come.
        recordingStarted = camera.startRecording(
            targetFile = tempFile,
            onFinalize = { event ->
                if (generation != recordingGeneration) {
                    // Superseded by a newer take (restart/reset); drop this stale result so it
                    // can't trim someone else's temp file or clear current state.
                    return@startRecording
                }
                if (event is VideoRecordEvent.Finalize) {
                    // Cleared before the error branch, so an awaiting timeout treats this take as
                    // finalized rather than stuck.
                    recordingStarted = false
                    if (event.hasError()) {
                        val errorCode = event.error
                        val cause = event.cause

                        // Inspect both error code and message
                        val errorCauseMessage = cause?.message.orEmpty()

                        // Identify the private-stream-closed error
                        val isPrivateStreamClosed =
                            (errorCode == VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE) ||
                                    errorCauseMessage.contains("video frame producer became inactive") ||
                                    errorCauseMessage.contains("stopped before any data")

                        // attempt values 0 to 2 retry, so one take may be restarted up to three
                        // times, each after a 100 ms pause.
                        if (isPrivateStreamClosed && attempt < 3) {
                            // schedule a retry, but re-check the take before restarting
                            scope.launch {
                                delay(100)
                                if (generation == recordingGeneration) {
                                    // Passing attempt + 1 skips the recordingStarted guard at the
                                    // top, so the retry always starts a new take.
                                    startRecording(camera, attempt + 1)
                                }
                            }
                        } else {
                            Logging.Logger.error("Error finalizing recording: ${event.cause?.message}")
                            recordingError = event.cause
                            // Releases any awaitRecordedVideo waiter; the stored error is thrown
                            // to that waiter.
                            processingInProgress.value = false
                        }
                    } else {
                        // The handler stores any failure as recordingError and clears the
                        // processing flag, so a throwing post-process cannot leave the waiter
                        // blocked until timeout. The retry launch above does not use this handler.
                        scope.launch(exceptionHandler + coroutineContext) {
                            postProcessRecording(generation)
                        }
                    }
                }
            },
        )
    }

    fun stopRecording(camera: IncodeCamera<*>) {
        // Recording never started or was already finalized, so there is no clip to post-process.
        if (!recordingStarted) {
            // The generation bump also invalidates any finalize callback still pending from an
            // earlier take.
            resetRecording()
            return
        }

        // Set before stopping so the waiter blocks until finalize. It is cleared by
        // post-processing, the error branch or a reset.
        processingInProgress.value = true
        camera.conditionallyStopRecording()
    }

    /**
     * Signals that the flow has reset or ended. Any result of a recording that is in progress or
     * awaiting finalization will be ignored.
     */
    fun resetRecording() {
        // Invalidate the take in flight: its finalize callback will see a mismatched
        // generation and be ignored.
        recordingGeneration += 1
        recordingError = null
        processingInProgress.value = false
        recordingStarted = false
    }

    private suspend fun postProcessRecording(generation: Int) {
        // Bail if this take was superseded (reset/restart) while we were queued on the scope.
        if (generation != recordingGeneration) return
        processingInProgress.value = true

        // Re-check after flipping processingInProgress true: a reset that landed just above would
        // have set it false (and bumped the generation), and must win over us flipping it back on.
        if (generation != recordingGeneration) {
            processingInProgress.value = false
            return
        }

        val durationMs = VideoUtils.getDurationMs(tempFile)

        // A clip of exactly 10 s is copied whole.
        val success = if (durationMs <= trimThreshold.inWholeMilliseconds) {
            ModelFiles.copy(tempFile, finalFile)
        } else {
            // Align the trim start to whole seconds.
            val targetTrimMs = (durationMs - trimThreshold.inWholeMilliseconds)
                .let { it - (it % 1000L) }
            // If processing fails, still allow the original full video to serve as a fallback
            (1..3).any {
                VideoUtils.trim(tempFile.path, finalFile.path, targetTrimMs, durationMs, "video").also { success ->
                    // Do not delete the input argument/temp file! We should still allow a fallback if trimming fails
                    if (!success) {
                        if (it < 3) {
                            Logging.Logger.warn("Failed to trim video liveness video on attempt #$it. Trying again...")
                            delay(500L)
                        } else {
                            Logging.Logger.warn("Failed to trim video liveness video on last attempt. Sending full video instead.")
                        }
                    }
                }
            }.also { success ->
                // Worst-case scenario: fall back to sending the full video
                if (!success) {
                    ModelFiles.copy(tempFile, finalFile)
                }
            }
        }

        // If this take was superseded mid-work, only clear the processing flag.
        if (generation != recordingGeneration) {
            processingInProgress.value = false
            return
        }

        // Only delete the temp file once the final artifact exists and is non-empty, so an
        // unexpected failure mid-processing can't discard the only copy of the recording.
        if (finalFile.exists() && finalFile.length() > 0L) {
            // The generation check above ran after the copy or trim, so a superseded take returns
            // before touching the temp file.
            ModelFiles.delete(tempFile)
        } else {
            Logging.Logger.error("Final video file missing or empty after post-processing; keeping temp recording for inspection.")
        }

        processingInProgress.value = false
    }

    fun isVideoLivenessEnabled(): Boolean {
        // A null sdkMode is treated as STANDARD, which enables only the server-side key.
        val mode = welcome.sdkMode ?: SdkMode.STANDARD
        return isVideoLivenessRecordingRequired(module, mode, config)
    }

    // Salvages a partial recording whose post-processing timed out. Returns the copied [finalFile]
    // to upload, or null if there is nothing usable (in which case the caller surfaces the timeout).
    private fun salvageTimedOutRecording(): File? {
        // File.length() returns 0 for a missing file, so reading it before the exists check is
        // harmless.
        val sourceSize = tempFile.length()
        if (!tempFile.exists() || sourceSize == 0L) {
            return null
        }
        Logging.Logger.warn("Video processing timed out; salvaging partial recording ($sourceSize bytes) for upload.")
        val copied = ModelFiles.copy(tempFile, finalFile)
        if (!copied) {
            Logging.Logger.error("Failed to copy salvaged temp recording to final location.")
            return null
        }
        // The copy counts as complete only when the byte counts match. A partial copy is removed
        // so finalFile is never mistaken for a usable video, and the temp file is kept.
        if (finalFile.exists() && finalFile.length() == sourceSize) {
            ModelFiles.delete(tempFile)
            return finalFile
        }
        Logging.Logger.error("Salvaged copy is incomplete (expected $sourceSize bytes, got ${finalFile.length()}); keeping temp recording.")
        ModelFiles.delete(finalFile)
        return null
    }

    suspend fun awaitRecordedVideo(camera: IncodeCamera<*>): File? {
        try {
            // The error is consumed once, so a later await does not rethrow the same failure.
            recordingError?.let {
                recordingError = null
                throw it
            }

            if (!isVideoLivenessEnabled()) {
                return null
            }
            if (!camera.isInitialized()) {
                // Without an initialized camera there is no recording to wait for.
                Logging.Logger.warn("Camera not initialized at video-recording prepare time; proceeding without video liveness.")
                return null
            }
            if (!camera.isVideoCaptureSupportedWithOtherUseCases()) {
                // This device cannot record video alongside the other use cases.
                Logging.Logger.warn("Video capture unsupported on this device's surface combination; proceeding without video liveness.")
                return null
            }

            // Suspends until no take is being stopped or post-processed, for at most
            // processingTimeout (6 s). first returns the Boolean false, which is non-null, so a
            // null result only means the deadline passed. If stopRecording was never called, the
            // flag is already false and this returns at once.
            val completed = withTimeoutOrNull(processingTimeout) {
                processingInProgress.first { !it }
            }
            if (completed != null) {
                recordingError?.let {
                    recordingError = null
                    throw it
                }
                VideoUtils.probe(finalFile).log()

                return finalFile
            }

            // Processing did not finish before the deadline. Try to recover an uploadable
            // recording.
            if (!recordingStarted) {
                // The recording was already finalized, so post-processing is still running.
                Logging.Logger.warn("Video post-processing timed out while still running; letting it complete in the background.")
            } else {
                // The recording was never finalized: reset to invalidate the stuck take, then
                // salvage the temp recording if there is one.
                resetRecording()
                salvageTimedOutRecording()?.let { return it }
            }

            // Camera enabled and recording started, but we could not salvage a file in time.
            throw IllegalStateException("Awaiting video processing timed out.")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every failure, including the timeout and a rethrown recording error, reaches callers
            // wrapped as GenericException.
            throw IncodeException.GenericException(e)
        }
    }
}
