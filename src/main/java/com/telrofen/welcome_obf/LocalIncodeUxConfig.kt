package com.telrofen.welcome_obf

import androidx.compose.runtime.staticCompositionLocalOf
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.IncodeUXConfig

/** The UX config the SDK's composables read (button positions ...): the running SDK's, by default. */
val LocalIncodeUxConfig = staticCompositionLocalOf {
    if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().internalConfig.uiConfig() else IncodeUXConfig.Builder().build()
}
