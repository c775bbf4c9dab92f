package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object VideoStreamingManagerFactory : Function2<b_2, a_2, VideoStreamingManager> {
    override fun invoke(scope: b_2, parametersHolder: a_2): VideoStreamingManager {
        // Takes the manager from the IncodeWelcome found in the scope instead of creating one.
        return scope.f<IncodeWelcome>(IncodeWelcome::class, null, null).videoStreamingManager
    }
}
