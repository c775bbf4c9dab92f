package com.telrofen.welcome_obf

/** The server's answer to processing a stored face match: the match certainty and the liveness check. */
data class ScanResult(
    val faceMatchCertainty: Float,
    val isLiveness: Boolean,
    val livenessScore: Float,
    val checkId: String?,
)
