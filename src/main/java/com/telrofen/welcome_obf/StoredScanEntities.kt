package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.telrofen.welcome_sdk.data.DocumentType

/**
 * A stored ID-scan step: the captured sides' files, the kind of ID ([documentType], "PASSPORT" scans
 * only its front) and which side(s) the step asked for ([scanSide]: FRONT, BACK or both).
 */
@Entity(tableName = "id_scan")
data class IdScanParams(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val documentType: String,
    val scanSide: String,
    val frontImagePath: String?,
    val backImagePath: String?,
    val secondId: Boolean = false,
    val captureType: CaptureType = CaptureType.AUTO,
    val completed: Boolean = false,
    val isSynced: Boolean = false,
) {
    /** A step the user skipped has no front image and is not sent. */
    fun isSkipped(): Boolean = frontImagePath == null || isSynced

    fun documentType(): String = documentType

    fun scanSide(): String = scanSide

    fun frontImagePath(): String? = frontImagePath

    /** The stored row the upload results of this scan are kept under. */
    fun uploadParams(): Long = id

    fun scanOptions(): CaptureType = captureType

    fun isCompleted(): Boolean = completed

    companion object {
        /**
         * The dispatcher the obfuscated sync calls with the scan in args[0]; it selects by its two
         * constants (their sum): 1 gives the back image path, 0 whether this is the second ID.
         */
        @JvmStatic
        fun dispatch(keyA: Int, keyB: Int, keyC: Int, first: Int, keyD: Int, second: Int, args: Array<Any?>): Any? =
            when (first + second) {
                1 -> (args[0] as IdScanParams).backImagePath
                0 -> (args[0] as IdScanParams).secondId
                else -> throw IllegalArgumentException("No IdScanParams operation for selector " + (first + second))
            }
    }
}

/** A stored process-ID step: sent once the ID scan it belongs to was replayed. */
@Entity(tableName = "process_id")
data class ProcessIdEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val flipImages: Boolean = false,
    val isSynced: Boolean = false,
)

/** A stored document step (proof of address, medical document ...): its file and type. */
@Entity(tableName = "document_scan")
data class DocumentScanEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val documentType: DocumentType,
    val documentPath: String?,
    val mimeType: String = "jpg",
    val isSynced: Boolean = false,
)
