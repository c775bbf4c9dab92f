package com.telrofen.welcome_sdk.ui.dynamic_forms.di

import org.koin.dsl.module

/**
 * Koin module of the dynamic forms screens, loaded by KoinManager. Its view-model definitions come
 * with those screens; until then the module declares nothing.
 */
fun dynamicFormsModule() = module {
}
