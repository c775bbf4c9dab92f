package com.telrofen.welcome_sdk.ui.id_capture.di

/**
 * WalletsModuleProvider calls this when the wallets dependency check passes.
 */
fun walletsModule(): qi.a_2 = xi.b_2.b(false, WalletsModuleDefinitions, 1, null)
