/*
 * Adapts completeOperation for flatMapCompletable, so that each built operation runs with
 * bad-request and missing-file errors ignored.
 */
package com.telrofen.welcome_obf

import io.reactivex.CompletableSource

internal class PairStepMapper(private val manager: OnboardingSyncManager) : (Operation) -> CompletableSource {
    override fun invoke(operation: Operation): CompletableSource {
        return manager.completeOperation(operation)
    }
}
