package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import io.reactivex.Completable
import io.reactivex.Maybe

/** The stored combined-consent steps of the onboardings captured offline, and the step rows linking them. */
class OnboardingSubmitter(val database: DelayedOnboardingDatabase) {

    /** The stored consent of a step ([moduleId] is the step's row). */
    fun findByModuleId(moduleId: Long): Maybe<CaptureRequest> = database.captureRequestDao().findById(moduleId)

    companion object {
        /** Stores the step [request] links to its onboarding. */
        @JvmStatic
        fun submit(submitter: OnboardingSubmitter, request: OnboardingRequest): Completable =
            submitter.database.onboardingRequestDao().insert(request)
    }
}
