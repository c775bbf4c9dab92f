package com.telrofen.welcome_sdk.data

/** Counts after a face-login attempt sync: sent, to retry later, and failed for good. */
data class FaceLoginAttemptSyncResult(
    val successCount: Int,
    val retryableErrorCount: Int,
    val permanentErrorCount: Int,
)
