package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsWrapper
import org.koin.core.definition.Kind

/**
 * Both definitions use Kind.Factory, so every lookup builds a new instance;
 * WalletsRepositoryFactory needs the WalletsWrapper defined here.
 */
internal object WalletsModuleDefinitions : (qi.a_2) -> Unit {
	override fun invoke(module: qi.a_2) {
		val wrapperFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				WalletsWrapper::class,
				null,
				WalletsWrapperFactory(),
				Kind.Factory,
				emptyList()
			)
		)
		module.f(wrapperFactory)
		ri.a_2.a(mi.d_2(module, wrapperFactory), null)

		val repositoryFactory = oi.a_2(
			mi.b_2(
				ui.c_2.Companion.a(),
				WalletsRepository::class,
				null,
				WalletsRepositoryFactory,
				Kind.Factory,
				emptyList()
			)
		)
		module.f(repositoryFactory)
		mi.d_2(module, repositoryFactory)
	}
}
