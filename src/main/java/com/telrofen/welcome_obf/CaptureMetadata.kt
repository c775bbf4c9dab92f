package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.CameraFacing
import com.telrofen.welcome_sdk.results.Status
import org.json.JSONObject

/**
 * How an ID photo was taken: the camera's preview resolution and facing, and the outcome of the
 * zoom test. Sent along with the photo.
 */
data class CaptureMetadata(
    val resolution: Resolution?,
    val facing: CameraFacing?,
    val phase: Status?,
) {
    data class Resolution(val width: Int, val height: Int)

    fun toJson(): JSONObject = JSONObject()
        .put("resolution", resolution?.let { "${it.width}x${it.height}" })
        .put("cameraFacing", facing?.name)
        .put("zoomTest", phase?.name)

    /** Filled while a side is captured; [build] freezes it for the upload. */
    class Builder {
        var resolution: Resolution? = null
        var facing: CameraFacing? = null
        var phase: Status? = null

        fun build() = CaptureMetadata(resolution, facing, phase)
    }
}
