package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import java.io.File

/** The screens whose capture is recorded, and where each recording is kept for upload. */
enum class RecordingModule(private val folder: String) {
    FRONT_ID_SCAN("front_id"),
    BACK_ID_SCAN("back_id"),
    SELFIE_SCAN_SCREEN("selfie_screen"),
    SELFIE_SCAN_VIDEO("selfie_video");

    /** This module's recordings folder for the repository's session. */
    fun directoryPath(repository: IncodeWelcomeRepository): String =
        File(repository.recordingsDir(), folder).apply { mkdirs() }.path

    /** The recording that is uploaded for this module. */
    fun videoFile(repository: IncodeWelcomeRepository): File = File(directoryPath(repository), "$folder.mp4")
}
