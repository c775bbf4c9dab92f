/*
 * Koin definition function that returns a new WalletsWrapper on every call, using neither the
 * scope nor the parameters.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.ui.id_wallets.WalletsWrapper

internal class WalletsWrapperFactory : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> WalletsWrapper {
	override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): WalletsWrapper {
		return WalletsWrapper()
	}
}
