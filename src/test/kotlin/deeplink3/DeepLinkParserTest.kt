/*
 * parseDeepLink turns a link's query into a pair of extras and an AppDomain2. The product, region,
 * brand and theme parameters choose the domain, and the other parameters are re-encoded as the
 * extras string.
 */
package deeplink3

import app.config3.AppDomain2
import com.cylanix.coremodules.config.contract.CasinoBrand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test

class DeepLinkParserTest {
    private val parser = DeepLinkParser()

    @Test
    fun productLinkParsesToItsDomainAndKeepsTheOtherParametersAsExtras() {
        val (extras, domain) = parser.parseDeepLink(
            "skillgames://open?product=casino&region=NJ&brand=MoheganSun&game=blackjack&promo=a%20b"
        )
        assertEquals(AppDomain2.Casino(region = "NJ", brand = CasinoBrand.MoheganSun), domain)
        // "a%20b" is decoded and re-encoded in form style, so the space becomes "+".
        assertEquals("game=blackjack&promo=a+b", extras)
    }

    @Test
    fun productsWithoutRegionRuleAndNewVentures() {
        assertEquals(AppDomain2.DFS(region = null), parser.parseDeepLink("x://y?product=dfs").second)
        assertEquals(
            AppDomain2.NewVentures("trivia", "PA", "dark"),
            parser.parseDeepLink("x://y?product=trivia&region=PA&theme=dark").second
        )
        // Trivia without a region yields no domain and no extras, while a DFS link may omit its
        // region.
        val (extras, domain) = parser.parseDeepLink("x://y?product=trivia")
        assertNull(domain)
        assertNull(extras)
    }

    @Test
    fun missingRegionOrUnknownBrandIsAnError() {
        // fail throws AssertionError, which catch Exception does not take, so a link that parses
        // still fails the test.
        for (link in listOf("x://y?product=sportsbook", "x://y?product=casino&region=NJ&brand=other")) {
            try {
                parser.parseDeepLink(link)
                fail("expected an error for $link")
            } catch (expected: Exception) {
            }
        }
    }
}
