/*
 * Tests parseDomain on React maps. The product picks the AppDomain2 variant and the region fills
 * it. A casino also needs a known brand. An unrecognised product becomes NewVentures only when it
 * comes with a non-blank theme. A missing or non-string product or region gives null, while a
 * casino with a missing or unknown brand throws.
 */
package app.domain

import app.config3.AppDomain2
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DomainParserTest {
    /**
     * Flattens the pairs into alternating keys and values for JavaOnlyMap.of, then parses the map.
     */
    private fun parse(vararg pairs: Pair<String, Any>) = JavaOnlyMap.of(*pairs.flatMap { listOf(it.first, it.second) }.toTypedArray()).parseDomain()

    @Test
    fun eachProductParsesToItsAppDomain() {
        assertEquals(AppDomain2.Casino("nj", CasinoBrand.CylaNix), parse("product" to "casino", "region" to "nj", "brand" to "CylaNix"))
        assertEquals(AppDomain2.Sportsbook("ny"), parse("product" to "sportsbook", "region" to "ny"))
        // Product names are matched as written, including the camel case of "skilledGames".
        assertEquals(AppDomain2.SkilledGames("pa"), parse("product" to "skilledGames", "region" to "pa"))
        assertEquals(AppDomain2.Racing("ky"), parse("product" to "racing", "region" to "ky"))
        assertEquals(AppDomain2.DFS("ma"), parse("product" to "dfs", "region" to "ma"))
    }

    @Test
    fun unknownProductIsANewVentureOnlyWithATheme() {
        assertEquals(
            AppDomain2.NewVentures("predicts", "oh", "dark"),
            parse("product" to "predicts", "region" to "oh", "theme" to "dark"),
        )
        // A theme of only spaces counts as no theme, so the result is null.
        assertNull(parse("product" to "predicts", "region" to "oh", "theme" to " "))
        assertNull(parse("product" to "predicts", "region" to "oh"))
    }

    @Test
    fun missingProductOrRegionGivesNoDomain() {
        assertNull(parse("region" to "nj"))
        assertNull(parse("product" to "dfs"))
        // A numeric product is not a string and gives null rather than an error.
        assertNull(parse("product" to 3, "region" to "nj"))
    }

    @Test
    fun casinoNeedsAKnownBrand() {
        // A casino with a valid product and region but no brand still throws.
        assertThrows(Exception::class.java) { parse("product" to "casino", "region" to "nj") }
        val unknown = assertThrows(Exception::class.java) { parse("product" to "casino", "region" to "nj", "brand" to "Other") }
        assertEquals("Unknown brand Other when trying to initialise a CasinoBrand", unknown.message)
    }
}
