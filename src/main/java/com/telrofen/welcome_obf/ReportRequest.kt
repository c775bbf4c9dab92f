package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The server's face-match report for a stored face match. */
@Entity(tableName = "face_match_result")
data class ReportRequest(
    @PrimaryKey(autoGenerate = true)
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
