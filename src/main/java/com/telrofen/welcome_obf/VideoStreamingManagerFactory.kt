/*
 * Koin factory that returns the videoStreamingManager of the IncodeWelcome resolved from the
 * scope. It only reads that property and passes its value on.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoStreamingManagerFactory : (Scope, ParametersHolder) -> VideoStreamingManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VideoStreamingManager {
        return scope.get<IncodeWelcome>(IncodeWelcome::class, null, null).videoStreamingManager
    }
}
