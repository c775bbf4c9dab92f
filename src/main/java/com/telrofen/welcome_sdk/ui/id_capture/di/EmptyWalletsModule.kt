package com.telrofen.welcome_sdk.ui.id_capture.di

/**
 * Registers nothing; WalletsModuleProvider uses it when the wallets dependency is absent.
 */
internal object EmptyWalletsModule : (qi.a_2) -> Unit {
	override fun invoke(module: qi.a_2) {
		// empty definition
	}
}
