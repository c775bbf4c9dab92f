// Stand-in for the device camera (no camera hardware on the JVM host): frames come from image files, preview and controls are recorded.
package camerahost

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The frames a stand-in camera delivers, in order: image files (PNG/JPEG) from the directory in
 * the system property `camera.frames`, or bitmaps a test queues. Torch, zoom, exposure and focus
 * requests are kept as state.
 */
object StandInCamera {
    private val queued = CopyOnWriteArrayList<Bitmap>()

    var torchOn: Boolean = false
    var zoomRatio: Float = 1f
    const val MAX_ZOOM_RATIO: Float = 4f
    var exposureIndex: Int = 0
    val exposureRange: IntRange = -4..4
    val focusPoints = CopyOnWriteArrayList<Pair<Float, Float>>()

    fun queue(vararg frames: Bitmap) {
        queued.addAll(frames)
    }

    fun reset() {
        queued.clear(); focusPoints.clear()
        torchOn = false; zoomRatio = 1f; exposureIndex = 0
    }

    /** Every frame available now: queued bitmaps first, then the image files, sorted by name. */
    fun frames(): List<Bitmap> {
        val files = System.getProperty("camera.frames")?.let { File(it).listFiles()?.sortedBy { f -> f.name } }.orEmpty()
        return queued.toList() + files.mapNotNull { BitmapFactory.decodeFile(it.path) }
    }

    /** Writes [frame] (video recording stand-in): the frames as PNGs one after another. */
    fun record(frame: Bitmap, out: java.io.OutputStream) {
        frame.compress(Bitmap.CompressFormat.PNG, 100, out)
    }
}

private fun <T> done(value: T): com.google.common.util.concurrent.ListenableFuture<T> =
    androidx.concurrent.futures.ResolvableFuture.create<T>().apply { set(value) }

/** CameraX's control interface over the stand-in's state. */
class StandInCameraControl : androidx.camera.core.CameraControl {
    override fun enableTorch(torch: Boolean) = done<Void?>(null).also { StandInCamera.torchOn = torch } as com.google.common.util.concurrent.ListenableFuture<Void>

    override fun startFocusAndMetering(action: androidx.camera.core.FocusMeteringAction): com.google.common.util.concurrent.ListenableFuture<androidx.camera.core.FocusMeteringResult> {
        action.meteringPointsAf.firstOrNull()?.let { StandInCamera.focusPoints.add(it.x to it.y) }
        return done(androidx.camera.core.FocusMeteringResult.create(true))
    }

    override fun cancelFocusAndMetering() = done<Void?>(null) as com.google.common.util.concurrent.ListenableFuture<Void>

    override fun setZoomRatio(ratio: Float): com.google.common.util.concurrent.ListenableFuture<Void> {
        require(ratio in 1f..StandInCamera.MAX_ZOOM_RATIO) { "zoom ratio out of range: $ratio" }
        StandInCamera.zoomRatio = ratio
        return done<Void?>(null) as com.google.common.util.concurrent.ListenableFuture<Void>
    }

    override fun setLinearZoom(linearZoom: Float): com.google.common.util.concurrent.ListenableFuture<Void> =
        setZoomRatio(1f + linearZoom.coerceIn(0f, 1f) * (StandInCamera.MAX_ZOOM_RATIO - 1f))

    override fun setExposureCompensationIndex(value: Int): com.google.common.util.concurrent.ListenableFuture<Int> {
        require(value in StandInCamera.exposureRange) { "exposure index out of range: $value" }
        StandInCamera.exposureIndex = value
        return done(value)
    }
}

/** CameraX's info interface over the stand-in's state (a back or front camera with torch, 1x-4x zoom, exposure -4..4). */
class StandInCameraInfo(private val selector: androidx.camera.core.CameraSelector) : androidx.camera.core.CameraInfo {
    override fun getSensorRotationDegrees(): Int = 0
    override fun getSensorRotationDegrees(relativeRotation: Int): Int = 0
    override fun hasFlashUnit(): Boolean = true
    override fun getTorchState(): androidx.lifecycle.LiveData<Int> =
        androidx.lifecycle.MutableLiveData(if (StandInCamera.torchOn) androidx.camera.core.TorchState.ON else androidx.camera.core.TorchState.OFF)
    override fun getZoomState(): androidx.lifecycle.LiveData<androidx.camera.core.ZoomState> =
        androidx.lifecycle.MutableLiveData(object : androidx.camera.core.ZoomState {
            override fun getZoomRatio() = StandInCamera.zoomRatio
            override fun getMaxZoomRatio() = StandInCamera.MAX_ZOOM_RATIO
            override fun getMinZoomRatio() = 1f
            override fun getLinearZoom() = (StandInCamera.zoomRatio - 1f) / (StandInCamera.MAX_ZOOM_RATIO - 1f)
        })
    override fun getExposureState(): androidx.camera.core.ExposureState = object : androidx.camera.core.ExposureState {
        override fun getExposureCompensationIndex() = StandInCamera.exposureIndex
        override fun getExposureCompensationRange() = android.util.Range(StandInCamera.exposureRange.first, StandInCamera.exposureRange.last)
        override fun getExposureCompensationStep() = android.util.Rational(1, 2)
        override fun isExposureCompensationSupported() = true
    }
    override fun getCameraState(): androidx.lifecycle.LiveData<androidx.camera.core.CameraState> =
        androidx.lifecycle.MutableLiveData(androidx.camera.core.CameraState.create(androidx.camera.core.CameraState.Type.OPEN))
    override fun getImplementationType(): String = "stand-in"
    override fun getCameraSelector(): androidx.camera.core.CameraSelector = selector
}
