/*
 * Delegates to startRecording with the target file and the finalize consumer, returning its
 * Boolean unchanged.
 */
package com.telrofen.camera

import androidx.core.util.Consumer

import java.io.File

/**
 * Start video recording.
 **/
private object AssertIncodeCameraContractRef22 : Function3<IncodeCamera<*>, File, Consumer<*>, Boolean> {

    /**
     * The star-projected Consumer accepts a consumer of any type argument.
     */
    override operator fun invoke(camera: IncodeCamera<*>, targetFile: File, onFinalize: Consumer<*>): Boolean {
        return camera.startRecording(targetFile, onFinalize)
    }

}
