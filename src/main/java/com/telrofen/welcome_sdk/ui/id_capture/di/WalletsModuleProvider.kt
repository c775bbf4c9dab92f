/*
 * Picks the wallets module when it is requested: the real definitions if the wallets dependency is
 * detected, otherwise an empty module, so callers can always include the result.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.module.Module
import com.telrofen.welcome_obf.DependencyChecker
import logging.Logger

object WalletsModuleProvider {

	fun optionalWalletsModule(): Module {
		return if (DependencyChecker.areWalletsAvailable()) {
			Logger.i("Wallets dependency is included.")
			walletsModule()
		} else {
			org.koin.dsl.module(false, EmptyWalletsModule)
		}
	}
}
