package com.telrofen.welcome_sdk.listeners

/** Told when an onboarding session has been created on the server. */
interface OnboardingSessionListener : BaseListener {
    fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String)
}
