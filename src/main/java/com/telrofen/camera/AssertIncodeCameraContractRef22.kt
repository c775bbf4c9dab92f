package com.telrofen.camera

import androidx.core.util.Consumer

import java.io.File

/**
 * Start video recording.
 **/
private object AssertIncodeCameraContractRef22 : Function3<IncodeCamera<*>, File, Consumer<*>, Boolean> {

    /**
     * Consumer is star-projected, accepting any type; startRecording's Boolean is returned.
     */
    override operator fun invoke(p1: IncodeCamera<*>, p2: File, p3: Consumer<*>): Boolean {
        return p1.startRecording(p2, p3)
    }

}
