package com.telrofen.camera

import androidx.camera.core.FocusMeteringResult

/**
 * Callable only from a coroutine; focusBlocking's Result is returned as is.
 */
private object AssertIncodeCameraContractRef6 : suspend (IncodeCamera<*>, Float, Float) -> Result<FocusMeteringResult> {

    override suspend operator fun invoke(p1: IncodeCamera<*>, p2: Float, p3: Float): Result<FocusMeteringResult> {
        return p1.focusBlocking(p2,p3)
    }

}
