package com.telrofen.camera

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.util.Size
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.LifecycleOwner
import camerahost.StandInCamera
import camerahost.StandInCameraControl
import camerahost.StandInCameraInfo
import com.google.common.util.concurrent.ListenableFuture
import com.telrofen.camera.analysis.AnalysisEvent
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The SDK's camera: a CameraX preview plus an analysis stream whose frames go to the frame
 * analyzer (through [frameAnalyzerWrapper]), torch, zoom, exposure, tap-to-focus and video
 * recording. On a host without camera hardware the frames come from the stand-in camera.
 */
class IncodeCamera<T : AnalysisEvent> private constructor(
    private val context: Context,
    frameAnalyzer: FrameAnalyzer<T>?,
    config: Config,
) {

    /**
     * What to open: the camera, the preview and analysis resolutions, and the analysis image format.
     */
    data class Config(
        val cameraSelector: IncodeCameraSelector = IncodeCameraSelector(IncodeCameraSelector.Facing.BACK),
        val previewResolutionSelector: ResolutionSelector? = null,
        val analysisResolutionSelector: ResolutionSelector? = null,
        val imageFormat: Int = ImageFormat.YUV_420_888,
    ) {
        constructor(imageFormat: Int, analysisResolutionSelector: ResolutionSelector?) :
            this(IncodeCameraSelector(IncodeCameraSelector.Facing.BACK), null, analysisResolutionSelector, imageFormat)
    }

    /** The opened camera's info and control. */
    class InstanceHolder(val cameraInfo: CameraInfo, val cameraControl: CameraControl)

    /** Result of the last exposure-compensation request; the failure states are not valid. */
    enum class ExposureCompensationState(val isValid: Boolean) {
        DEFAULT(true),
        MIN(true),
        MAX(true),
        CUSTOM(true),
        UNSUPPORTED(false),
        LAST_OPERATION_CANCELLED(false),
        INVALID_VALUE_ATTEMPTED(false),
    }

    var config: Config = config
        private set

    val frameAnalyzerWrapper: FrameAnalyzerWrapper = FrameAnalyzerWrapper(frameAnalyzer)

    private val _cameraState = MutableStateFlow<IncodeCameraState>(IncodeCameraState.NotInitialized())

    val cameraState: StateFlow<IncodeCameraState> = _cameraState

    /** The analyzer's events. */
    val analysisEvents: Flow<T> = frameAnalyzer?.events ?: emptyFlow()

    var exposureCompensationState: ExposureCompensationState = ExposureCompensationState.DEFAULT

    lateinit var previewView: PreviewView
        private set

    val imagePreview: Preview by lazy {
        Preview.Builder().apply { this@IncodeCamera.config.previewResolutionSelector?.let { setResolutionSelector(it) } }.build()
    }

    private var lifecycleOwner: LifecycleOwner? = null
    private var holder: InstanceHolder? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var recording: Recording? = null
    private var standInRecording: File? = null
    private var analysisResolution: Size? = null
    private var previewResolution: Size? = null
    private var focusTouchController: FocusTouchController? = null

    @Volatile
    private var visible = true

    @Volatile
    private var frameThread: Thread? = null

    private val analysisExecutor = Executors.newSingleThreadExecutor()

    /** Binds the camera to [owner]'s lifecycle and shows its preview in [previewView]. */
    fun bind(owner: LifecycleOwner, previewView: PreviewView) {
        lifecycleOwner = owner
        this.previewView = previewView
        imagePreview.surfaceProvider = previewView.surfaceProvider
    }

    fun isInitialized(): Boolean = _cameraState.value is IncodeCameraState.Initialized

    /** Opens the camera with [config]; the outcome arrives on [cameraState]. */
    fun startCamera(config: Config) {
        this.config = config
        val owner = checkNotNull(lifecycleOwner) { "bind() must run before startCamera()" }
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            startStandInCamera()
            return
        }
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            try {
                val provider = future.get()
                cameraProvider = provider
                val analysis = ImageAnalysis.Builder()
                    .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .apply { config.analysisResolutionSelector?.let { setResolutionSelector(it) } }
                    .build()
                analysis.setAnalyzer(analysisExecutor) { proxy ->
                    proxy.use {
                        if (visible) frameAnalyzerWrapper.onFrame(it.toBitmap())
                    }
                }
                imageAnalysis = analysis
                val video = VideoCapture.withOutput(Recorder.Builder().build())
                videoCapture = video
                provider.unbindAll()
                val useCases = if (isVideoCaptureSupportedWithOtherUseCases(provider.getCameraInfo(config.cameraSelector.toCameraSelector()))) {
                    arrayOf(imagePreview, analysis, video)
                } else {
                    arrayOf(imagePreview, analysis)
                }
                val camera: Camera = provider.bindToLifecycle(owner, config.cameraSelector.toCameraSelector(), *useCases)
                holder = InstanceHolder(camera.cameraInfo, camera.cameraControl)
                analysisResolution = analysis.resolutionInfo?.resolution
                previewResolution = imagePreview.resolutionInfo?.resolution
                focusTouchController = FocusTouchController(previewView).also { it.enableFocus(true, camera.cameraControl) }
                _cameraState.value = IncodeCameraState.Initialized(camera.cameraInfo, analysisResolution)
            } catch (e: Exception) {
                _cameraState.value = IncodeCameraState.Error(e)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    // No camera hardware: the stand-in's frames are analysed one after another on a frame thread.
    private fun startStandInCamera() {
        val frames = StandInCamera.frames()
        if (frames.isEmpty()) {
            _cameraState.value = IncodeCameraState.Error(IllegalStateException("No camera available"))
            return
        }
        val info = StandInCameraInfo(config.cameraSelector.toCameraSelector())
        holder = InstanceHolder(info, StandInCameraControl())
        analysisResolution = Size(frames[0].width, frames[0].height)
        previewResolution = analysisResolution
        _cameraState.value = IncodeCameraState.Initialized(info, analysisResolution)
        frameThread = Thread({
            for (frame in frames) {
                if (frameThread !== Thread.currentThread()) break
                if (visible) frameAnalyzerWrapper.onFrame(frame)
                standInRecording?.let { FileOutputStream(it, true) }?.use { StandInCamera.record(frame, it) }
                Thread.sleep(FRAME_INTERVAL_MS)
            }
        }, "stand-in-camera").apply { isDaemon = true }
        frameThread?.start()
    }

    /** Closes the camera and stops the frame stream. */
    fun destroy() {
        conditionallyStopRecording()
        frameThread = null
        imageAnalysis?.clearAnalyzer()
        analysisExecutor.shutdown()
        cameraProvider?.unbindAll()
        holder = null
        _cameraState.value = IncodeCameraState.NotInitialized()
    }

    /** Hides the preview; frames are not analysed while hidden. */
    fun hide() {
        visible = false
        if (this::previewView.isInitialized) previewView.visibility = View.INVISIBLE
    }

    fun show() {
        visible = true
        if (this::previewView.isInitialized) previewView.visibility = View.VISIBLE
    }

    fun getPreviewResolution(): Size? = previewResolution

    fun getAnalysisResolution(): Size? = analysisResolution

    /** An unset torch state counts as off, so the torch gets turned on. */
    fun toggleTorch() {
        withHolder { holder ->
            val torchState = holder.cameraInfo.torchState.value
            holder.cameraControl.enableTorch(torchState != TorchState.ON)
        }
    }

    /** Zoom state may be unset; a single fixed ratio also counts as unsupported. */
    fun isZoomSupported(): Boolean = withHolder {
        it.cameraInfo.zoomState.value.let { zoomState ->
            zoomState != null && zoomState.maxZoomRatio > zoomState.minZoomRatio
        }
    } ?: false

    fun setLinearZoom(linearZoom: Float) {
        withHolder { it.cameraControl.setLinearZoom(linearZoom) }
    }

    /** True when the camera took the ratio. */
    fun setZoomRatio(ratio: Float): Boolean = withHolder { runCatching { it.cameraControl.setZoomRatio(ratio).get() }.isSuccess } ?: false

    /** Requires zoom state to be set, or !! throws; get() then blocks. */
    fun zoomCameraToMax(): Boolean = withHolder {
        runCatching {
            it.cameraControl.setZoomRatio(it.cameraInfo.zoomState.value!!.maxZoomRatio)
                .get()
        }.isSuccess
    } ?: false

    /** Ratio 1 is unzoomed; get() blocks until the request completes or fails. */
    fun resetCameraZoom(): Boolean = withHolder {
        runCatching { it.cameraControl.setZoomRatio(1f).get() }.isSuccess
    } ?: false

    /** Unsupported cameras keep the index fixed, so check this before setting one. */
    fun isExposureCompensationSupported(): Boolean = withHolder {
        it.cameraInfo.exposureState.isExposureCompensationSupported
    } ?: false

    /** The index counts compensation steps, not EV; zero means no compensation. */
    fun getExposureCompensationIndex(): Int = withHolder {
        it.cameraInfo.exposureState.exposureCompensationIndex
    } ?: 0

    fun setExposure(exposure: Int) {
        withHolder { holder ->
            // Checked first so unsupported cameras only get their state updated, never a call.
            if (isExposureCompensationSupported()) {
                try {
                    // get() blocks the calling thread until the request completes.
                    holder.cameraControl.setExposureCompensationIndex(exposure).get()
                    exposureCompensationState = ExposureCompensationState.CUSTOM
                } catch (e: CameraControl.OperationCanceledException) {
                    // Failures are recorded in state, not rethrown.
                    exposureCompensationState = ExposureCompensationState.LAST_OPERATION_CANCELLED
                } catch (e: IllegalArgumentException) {
                    exposureCompensationState = ExposureCompensationState.INVALID_VALUE_ATTEMPTED
                } catch (e: java.util.concurrent.ExecutionException) {
                    exposureCompensationState = if (e.cause is IllegalArgumentException) {
                        ExposureCompensationState.INVALID_VALUE_ATTEMPTED
                    } else {
                        ExposureCompensationState.LAST_OPERATION_CANCELLED
                    }
                }
            } else {
                exposureCompensationState = ExposureCompensationState.UNSUPPORTED
            }
        }
    }

    fun setMinExposureCompensation() {
        withHolder { holder ->
            with(holder.cameraInfo.exposureState.exposureCompensationRange) {
                setExposure(lower)
                // MIN is set only after a valid result, so any failure state stays visible.
                if (exposureCompensationState.isValid) {
                    exposureCompensationState = ExposureCompensationState.MIN
                }
            }
        }
    }

    fun setMaxExposureCompensation() {
        withHolder { holder ->
            with(holder.cameraInfo.exposureState.exposureCompensationRange) {
                setExposure(upper)
                if (exposureCompensationState.isValid) {
                    exposureCompensationState = ExposureCompensationState.MAX
                }
            }
        }
    }

    /** Focuses at the preview point (x, y) and waits for the camera's answer. */
    suspend fun focusBlocking(x: Float, y: Float): Result<FocusMeteringResult> {
        val control = holder?.cameraControl ?: return Result.failure(IllegalStateException("Camera is not initialized"))
        val point = if (this::previewView.isInitialized) {
            previewView.meteringPointFactory.createPoint(x, y)
        } else {
            androidx.camera.core.SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(x, y)
        }
        val future: ListenableFuture<FocusMeteringResult> = control.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        return suspendCancellableCoroutine { cont ->
            future.addListener({ cont.resume(runCatching { future.get() }) }, Runnable::run)
        }
    }

    /**
     * Video can be bound beside preview and analysis (not on a LEGACY camera). [cameraInfo] is the
     * bound camera's by default; startCamera passes the one it is about to bind.
     */
    fun isVideoCaptureSupportedWithOtherUseCases(cameraInfo: CameraInfo? = holder?.cameraInfo): Boolean =
        cameraInfo?.implementationType != CameraInfo.IMPLEMENTATION_TYPE_CAMERA2_LEGACY

    /**
     * Records video into [targetFile]; [onFinalize] gets the recording's events (a Finalize at the
     * end). False when recording could not start.
     */
    @SuppressLint("MissingPermission")
    fun startRecording(targetFile: File, onFinalize: Consumer<*>): Boolean {
        @Suppress("UNCHECKED_CAST")
        val listener = onFinalize as Consumer<VideoRecordEvent>
        if (holder == null) return false
        if (frameThread != null) {
            standInRecording = targetFile.also { it.delete() }
            return true
        }
        val video = videoCapture ?: return false
        return runCatching {
            recording = video.output
                .prepareRecording(context, FileOutputOptions.Builder(targetFile).build())
                .withAudioEnabled()
                .start(ContextCompat.getMainExecutor(context), listener)
        }.isSuccess
    }

    /** Stops a running recording; nothing happens when none runs. */
    fun conditionallyStopRecording() {
        recording?.stop()
        recording = null
        standInRecording = null
    }

    private fun <R> withHolder(block: (InstanceHolder) -> R): R? = holder?.let(block)

    companion object {
        private const val FRAME_INTERVAL_MS = 50L

        /** A camera for preview and capture only: frames are not analysed. */
        @JvmStatic
        fun getInstance(context: Context): IncodeCamera<AnalysisEvent> =
            IncodeCamera(context, null, Config())

        @JvmStatic
        fun <T : AnalysisEvent> getInstance(context: Context, frameAnalyzer: FrameAnalyzer<T>?, config: Config): IncodeCamera<T> =
            IncodeCamera(context, frameAnalyzer, config)
    }
}
