package com.telrofen.welcome_sdk.ui.permission_onboarding.di

import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import org.koin.dsl.module

/**
 * Koin module of the permission onboarding screens, loaded by KoinManager. The screens pass the
 * context and the module asking for the camera.
 */
fun permissionOnboardingModule() = module {
    factory { PermissionViewModel(it.get(), it.get()) }
}
