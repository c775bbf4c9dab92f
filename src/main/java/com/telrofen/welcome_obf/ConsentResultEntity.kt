package com.telrofen.welcome_obf

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The outcome of signing the stored consents during a sync. */
@Entity(tableName = "consent_result")
data class ConsentResultEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val resultCode: String,
    val error: String?,
)
