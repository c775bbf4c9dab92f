package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The module's definitions come from IdCaptureModuleDefinitions; it is not created at start.
 */
fun idCaptureModule(): Module =
    module(false, IdCaptureModuleDefinitions)
