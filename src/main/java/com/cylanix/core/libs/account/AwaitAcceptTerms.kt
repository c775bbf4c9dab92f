/*
 * Suspends until terms acceptance finishes, then logs; a failed await skips the log.
 */
package com.cylanix.core.libs.account

import kotlinx.coroutines.Deferred

internal suspend fun Account.awaitAcceptTerms(deferredAcceptTerms: Deferred<Any?>) {
    deferredAcceptTerms.await()
    logEventUseCase("accept-terms-ended")
}
