/*
 * Supplies the Compose theme for the SDK's screens, plus read-only accessors to it.
 * IncodeComposeTheme picks a display mode from a forced value, the initialized IncodeWelcome's
 * theme config, or the system setting. From the theme config it builds the color scheme,
 * components, typography and UX config. It also wraps the current Context with a themed,
 * night-mode-overridden and optionally Restring-wrapped context. All of these are provided as
 * composition locals before MaterialTheme runs, and the accessors above read those locals, so they
 * reflect this theme inside its content.
 */
package com.telrofen.welcome_sdk.commons.theme

import android.content.res.Configuration
import android.view.ContextThemeWrapper
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.telrofen.welcome_obf.IncodeLocals
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.IncodeUXConfig
import dev.b3nedikt.restring.Restring

object IncodeTheme {

    val colorPalette: IncodeColorPalette
        @Composable @ReadOnlyComposable get() = IncodeLocals.colorPalette.current

    val colorScheme: IncodeColorScheme
        @Composable @ReadOnlyComposable get() = IncodeLocals.colorScheme.current

    val components: IncodeComponents
        @Composable @ReadOnlyComposable get() = IncodeLocals.components.current

    val typography: IncodeTextStyles
        @Composable @ReadOnlyComposable get() = IncodeLocals.typography.current

    val uxConfig: IncodeUXConfig
        @Composable @ReadOnlyComposable get() = IncodeLocals.uxConfig.current

    @Composable @ReadOnlyComposable
    fun isDarkMode(): Boolean = colorScheme is IncodeColorSchemeDark

    @Composable
    fun IncodeComposeTheme(
        forcedDisplayMode: DisplayMode? = null,
        content: @Composable () -> Unit,
    ) {

        // Without initialization, everything falls back to defaults: IncodeThemeConfig(), a
        // builder-built UX config and no dynamic localization.
        val incodeWelcome = if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance() else null

        val themeConfig = incodeWelcome?.incodeThemeConfig ?: IncodeThemeConfig()

        // A forced mode wins over the config. Examples: forced null, config SYSTEM and the system
        // in dark gives DARK; forced null with no config gives LIGHT.
        val displayMode = (forcedDisplayMode
            ?: incodeWelcome?.incodeThemeConfig?.displayMode).let {
            if (it == DisplayMode.SYSTEM) {
                if (isSystemInDarkTheme()) DisplayMode.DARK else DisplayMode.LIGHT
            } else {
                it ?: DisplayMode.LIGHT
            }
        }

        val colorScheme = themeConfig.colorPalette.let {
            if (displayMode == DisplayMode.LIGHT) {
                IncodeColorSchemeLight(colorPalette = it)
            } else {
                IncodeColorSchemeDark(colorPalette = it)
            }
        }

        // fromColorScheme needs both schemes, so the one matching displayMode is reused and the
        // other is built from the same palette; user-defined components are then merged on top.
        val components = IncodeComponents
            .fromColorScheme(
                lightScheme = colorScheme as? IncodeColorSchemeLight
                    ?: IncodeColorSchemeLight(themeConfig.colorPalette),
                darkScheme = colorScheme as? IncodeColorSchemeDark
                    ?: IncodeColorSchemeDark(themeConfig.colorPalette),
            )
            .mergeWithUserDefinedValuesIfAny(themeConfig.components)

        val uxConfig = incodeWelcome?.internalConfig?.uxConfig ?: IncodeUXConfig.Builder().build()

        val localConfig = LocalConfiguration.current
        val localContext = LocalContext.current

        // Keyed on context, configuration and displayMode so the copied configuration is rebuilt
        // whenever any of them changes.
        val modifiedConfiguration = remember(
            localContext,
            localConfig,
            displayMode,
        ) {
            val configuration = Configuration(localContext.resources.configuration)
            val mode = if (displayMode == DisplayMode.DARK) {
                Configuration.UI_MODE_NIGHT_YES
            } else {
                Configuration.UI_MODE_NIGHT_NO
            }
            // Only the night bits are cleared and set, keeping the UI mode type bits: for DARK,
            // normal type with night-no becomes normal type with night-yes.
            configuration.uiMode = mode or (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
            configuration
        }

        val themedContext = remember(
            localContext,
            localConfig,
            displayMode,
        ) {
            ContextThemeWrapper(
                localContext,
                if (displayMode == DisplayMode.DARK) R.style.onboard_sdk_ComposeThemeDark else R.style.onboard_sdk_ComposeThemeLight,
            ).apply {
                // Must run before the wrapper's resources are first used, since
                // ContextThemeWrapper rejects an override configuration after that.
                applyOverrideConfiguration(modifiedConfiguration)
            }
        }

        val dynamicLocalizationEnabled: Boolean =
            incodeWelcome?.incodeWelcomeRepositoryComponent?.incodeRepository?.isDynamicLocalizationAvailable() ?: false

        // The themed context is wrapped by Restring only when the repository reports dynamic
        // localization as available.
        val context = remember(themedContext, dynamicLocalizationEnabled) {
            if (dynamicLocalizationEnabled) {
                Restring.wrapContext(themedContext)
            } else {
                themedContext
            }
        }

        // Replacing LocalConfiguration and LocalContext makes descendants resolve resources with
        // the forced night mode and the themed context.
        CompositionLocalProvider(
            LocalConfiguration provides modifiedConfiguration,
            LocalContext provides context,
            IncodeLocals.colorScheme provides colorScheme,
            IncodeLocals.colorPalette provides themeConfig.colorPalette,
            IncodeLocals.typography provides IncodeTextStyles.fromThemeConfig(themeConfig, colorScheme),
            IncodeLocals.uxConfig provides uxConfig,
            IncodeLocals.components provides components,
        ) {
            // Reads the locals just provided, so Material components share the same colors and
            // typography.
            MaterialTheme(
                colorScheme = IncodeLocals.colorScheme.current.toMaterial(),
                typography = IncodeLocals.typography.current.toMaterial(),
                content = content,
            )
        }
    }
}
