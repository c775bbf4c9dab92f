/*
 * Holds one static composition local for each part of the theme: palette, colour scheme,
 * typography, UX config and components. Because they are static locals, providing a new value
 * recomposes the whole subtree under the provider, not just the composables that read it.
 */
package com.telrofen.welcome_obf

import androidx.compose.runtime.staticCompositionLocalOf
import com.telrofen.welcome_sdk.commons.IncodeUXConfig
import com.telrofen.welcome_sdk.commons.theme.IncodeColorPalette
import com.telrofen.welcome_sdk.commons.theme.IncodeColorScheme
import com.telrofen.welcome_sdk.commons.theme.IncodeColorSchemeLight
import com.telrofen.welcome_sdk.commons.theme.IncodeComponents
import com.telrofen.welcome_sdk.commons.theme.IncodeTextStyles

/** What IncodeComposeTheme provides to the SDK screens; outside it they read the light defaults. */
object IncodeLocals {
    val colorPalette = staticCompositionLocalOf { IncodeColorPalette.createDefault() }
    /**
     * The type argument is given explicitly as the interface so that a provider may pass any
     * IncodeColorScheme, not only the light implementation the default builds.
     */
    val colorScheme = staticCompositionLocalOf<IncodeColorScheme> { IncodeColorSchemeLight() }
    /**
     * The default typography is derived from a fresh light scheme, not from whatever colorScheme
     * currently provides.
     */
    val typography = staticCompositionLocalOf { IncodeTextStyles.defaults(IncodeColorSchemeLight()) }
    val uxConfig = staticCompositionLocalOf { IncodeUXConfig.Builder().build() }
    val components = staticCompositionLocalOf { IncodeComponents() }
}
