package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

/** Why syncing the stored onboardings failed and how many sessions were left unsynced. */
data class DelayedOnboardingSyncError(
    val error: Throwable,
    val pendingCount: Int,
)
