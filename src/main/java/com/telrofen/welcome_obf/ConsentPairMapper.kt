/*
 * Adapts a session id and config pair into a Maybe of the module entity by handing session setup
 * to the manager, so StepProcessor can chain it with flatMap.
 */
package com.telrofen.welcome_obf

import io.reactivex.MaybeSource
import kotlin.Pair

internal class ConsentPairMapper(private val manager: OnboardingSyncManager) : (Pair<SessionId, SessionConfigWrapper>) -> MaybeSource<ModuleEntity> {
    override fun invoke(pair: Pair<SessionId, SessionConfigWrapper>): MaybeSource<ModuleEntity> {
        return mapConsentPair(pair)
    }

    private fun mapConsentPair(pair: Pair<SessionId, SessionConfigWrapper>): MaybeSource<ModuleEntity> {
        // The Single becomes a Maybe, and later stages resume on the provider's scheduler rather
        // than on whatever thread the session callback emits from.
        return manager.setupSession(pair).toMaybe().observeOn(SchedulerProvider.Holder.scheduler())
    }
}
