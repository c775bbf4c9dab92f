package com.telrofen.welcome_sdk.listeners

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingSyncError

/** Progress and outcome of syncing onboardings that were stored offline. */
interface SyncDelayedOnboardingListener {
    /** [synced] sessions are done, [pending] still wait. */
    fun onSyncProgress(synced: Int, pending: Int)
    fun onSyncCompleted()
    fun onError(error: DelayedOnboardingSyncError)
}
