package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_obf.DependencyChecker
import logging.Logger

object WalletsModuleProvider {

	fun optionalWalletsModule(): qi.a_2 {
		// Falls back to an empty module so callers can include the result unconditionally.
		return if (DependencyChecker.areWalletsAvailable()) {
			Logger.i("Wallets dependency is included.")
			walletsModule()
		} else {
			xi.b_2.b(false, EmptyWalletsModule, 1, null)
		}
	}
}
