/*
 * Builds an OpenTokBinding from the container's IncodeWelcome and VideoStreamingManager.
 * DependencyModule registers it as a factory, so this lambda runs on every request.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class IncodeWelcomeStreamingDefinition : (Scope, ParametersHolder) -> OpenTokBinding {

    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenTokBinding {
        return OpenTokBinding(
            scope.get(IncodeWelcome::class, null, null) as IncodeWelcome,
            scope.get(VideoStreamingManager::class, null, null) as VideoStreamingManager
        )
    }
}
