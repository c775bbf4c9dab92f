package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.OnboardingSetupListener
import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener

/**
 * Listener that forwards the session creation to both [listener] and [receiver],
 * and errors and cancellation to [receiver] only.
 */
internal class OnboardingSessionRelay(
    private var listener: OnboardingSessionListener,
    private var receiver: OnboardingSetupListener
) :
    OnboardingSessionListener {

    override fun onOnboardingSessionCreated(
        clientSessionId: String?,
        sessionToken: String?,
        error: String
    ) {
        // listener is called first; if it throws, receiver never learns that the session was
        // created.
        listener.onOnboardingSessionCreated(clientSessionId, sessionToken, error)
        receiver.onOnboardingSessionCreated(clientSessionId, sessionToken, error)
    }

    /**
     * Errors and cancellation reach receiver only, never listener.
     */
    override fun onError(throwable: Throwable) {
        receiver.onError(throwable)
    }

    override fun onUserCancelled() {
        receiver.onUserCancelled()
    }
}
