/*
 * Turns the zipped triple of inserted entity id, module type name and session into an onboarding
 * request with the captured index, and passes it to OnboardingSubmitter.submit. The companion
 * keeps a call counter and a cached process uid that getUid refreshes periodically.
 */
package com.telrofen.welcome_obf

import android.os.Process
import io.reactivex.CompletableSource

final class OnboardingSubmitterLambda1 internal constructor(
    private val index: Int,
    private val submitter: OnboardingSubmitter,
) : (Triple<Long, String, Long>) -> CompletableSource {
    override fun invoke(triple: Triple<Long, String, Long>): CompletableSource {
        // Destructured in zip source order: inserted id, module type, session.
        val (onboarding, moduleTypeName, selfieSession) = triple
        val request = OnboardingRequest(
            id = 0L,
            sessionId = selfieSession,
            moduleTypeName = moduleTypeName,
            moduleId = onboarding,
            moduleIndex = index,
        )
        return OnboardingSubmitter.submit(submitter, request)
    }

    companion object {
        @JvmField
        var callCount = 0

        @JvmField
        var cachedUid = 0

        // Returns the process uid, refreshing the cached value once every 8616598 calls.
        @JvmStatic
        fun getUid(): Int {
            // With callCount at its initial 0, the first call reads the uid, and the calls in
            // between return the cached value.
            val count = callCount++
            if (count % 8616598 == 0) {
                cachedUid = Process.myUid()
            }
            return cachedUid
        }
    }
}
