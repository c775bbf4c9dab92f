package com.telrofen.welcome_obf

/** Where a stored face-login attempt stands in syncing. */
enum class AttemptStatus {
    PENDING,
    TEMPORARY_ERROR,
    PERMANENT_ERROR,
    SUCCESS,
}
