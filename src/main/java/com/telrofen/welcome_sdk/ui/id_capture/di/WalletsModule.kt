/*
 * Creates a new Koin module, without eager creation, filled by WalletsModuleDefinitions.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.module.Module

fun walletsModule(): Module = org.koin.dsl.module(false, WalletsModuleDefinitions)
