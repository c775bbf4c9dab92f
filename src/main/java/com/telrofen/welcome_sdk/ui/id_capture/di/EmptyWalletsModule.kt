package com.telrofen.welcome_sdk.ui.id_capture.di

/**
 * Registers nothing; WalletsModuleProvider uses it when the wallets dependency is absent.
 */
internal object EmptyWalletsModule : (Module) -> Unit {
	override fun invoke(module: Module) {
		// empty definition
	}
}
