package com.cylanix.core.libs.account

import kotlinx.coroutines.Deferred

/**
 * Suspends until verification finishes, then logs; a failed await skips the log.
 */
internal suspend fun Account.awaitVerification(deferredVerification: Deferred<Any?>) {
    deferredVerification.await()
    logEventUseCase("verification-ended")
}
