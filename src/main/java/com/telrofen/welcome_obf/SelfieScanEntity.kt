package com.telrofen.welcome_obf

/**
 * Equality and hashCode include faceCoordinates, so map contents affect comparisons.
 */
data class SelfieScanEntity(
    val id: Long,
    val imagePath: String?,
    val faceCoordinates: Map<*, *>?,
    val captureType: CaptureType,
    val isCompleted: Boolean,
    val isSynced: Boolean
)
