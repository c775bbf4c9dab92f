/*
 * Applies an exposure compensation index while blocking on the result, and records known failures
 * in the camera's exposure compensation state instead of throwing them. Cancellation and
 * out-of-range values are unwrapped from the future's ExecutionException so the outer handlers can
 * catch them by type.
 */
package com.telrofen.camera

import androidx.camera.core.CameraControl
import java.util.concurrent.ExecutionException

private class SetExposureLambda(
    private val camera: IncodeCamera,
    private val exposure: Int,
) : (IncodeCamera.InstanceHolder) -> Any? {
    override fun invoke(holder: IncodeCamera.InstanceHolder): Any? {
        if (camera.isExposureCompensationSupported) {
            return try {
                try {
                    // get() blocks the calling thread until the camera accepts or rejects the
                    // index; on success the state is left unchanged.
                    holder.cameraControl.setExposureCompensationIndex(exposure).get()
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    if (cause is CameraControl.OperationCanceledException) throw cause
                    if (cause is IllegalArgumentException) throw cause
                    // Any other cause propagates still wrapped in the original ExecutionException.
                    throw e
                }
            } catch (e: CameraControl.OperationCanceledException) {
                camera.exposureCompensationState = IncodeCamera.ExposureCompensationState.LAST_OPERATION_CANCELLED
                Unit
            } catch (e: IllegalArgumentException) {
                camera.exposureCompensationState = IncodeCamera.ExposureCompensationState.INVALID_VALUE_ATTEMPTED
                Unit
            }
        } else {
            // Unsupported cameras never reach the camera control.
            camera.exposureCompensationState = IncodeCamera.ExposureCompensationState.UNSUPPORTED
            return Unit
        }
    }
}
