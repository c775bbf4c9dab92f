package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Equality and hashCode include faceCoordinates, so map contents affect comparisons.
 */
@Entity(tableName = "selfie_scan")
data class SelfieScanEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val imagePath: String?,
    val faceCoordinates: Map<*, *>?,
    val captureType: CaptureType = CaptureType.AUTO,
    val isCompleted: Boolean,
    val isSynced: Boolean = false,
    val submitMode: SubmitMode = SubmitMode.AUTO,
    val attempt: Boolean = false,
) {
    /** A selfie step the user skipped (no image was taken) is not uploaded. */
    val isSkipped: Boolean
        get() = imagePath == null

    companion object {
        /**
         * The dispatcher the obfuscated sync calls with the selfie in args[0]; it selects by its
         * two constants (their sum): 0 answers whether the selfie's face match should be sent —
         * the selfie was taken, completed and not sent yet.
         */
        @JvmStatic
        fun dispatch(first: Int, keyA: Int, keyB: Int, keyC: Int, second: Int, args: Array<Any?>, keyD: Int): Any? =
            when (first + second) {
                0 -> (args[0] as SelfieScanEntity).let { !it.isSkipped && it.isCompleted && !it.isSynced }
                else -> throw IllegalArgumentException("No SelfieScanEntity operation for selector " + (first + second))
            }
    }
}
