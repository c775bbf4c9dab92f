/*
 * Exercises theme parsing, the merge of user button styles over defaults built from the palette,
 * and the palette's JSON round trip. fromJson yields a config whose colorPalette feeds the light
 * and dark schemes. fromColorScheme builds the default components from those schemes, and
 * mergeWithUserDefinedValuesIfAny lays config.components over them.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host's theme JSON: display mode, palette and button styles merged over the built-in ones. */
@RunWith(RobolectricTestRunner::class)
class IncodeThemeConfigTest {

    @Test
    fun userButtonStyle_overridesOnlyTheStatesItSets() {
        // The JSON also holds an unknown key, so parsing must tolerate extra fields. The six-digit
        // "#FF0000" is read as the opaque Color(0xFFFF0000).
        val config = IncodeThemeConfig.fromJson(
            RuntimeEnvironment.getApplication(),
            """{"displayMode":"dark","unknownKey":1,
               "colorPalette":{"brand500":"#112233"},
               "components":{"buttons":[{"style":"Primary","surface":{"pressed":"#FF0000"}}]}}""",
        )
        // Both schemes take the parsed palette, which is how brand500 reaches the built-in primary
        // button checked below.
        val defaults = IncodeComponents.fromColorScheme(IncodeColorSchemeLight(config.colorPalette), IncodeColorSchemeDark(config.colorPalette))

        val merged = defaults.mergeWithUserDefinedValuesIfAny(config.components)

        assertEquals(DisplayMode.DARK, config.displayMode)
        val primary = merged.getButtonStyleRequired(IncodeButtonStyleName.Primary)
        val builtIn = defaults.getButtonStyleRequired(IncodeButtonStyleName.Primary)
        // One user colour fills both the light and the dark variant of the pressed state.
        assertEquals(Color(0xFFFF0000), primary.surface.pressed.light)
        assertEquals(Color(0xFFFF0000), primary.surface.pressed.dark)
        // A state the user did not set keeps the built-in value.
        assertEquals(builtIn.surface.default, primary.surface.default)
        // The palette change reaches the built-in styles: the primary button takes brand500.
        assertEquals(Color(0xFF112233), builtIn.surface.default.light)
        // No user style for Secondary: the default object is kept.
        assertSame(defaults.getButtonStyleRequired(IncodeButtonStyleName.Secondary), merged.getButtonStyleRequired(IncodeButtonStyleName.Secondary))
    }

    @Test
    fun aPaletteWrittenOut_readsBackTheSame() {
        // Transparent black and an alpha below 0x10 keep their leading zero digits.
        val palette = IncodeColorPalette(neutralDark = Color.Transparent, brand50 = Color(0x0F112233))
        val text = Json.encodeToString(IncodeColorPalette.serializer(), palette)

        // Equality of the decoded palette shows every colour, alpha included, survives encoding.
        assertEquals(palette, Json.decodeFromString(IncodeColorPalette.serializer(), text))
    }

    @Test
    fun noUserComponents_keepsTheDefaults() {
        val config = IncodeThemeConfig.fromJson(RuntimeEnvironment.getApplication(), "{}")
        val defaults = IncodeComponents.fromColorScheme(IncodeColorSchemeLight(), IncodeColorSchemeDark())

        // assertSame checks identity: with no user components the merge hands back the very
        // defaults object, not an equal copy.
        assertSame(defaults, defaults.mergeWithUserDefinedValuesIfAny(config.components))
        assertEquals(null, config.displayMode)
    }
}
