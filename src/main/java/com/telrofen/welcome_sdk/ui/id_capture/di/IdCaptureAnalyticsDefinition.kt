/*
 * Assembles IdCaptureAnalytics from the repository and the ScreenStateHolder in the scope. It adds
 * a WelcomeEventTracker tagged with Modules.ID and ignores params.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdCaptureAnalyticsDefinition {
    fun create(scope: Scope, params: ParametersHolder): IdCaptureAnalytics {
        // Each create call makes a new tracker. The tracker gets its own lookups of the repository
        // and the holder instead of reusing the arguments above.
        return IdCaptureAnalytics(
            scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            scope.get<ScreenStateHolder>(ScreenStateHolder::class, null, null),
            WelcomeEventTracker(
                scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
                scope.get<ScreenStateHolder>(ScreenStateHolder::class, null, null),
                Modules.ID
            )
        )
    }
}
