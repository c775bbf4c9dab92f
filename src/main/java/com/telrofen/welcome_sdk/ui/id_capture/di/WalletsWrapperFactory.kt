package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.ui.id_wallets.WalletsWrapper

/**
 * Ignores scope and params; builds a new WalletsWrapper on every call.
 */
internal class WalletsWrapperFactory : (vi.b_2, si.a_2) -> WalletsWrapper {
	override fun invoke(scope: vi.b_2, params: si.a_2): WalletsWrapper {
		return WalletsWrapper()
	}
}
