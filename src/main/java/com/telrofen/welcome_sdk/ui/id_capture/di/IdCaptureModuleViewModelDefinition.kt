/*
 * Constructs IdCaptureModuleViewModel from seven scope lookups and two caller parameters.
 * IncodeWelcome is resolved twice, once for internalConfig and once as a whole. WalletsRepository
 * is the only optional dependency. The ScreenStateHolder comes from the parameters here, not from
 * the scope.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.ext.getFullName
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.PermissionChecker
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdCaptureModuleViewModelDefinition {
    /**
     * Arguments are evaluated left to right, so the first missing scope type or parameter is the
     * one that throws.
     */
    fun create(scope: Scope, params: ParametersHolder): IdCaptureModuleViewModel {
        // WalletsRepository uses getOrNull, so the view model receives null when it is not
        // defined. A missing ScreenStateHolder or IdScan parameter throws
        // DefinitionParameterException.
        return IdCaptureModuleViewModel(
            scope.get<IncodeWelcome>(IncodeWelcome::class, null, null).internalConfig,
            scope.get<PermissionChecker>(PermissionChecker::class, null, null),
            scope.get<IdCaptureAnalytics>(IdCaptureAnalytics::class, null, null),
            scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
            scope.get<DigitalIdRepository>(DigitalIdRepository::class, null, null),
            scope.getOrNull<WalletsRepository>(WalletsRepository::class, null, null),
            scope.get<IncodeWelcome>(IncodeWelcome::class, null, null),
            params.getOrNull<ScreenStateHolder>(ScreenStateHolder::class)
                ?: throw DefinitionParameterException("No value found for type '${ScreenStateHolder::class.getFullName()}'"),
            params.getOrNull<IdScan>(IdScan::class)
                ?: throw DefinitionParameterException("No value found for type '${IdScan::class.getFullName()}'"),
        )
    }
}
