/*
 * Turns a Triple of three Ints into a FaceLoginAttemptSyncResult and hands it to the listener's
 * onFaceLoginAttemptSyncCompleted, with nothing logged.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncResult
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener

internal class IncodeWelcome136(
    private val faceLoginListener: SyncFaceLoginAttemptsListener
) : (Triple<Int, Int, Int>) -> Unit {
    override fun invoke(syncCounts: Triple<Int, Int, Int>) = onFaceLoginSyncCounts(syncCounts)

    private fun onFaceLoginSyncCounts(syncCounts: Triple<Int, Int, Int>) {
        // Positions carry over unchanged, so whatever produces the Triple must use the same order
        // as the result's constructor parameters.
        faceLoginListener.onFaceLoginAttemptSyncCompleted(
            FaceLoginAttemptSyncResult(
                syncCounts.first,
                syncCounts.second,
                syncCounts.third
            )
        )
    }
}
