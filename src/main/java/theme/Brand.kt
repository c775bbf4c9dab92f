/*
 * Defines the fixed set of app brands as singleton objects, each pairing a light and a dark
 * StyleSpec with a typography set. Most brands take both color sets from their own token group on
 * DesignTokens.shared. Base reads ColorSchemes instead, and CasinoResort reuses the casino group.
 * Theme code picks one brand and reads its colors through the getters. getDefaultMaterialTheme
 * then turns a handful of those tokens into a Material 3 ColorScheme.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.colors.ColorSchemes
import app.ui.colors.StyleSpec
import app.theme2.DesignTokens
import app.theme2.FormationTextStyles
import app.ui.typography.FormationTypography

/**
 * Constructor values stay private, so callers reach them only through the open getters below,
 * which return them unchanged.
 */
sealed class Brand(
    private val lightColors: StyleSpec,
    private val darkColors: StyleSpec,
    private val shapes: FormationTypography,
){
    /**
     * The arguments run once, when the object is first touched, so each brand keeps the token sets
     * it got at that moment.
     */
    data object Base : Brand(
        lightColors = ColorSchemes.lightColorScheme(),
        darkColors = ColorSchemes.darkColorScheme(),
        shapes = FormationTextStyles.getStyles(),
    )


    data object Faceoff : Brand(
        lightColors = DesignTokens.shared.faceoff().lightColors(),
        darkColors = DesignTokens.shared.faceoff().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    data object Fantasy : Brand(
        lightColors = DesignTokens.shared.fantasy().lightColors(),
        darkColors = DesignTokens.shared.fantasy().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    data object Riverbend : Brand(
        lightColors = DesignTokens.shared.riverbend().lightColors(),
        darkColors = DesignTokens.shared.riverbend().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    data object Picks : Brand(
        lightColors = DesignTokens.shared.picks().lightColors(),
        darkColors = DesignTokens.shared.picks().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    data object Casino : Brand(
        lightColors = DesignTokens.shared.casino().lightColors(),
        darkColors = DesignTokens.shared.casino().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    data object Poker : Brand(
        lightColors = DesignTokens.shared.poker().lightColors(),
        darkColors = DesignTokens.shared.poker().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )


    data object Predicts : Brand(
        lightColors = DesignTokens.shared.predicts().lightColors(),
        darkColors = DesignTokens.shared.predicts().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )


    data object Racing : Brand(
        lightColors = DesignTokens.shared.racing().lightColors(),
        darkColors = DesignTokens.shared.racing().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    /** The casino resort's brand: the casino's token set. */
    data object CasinoResort : Brand(
        lightColors = DesignTokens.shared.casino().lightColors(),
        darkColors = DesignTokens.shared.casino().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    /**
     * FormationTheme falls back to this brand's light colors when no theme provides one.
     */
    data object Sports : Brand(
        lightColors = DesignTokens.shared.sports().lightColors(),
        darkColors = DesignTokens.shared.sports().darkColors(),
        shapes = FormationTextStyles.getStyles(),
    )

    /** The brand itself (ThemeProvider reads Brand.Sports.instance ...). */
    val instance: Brand get() = this

    /**
     * getDefaultMaterialTheme goes through these getters rather than the fields, so an override
     * would change both the provided StyleSpec and the Material scheme.
     */
    open fun getDarkColors(): StyleSpec {
        return darkColors
    }

    open fun getLightColors(): StyleSpec {
        return lightColors
    }

    // Only a few brand colors are mapped; every other slot keeps the Material default.
    @Composable
    fun getDefaultMaterialTheme(darkTheme: Boolean = isSystemInDarkTheme()): ColorScheme {
        // darkTheme picks which getter feeds every slot, so all seven slots come from one mode.
        // toULong hands each token to Color's packed-value constructor, so the token must already
        // hold Compose's packed color form rather than a plain ARGB int. onBackground and
        // onSurface both take textPrimary.
        return if (darkTheme) {
          darkColorScheme(
                primary = Color(getDarkColors().brandPrimary().toULong()),
                secondary = Color(getDarkColors().brandSecondary().toULong()),
                tertiary = Color(getDarkColors().brandTertiary().toULong()),
                error = Color(getDarkColors().errorStrong().toULong()),
                errorContainer = Color(getDarkColors().errorContainer().toULong()),
                onBackground = Color(getDarkColors().textPrimary().toULong()),
                onSurface = Color(getDarkColors().textPrimary().toULong()),
            )
        } else {
          lightColorScheme(
                primary = Color(getLightColors().brandPrimary().toULong()),
                secondary = Color(getLightColors().brandSecondary().toULong()),
                tertiary = Color(getLightColors().brandTertiary().toULong()),
                error = Color(getLightColors().errorStrong().toULong()),
                errorContainer = Color(getLightColors().errorContainer().toULong()),
                onBackground = Color(getLightColors().textPrimary().toULong()),
                onSurface = Color(getLightColors().textPrimary().toULong()),
            )
        }
    }


    /**
     * Each brand shown is built from FormationTextStyles.getStyles(), so the typography does not
     * vary by brand.
     */
    open fun getShapes() = shapes
}
