/*
 * Koin module body that registers nothing, used when wallets are unavailable.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.module.Module

internal object EmptyWalletsModule : (Module) -> Unit {
	override fun invoke(module: Module) {
		// empty definition
	}
}
