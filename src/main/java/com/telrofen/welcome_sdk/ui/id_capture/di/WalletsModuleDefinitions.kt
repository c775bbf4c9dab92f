/*
 * Registers WalletsWrapper and WalletsRepository as factories in a Koin module. Resolving the
 * repository resolves the wrapper through the same scope, so each repository gets its own new
 * wrapper.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.module.dsl.onOptions
import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsWrapper
import org.koin.core.definition.Kind

internal object WalletsModuleDefinitions : (Module) -> Unit {
	override fun invoke(module: Module) {
		// A new WalletsWrapperFactory is created each time this module body runs. The repository
		// entry, by contrast, reuses the WalletsRepositoryFactory object.
		val wrapperFactory = FactoryInstanceFactory(
			BeanDefinition<WalletsWrapper>(
				StringQualifier("_root_"),
				WalletsWrapper::class,
				null,
				WalletsWrapperFactory(),
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(wrapperFactory)
		// With null, onOptions applies nothing, and the definition keeps its default settings.
		KoinDefinition(module, wrapperFactory).onOptions(null)

		val repositoryFactory = FactoryInstanceFactory(
			BeanDefinition<WalletsRepository>(
				StringQualifier("_root_"),
				WalletsRepository::class,
				null,
				WalletsRepositoryFactory,
				Kind.Factory,
				emptyList()
			)
		)
		module.indexPrimaryType(repositoryFactory)
		KoinDefinition(module, repositoryFactory)
	}
}
