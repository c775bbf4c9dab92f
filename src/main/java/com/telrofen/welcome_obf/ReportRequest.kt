package com.telrofen.welcome_obf

/** The server's face-match report for a stored face match. */
data class ReportRequest(
    val id: Long = 0L,
    val faceMatchId: Long,
    val faceMatchCertainty: Float = 0f,
    val isSuccess: Boolean = false,
    val isLiveness: Boolean = false,
    val livenessScore: Float = 0f,
    val checkId: String? = null,
    val status: String,
    val error: String,
)
