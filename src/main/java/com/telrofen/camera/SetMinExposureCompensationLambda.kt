/*
 * Sets exposure to the lowest index of the camera's compensation range. The state becomes MIN only
 * if it is still valid afterwards, so a failure state is kept.
 */
package com.telrofen.camera

private class SetMinExposureCompensationLambda(
    private val camera: IncodeCamera,
) : (IncodeCamera.InstanceHolder) -> Unit {
    override fun invoke(holder: IncodeCamera.InstanceHolder) {
        with(holder.cameraInfo.exposureState.exposureCompensationRange) {
            camera.setExposure(lower)
            if (camera.exposureCompensationState.isValid) {
                camera.exposureCompensationState = IncodeCamera.ExposureCompensationState.MIN
            }
        }
    }
}
