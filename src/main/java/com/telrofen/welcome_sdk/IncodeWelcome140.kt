package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncError
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncErrorWrapper
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener

internal class IncodeWelcome140(
    private val faceLoginListener: SyncFaceLoginAttemptsListener
) : (Throwable) -> Unit {
    override fun invoke(failure: Throwable) = onFaceLoginSyncFailure(failure)

    private fun onFaceLoginSyncFailure(failure: Throwable) {
        // Only a FaceLoginAttemptSyncErrorWrapper carries an attempt count; any other failure is
        // reported with its cause alone, or with itself when it has no cause.
        if (failure is FaceLoginAttemptSyncErrorWrapper) {
            faceLoginListener.onError(
                FaceLoginAttemptSyncError(
                    failure.cause,
                    failure.attemptCount
                )
            )
        } else {
            // This passes the failure's cause, or the failure itself when it has no cause, so the
            // listener always receives an error.
            faceLoginListener.onError(
                FaceLoginAttemptSyncError(failure.cause ?: failure)
            )
        }
    }
}
