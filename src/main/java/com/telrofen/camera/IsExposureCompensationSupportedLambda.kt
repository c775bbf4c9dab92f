/*
 * Reports whether the holder's camera allows exposure compensation at all, read from its exposure
 * state.
 */
package com.telrofen.camera

private typealias IsExposureCompensationSupportedLambda = (IncodeCamera.InstanceHolder) -> Boolean

private val IS_EXPOSURE_COMPENSATION_SUPPORTED_LAMBDA: IsExposureCompensationSupportedLambda = {
    it.cameraInfo.exposureState.isExposureCompensationSupported
}
