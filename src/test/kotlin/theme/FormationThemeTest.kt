package theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import app.theme.ThemeProvider
import app.ui.colors.ColorSchemes
import app.ui.colors.StyleSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A product's theme tag picks its brand; FormationTheme hands the brand's colours to Material and LocalBrand. */
@RunWith(RobolectricTestRunner::class)
class FormationThemeTest {
    private fun StyleSpec.primary() = Color(brandPrimary().toULong())

    @Test
    fun racingBrandColoursReachMaterialTheme() {
        val brand = ThemeProvider.themeFor("racing")
        assertSame(Brand.Racing, brand)
        var primary = Color.Unspecified
        var spec: StyleSpec? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            FormationTheme(brand, darkTheme = false) {
                primary = MaterialTheme.colorScheme.primary
                spec = LocalBrand.current
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The racing token set's light scheme sets its primary to 0xFFD70A0A over the base scheme.
        assertEquals(Color(0xFFD70A0A), primary)
        assertSame(brand.getLightColors(), spec)
        // A slot the token set leaves alone keeps the base scheme's value.
        assertEquals(ColorSchemes.darkColorScheme().errorBorder(), brand.getLightColors().errorBorder())

        // A dark theme asked for while the system is light: Material gets the dark scheme too.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            FormationTheme(Brand.Sports, darkTheme = true) { primary = MaterialTheme.colorScheme.primary }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Brand.Sports.getDarkColors().primary(), primary)
    }

    @Test
    fun unknownTagFallsBackToBaseBrand() {
        assertSame(Brand.Base, ThemeProvider.themeFor("no-such-product"))
        assertSame(Brand.Casino.getLightColors(), ThemeProvider.themeFor("casino").getLightColors())
        assertNotEquals(Brand.Sports.getLightColors().primary(), Brand.Sports.getDarkColors().primary())
    }
}
