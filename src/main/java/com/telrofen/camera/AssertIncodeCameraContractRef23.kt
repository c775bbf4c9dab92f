/*
 * Function object that delegates to the camera's conditionallyStopRecording with no other
 * arguments.
 */
package com.telrofen.camera

/* Stop video record. */
private object AssertIncodeCameraContractRef23 : Function1<IncodeCamera<*>, Unit> {

    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.conditionallyStopRecording()
    }

}
