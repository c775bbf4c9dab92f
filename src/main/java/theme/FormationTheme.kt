/*
 * Wraps composable content in a brand's theme. It publishes the brand's mode-specific StyleSpec
 * and typography as composition locals, then nests Material 3 with the ColorScheme the brand
 * derives for the same mode. The locals carry defaults for readers that no FormationTheme
 * encloses.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import app.ui.colors.StyleSpec
import theme.AppTheme.Dimensions
import app.theme2.ElevationSet
import app.theme2.FormationTextStyles
import app.ui.typography.FormationTypography

@Composable
fun FormationTheme(
    brand: Brand,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // One darkTheme flag drives both the local and the Material scheme, so the two agree on mode.
    CompositionLocalProvider(
        LocalBrand provides if (darkTheme) brand.getDarkColors() else brand.getLightColors(),
        LocalShapes provides brand.getShapes(),
    ) {
        MaterialTheme(
            colorScheme = brand.getDefaultMaterialTheme(darkTheme),
            content = content
        )
    }
}

// Defaults used when no FormationTheme provides a value.
val LocalBrand = staticCompositionLocalOf { defaultBrand() }
val LocalShapes = staticCompositionLocalOf { defaultShapes() }
val LocalDimensions = staticCompositionLocalOf { defaultDimensions() }
private val LocalTypography = staticCompositionLocalOf { defaultTypography() }

private fun defaultBrand(): StyleSpec {
    // The fallback is Sports' light colors, even when the system is in dark mode.
    return Brand.Sports.getLightColors()
}

private fun defaultDimensions(): Dimensions {
    return Dimensions()
}

private fun defaultTypography(): ElevationSet {
    return ElevationSet()
}

private fun defaultShapes(): FormationTypography {
    return FormationTextStyles.getStyles()
}
