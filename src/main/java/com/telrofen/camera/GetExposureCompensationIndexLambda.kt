/*
 * Reads the current exposure compensation index from the holder's camera info.
 */
package com.telrofen.camera

private typealias GetExposureCompensationIndexLambda = (IncodeCamera.InstanceHolder) -> Int

private val GET_EXPOSURE_COMPENSATION_INDEX_LAMBDA: GetExposureCompensationIndexLambda = {
    it.cameraInfo.exposureState.exposureCompensationIndex
}
