package com.telrofen.welcome_sdk.ui.permission_onboarding.di

import org.koin.dsl.module

/**
 * Koin module of the permission onboarding screens, loaded by KoinManager. Its view-model definitions come
 * with those screens; until then the module declares nothing.
 */
fun permissionOnboardingModule() = module {
}
