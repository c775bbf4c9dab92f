package com.telrofen.camera.analysis.face

import android.graphics.Bitmap
import android.os.SystemClock
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.Stage.StageResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Analyses selfie frames through the face stages (FaceStagesProvider) and reports each stage's
 * event on [events]. The face kits load in the background ([kitsLoadJob]); until they are there,
 * every frame reports FaceKitNotAvailable.
 */
class FaceAnalyzer private constructor(
    private val kitsLoadJob: Deferred<FaceKitWrapper?>,
    val config: Config,
    /** Diameter of the on-screen face guide, in pixels. */
    val guideSize: Float,
) : FrameAnalyzer<FaceAnalysisEvent> {

    /**
     * Face position limits as shares (0..1) of the frame's width and height.
     */
    data class FaceSizeConstraint(
        val minX: Float = 0.1f,
        val minY: Float = 0.1f,
        val maxX: Float = 0.9f,
        val maxY: Float = 0.9f,
    )

    /**
     * Which checks run on the device. Template creation follows [isAllCheckDeviceSide], the
     * liveness stage [isLivenessDeviceSide], age estimation [onDeviceFaceResultsSubmissionEnabled]:
     * the same flags the kits are loaded for.
     */
    data class Config(
        val logFrames: Boolean = false,
        val eyesCheckThreshold: Float = 0.5f,
        val minFaceSizeDimension: Float = 0f,
        val glassesCheckThreshold: Float = 0.5f,
        val isLensesCheckEnabled: Boolean = false,
        val isMaskCheckEnabled: Boolean = false,
        val isHeadCoverCheckEnabled: Boolean = false,
        val isClosedEyesCheckEnabled: Boolean = false,
        val isFaceOcclusionCheckEnabled: Boolean = false,
        val isAllCheckDeviceSide: Boolean = false,
        val isLivenessDeviceSide: Boolean = false,
        val onDeviceFaceResultsSubmissionEnabled: Boolean = false,
        val faceTiltRotationAngle: Float = 20f,
        val detectorThreshold: Float = 0.5f,
        val faceSizeConstraintProvider: () -> FaceSizeConstraint = DefaultFaceSizeConstraint,
    ) {
        val createTemplate: Boolean get() = isAllCheckDeviceSide
        val checkLiveness: Boolean get() = isLivenessDeviceSide
        val runAgeEstimation: Boolean get() = onDeviceFaceResultsSubmissionEnabled

        fun faceSizeConstraint(): FaceSizeConstraint = faceSizeConstraintProvider()

        fun getFaceDetectorThreshold(): Float = detectorThreshold

        fun isFaceOcclusionEnabled(): Boolean = isFaceOcclusionCheckEnabled
    }

    /** Set once the kits have loaded; the stages need it. */
    var faceKitWrapper: FaceKitWrapper? = null
        private set

    /** Overrides the config's face size constraint when set. */
    var normalizedFaceSizeConstraint: FaceSizeConstraint? = null

    private val statusBus = MutableSharedFlow<FaceAnalysisEvent>(extraBufferCapacity = 64)

    override val events: Flow<FaceAnalysisEvent> = statusBus

    /** Waits for the kit load and keeps its result. */
    suspend fun resolveKits(): FaceKitWrapper? {
        faceKitWrapper?.let { return it }
        return kitsLoadJob.await().also { faceKitWrapper = it }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun processBitmap(bitmap: Bitmap) {
        val capture = FaceCapture(config, bitmap)
        if (faceKitWrapper == null && kitsLoadJob.isCompleted) {
            faceKitWrapper = runCatching { kitsLoadJob.getCompleted() }.getOrNull()
        }
        if (faceKitWrapper == null) {
            statusBus.tryEmit(FaceAnalysisEvent.FaceKitNotAvailable(capture.info))
            return
        }
        val logger: ((String) -> Unit)? = if (config.logFrames) { line -> logging.Logger.d(line) } else null
        try {
            for (stage in FaceStagesProvider(this).invoke()) {
                when (val result = stage.analyze(capture, logger)) {
                    is StageResult.Pass -> (result.event as? FaceAnalysisEvent)?.let { statusBus.tryEmit(it) }
                    is StageResult.Reject -> {
                        statusBus.tryEmit(result.event as FaceAnalysisEvent)
                        return
                    }
                }
            }
        } catch (e: Exception) {
            statusBus.tryEmit(FaceAnalysisEvent.Error(capture.info, e))
        }
    }

    companion object {
        @JvmStatic
        fun create(kitsLoadJob: Deferred<FaceKitWrapper?>, config: Config, guideSize: Float): FaceAnalyzer =
            FaceAnalyzer(kitsLoadJob, config, guideSize)

        @JvmField
        var callCounter: Int = 0

        @JvmField
        var cachedUptime: Int = 0

        // Refreshes the cached uptime value once every 7122173 calls
        @JvmStatic
        fun uptimeToken(): Int {
            // The counter is 0 on the first call, so the first call always refreshes the value.
            val value = callCounter
            val remainder = value % 7122173
            callCounter = value + 1
            if (remainder != 0) {
                return cachedUptime
            }
            // Converting to Int keeps only the low 32 bits of the millisecond uptime.
            cachedUptime = SystemClock.elapsedRealtime().toInt()
            return cachedUptime
        }
    }
}
