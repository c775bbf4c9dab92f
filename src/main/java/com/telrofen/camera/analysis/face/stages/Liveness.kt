package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.face.FaceCaptureInfo

/** Copies the capture info with the given value applied. */
class FaceInfoConfigUpdate internal constructor(private val config: Float?) : (FaceCaptureInfo) -> FaceCaptureInfo {
    /**
     * Applies the held value to lensesCheckEnabled in a copy of the info. A null value is written
     * as well.
     */
    private fun withConfig(info: FaceCaptureInfo) = info.copy(
        lensesCheckEnabled = config
    )

    /**
     * Returns a new info and leaves the input unchanged.
     */
    override fun invoke(info: FaceCaptureInfo): FaceCaptureInfo = withConfig(info)

}
