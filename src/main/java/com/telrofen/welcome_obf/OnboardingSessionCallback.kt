/*
 * Connects the session-setup listener to the SingleEmitter created in
 * OnboardingSyncManager.setupSession. A created session emits the module from the pair's first
 * element. An error or a user cancellation fails the Single, which stops the sync of that entity.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener
import io.reactivex.SingleEmitter
import kotlin.Pair

class OnboardingSessionCallback internal constructor(
    private val manager: OnboardingSyncManager,
    private val config: SessionConfigEntity,
    private val emitter: SingleEmitter<ModuleEntity>,
    private val pair: Pair<SessionId, SessionConfigWrapper>
) : OnboardingSessionListener {
    override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {
        Logger.Holder.instance.debug("Onboarding session created")
        // The returned session token is saved against the stored entity only when present. Success is
        // signalled either way.
        if (sessionToken != null) {
            manager.onboardingConfig.saveSession(sessionToken, config)
        }
        // The module comes from the pair's SessionId rather than from the callback arguments, so
        // clientSessionId and error are never read here.
        emitter.onSuccess(pair.first.getModule())
    }

    override fun onError(throwable: Throwable) {
        Logger.Holder.instance.error(throwable, "An error occurred while creation on boarding session")
        emitter.onError(throwable)
    }

    override fun onUserCancelled() {
        emitter.onError(IllegalStateException("onUserCancelled probably called by mistake."))
    }
}
