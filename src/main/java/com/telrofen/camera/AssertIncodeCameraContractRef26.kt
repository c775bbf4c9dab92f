/*
 * Function object that reads the camera's frameAnalyzerWrapper property and returns whatever that
 * property yields, with no wrapping or checks.
 */
package com.telrofen.camera

import com.telrofen.camera.analysis.FrameAnalyzerWrapper

/* @return the frame analyzer wrapper. */
private object AssertIncodeCameraContractRef26 : Function1<IncodeCamera<*>, FrameAnalyzerWrapper> {

    override operator fun invoke(camera: IncodeCamera<*>): FrameAnalyzerWrapper {
        return camera.frameAnalyzerWrapper
    }

}
