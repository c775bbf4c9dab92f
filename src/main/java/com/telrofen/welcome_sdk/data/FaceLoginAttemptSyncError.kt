package com.telrofen.welcome_sdk.data

/** Why a face-login attempt sync failed and how many attempts were not sent. */
data class FaceLoginAttemptSyncError @JvmOverloads constructor(
    val cause: Throwable?,
    val notSyncedCount: Int = 0,
)
