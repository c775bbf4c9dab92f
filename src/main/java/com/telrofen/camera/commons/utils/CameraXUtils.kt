package com.telrofen.camera.commons.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.telrofen.camera.CameraConstants
import com.telrofen.camera.IncodeCameraSelector
import kotlin.math.atan

/**
 * Camera facts read from the device's camera characteristics.
 */
object CameraXUtils {

    /**
     * True when the selected camera's horizontal view angle is under the narrow/wide threshold.
     * False when the device has no such camera.
     */
    fun isNarrow(context: Context, selector: IncodeCameraSelector): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return false
        val lensFacing = if (selector.facing == IncodeCameraSelector.Facing.FRONT) {
            CameraCharacteristics.LENS_FACING_FRONT
        } else {
            CameraCharacteristics.LENS_FACING_BACK
        }
        val characteristics = runCatching { manager.cameraIdList.map { manager.getCameraCharacteristics(it) } }.getOrNull()
            ?.firstOrNull { it.get(CameraCharacteristics.LENS_FACING) == lensFacing } ?: return false
        val sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) ?: return false
        val focal = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull() ?: return false
        val angle = Math.toDegrees(2 * atan(sensor.width / (2.0 * focal)))
        return angle < CameraConstants.CAMERA_HORIZONTAL_VIEW_ANGLE_NARROW_WIDE_THRESHOLD
    }
}
