package com.telrofen.welcome_sdk.ui.id_capture.di

/**
 * WalletsModuleProvider calls this when the wallets dependency check passes.
 */
fun walletsModule(): Module = org.koin.dsl.module(false, WalletsModuleDefinitions)
