package com.telrofen.welcome_sdk.ui.geolocation_v2

import org.koin.dsl.module

/**
 * Koin module of the geolocation screens, loaded by KoinManager. Its view-model definitions come
 * with those screens; until then the module declares nothing.
 */
fun geolocationModule() = module {
}
