package com.telrofen.welcome_sdk.listeners

import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncError
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncResult

/** Progress and outcome of re-sending stored face-login attempts. */
interface SyncFaceLoginAttemptsListener {
    /** Percentage (0-100) of the attempts sent so far. */
    fun onSyncProgressUpdate(progress: Int)
    fun onFaceLoginAttemptSyncCompleted(result: FaceLoginAttemptSyncResult)
    fun onError(error: FaceLoginAttemptSyncError)
}
