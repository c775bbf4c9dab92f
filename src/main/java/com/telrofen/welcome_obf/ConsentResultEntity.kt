package com.telrofen.welcome_obf

/** The outcome of signing the stored consents during a sync. */
data class ConsentResultEntity(
    val id: Long = 0L,
    val resultCode: String,
    val error: String?,
)
