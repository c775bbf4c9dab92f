package com.telrofen.welcome_sdk.ui.selfie_capture.di

import org.koin.dsl.module

/**
 * Koin module of the face login screens, loaded by KoinManager. Its view-model definitions come
 * with those screens; until then the module declares nothing.
 */
fun faceLoginModule() = module {
}
