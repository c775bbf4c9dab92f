package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_obf.FlowState
import com.telrofen.welcome_obf.ModuleAnalytics
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import si.a_2
import vi.b_2

internal object IdCaptureAnalyticsDefinition {
    fun create(scope: b_2, params: a_2): IdCaptureAnalytics {
        return IdCaptureAnalytics(
            scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            scope.f<FlowState>(FlowState::class, null, null),
            ModuleAnalytics(
                scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
                scope.f<FlowState>(FlowState::class, null, null),
                Modules.ID
            )
        )
    }
}
