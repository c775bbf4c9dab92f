package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager
import scopes.KoinScope
import params.ParametersHolder

class IncodeWelcomeStreamingDefinition : (KoinScope, ParametersHolder) -> OpenTokBinding {

    /**
     * Runs on every OpenTokBinding request. IncodeWelcome resolves to the shared singleton, and
     * VideoStreamingManager to a new factory instance.
     */
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): OpenTokBinding {
        return OpenTokBinding(
            scope.get(IncodeWelcome::class, null, null) as IncodeWelcome,
            scope.get(VideoStreamingManager::class, null, null) as VideoStreamingManager
        )
    }
}
