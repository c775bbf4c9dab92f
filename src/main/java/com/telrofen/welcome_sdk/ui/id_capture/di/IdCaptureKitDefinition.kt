package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.IncodeWelcome
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdCaptureKitDefinition {
    /**
     * Ignores scope and params. The kit always comes from the IncodeWelcome singleton's repository
     * component.
     */
    fun create(scope: Scope, params: ParametersHolder) =
        IncodeWelcome.getInstance().getIncodeWelcomeRepositoryComponent().getIdCaptureKitAndroid()
}
