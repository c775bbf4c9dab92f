/*
 * Builds a WalletsRepository for Koin from the scope's IncodeWelcomeRepository and WalletsWrapper
 * and ignores the caller's parameters. Both are resolved without a qualifier. Under
 * WalletsModuleDefinitions the wrapper is a factory, so each repository gets a new wrapper.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsWrapper

internal object WalletsRepositoryFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> WalletsRepository {
	override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): WalletsRepository {
		return WalletsRepository(
			welcomeRepository = scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
			walletsWrapper = scope.get<WalletsWrapper>(WalletsWrapper::class, null, null)
		)
	}
}
