package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.IncodeWelcome
import si.a_2
import vi.b_2

internal object IdCaptureKitDefinition {
    /**
     * Ignores scope and params. The kit always comes from the IncodeWelcome singleton's repository
     * component.
     */
    fun create(scope: b_2, params: a_2) =
        IncodeWelcome.getInstance().getIncodeWelcomeRepositoryComponent().getIdCaptureKitAndroid()
}
