package com.telrofen.camera

import androidx.camera.core.FocusMeteringResult

/**
 * Suspending function object that calls focusBlocking at point x, y and returns its Result of
 * FocusMeteringResult unchanged.
 */
private object AssertIncodeCameraContractRef6 : suspend (IncodeCamera<*>, Float, Float) -> Result<FocusMeteringResult> {

    override suspend operator fun invoke(camera: IncodeCamera<*>, x: Float, y: Float): Result<FocusMeteringResult> {
        return camera.focusBlocking(x,y)
    }

}
