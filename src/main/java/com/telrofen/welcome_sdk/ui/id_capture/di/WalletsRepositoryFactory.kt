package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsWrapper

/**
 * Ignores params; both constructor arguments come from scope, so WalletsWrapper must be defined
 * too, as WalletsModuleDefinitions does.
 */
internal object WalletsRepositoryFactory : (vi.b_2, si.a_2) -> WalletsRepository {
	override fun invoke(scope: vi.b_2, params: si.a_2): WalletsRepository {
		return WalletsRepository(
			welcomeRepository = scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null),
			walletsWrapper = scope.f<WalletsWrapper>(WalletsWrapper::class, null, null)
		)
	}
}
