package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome

/**
 * What has to happen to the screen recordings of [modules] before the next step uses their
 * captures: a recording still running for them is ended and counted as completed.
 */
class RecordingTasks private constructor(private val modules: List<RecordingModule>) {

    fun run() {
        if (modules.isEmpty() || !IncodeWelcome.isInitialized) return
        val manager = IncodeWelcome.getInstance().screenRecordingManager
        if (manager.isRecording) {
            manager.stop()
            manager.onModuleCompleted()
        }
    }

    companion object {
        @JvmStatic
        fun of(modules: List<RecordingModule>): RecordingTasks = RecordingTasks(modules)
    }
}
