package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_obf.FlowState
import com.telrofen.welcome_obf.PermissionChecker
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import org.koin.core.error.DefinitionParameterException
import si.a_2
import vi.b_2

internal object IdCaptureModuleViewModelDefinition {
    fun create(scope: b_2, params: a_2): IdCaptureModuleViewModel {
        // Arguments are positional and must stay in the constructor's order. WalletsRepository
        // alone is looked up with k instead of f.
        return IdCaptureModuleViewModel(
            scope.f<IncodeWelcome.Dependencies>(IncodeWelcome.Dependencies::class, null, null),
            scope.f<PermissionChecker>(PermissionChecker::class, null, null),
            scope.f<IdCaptureAnalytics>(IdCaptureAnalytics::class, null, null),
            scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            scope.f<DigitalIdRepository>(DigitalIdRepository::class, null, null),
            scope.k<WalletsRepository>(WalletsRepository::class, null, null),
            scope.f<IncodeWelcome>(IncodeWelcome::class, null, null),
            params.d<FlowState>(FlowState::class)
                ?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(FlowState::class)}'"),
            params.d<IdScan>(IdScan::class)
                ?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(IdScan::class)}'"),
        )
    }
}
