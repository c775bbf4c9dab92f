/*
 * Checks UrlBuilder.transform as fed by CoreConfigUrlComponentsProvider, with a fixed Config
 * wrapped in a ConfigProvider lambda and no Android runtime. Each case builds its own config from
 * a domain and an environment. The expected urls show how the product host, path, existing query
 * and renderMode combine.
 */
package com.cylanix.coremodules.webview

import app.config.ConfigProvider
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.coremodules.config.contract.Country
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where a page path of the web view goes, per product and environment. */
class PageRoutingTest {
    private fun urlFor(path: String, domain: AppDomain2, environment: Environment2): String {
        val config = Config(domain, "token", environment, "1.0")
        return UrlBuilder(CoreConfigUrlComponentsProvider(ConfigProvider { config })).transform(path)
    }

    @Test
    fun relativePathGoesToTheProductsAccountHostInWebviewRenderMode() {
        assertEquals(
            "https://account.nj.sportsbook.brand-us.example/account/settings/webview?renderMode=Webview",
            urlFor("/account/settings/webview", AppDomain2.Sportsbook("nj"), Environment2.Prod()),
        )
        // A path without a leading slash still gets one, and renderMode joins an existing query
        // with &.
        assertEquals(
            "https://account.games.qa.canada.dev.example/join?promo=1&renderMode=Webview",
            urlFor("join?promo=1", AppDomain2.SkilledGames("on"), Environment2.QA(Country.CA)),
        )
        assertEquals(
            "https://account.on.partnercasino.example/support?renderMode=Webview",
            urlFor("/support", AppDomain2.Casino("on", CasinoBrand.MoheganSun), Environment2.Prod()),
        )
    }

    @Test
    fun customEnvironmentKeepsItsSchemeHostPathAndQueryHeaders() {
        // The web url's path prefix comes before the page path and its query after renderMode; the
        // api url does not appear.
        assertEquals(
            "http://127.0.0.1:8796/stage/login?renderMode=Webview&x-stack=blue",
            urlFor("/login", AppDomain2.SkilledGames("nj"), Environment2.Custom("http://127.0.0.1:1", "http://127.0.0.1:8796/stage?x-stack=blue")),
        )
    }

    @Test
    fun directAccountProductsUseTheCpeHostWithAppIdAndRegion() {
        // The domain's app id and region become query parameters after renderMode; its third value
        // does not appear in the url.
        assertEquals(
            "https://cpe.brand-us.example/link?renderMode=Webview&aw-app-id=lottery&aw-app-region=nj",
            urlFor("/link", AppDomain2.NewVentures("lottery", "nj", "dark"), Environment2.Prod()),
        )
    }

    @Test
    fun absoluteUrlsAreLeftAlone() {
        // Absolute and scheme-relative urls come back unchanged, without renderMode.
        assertEquals("https://elsewhere.example/a", urlFor("https://elsewhere.example/a", AppDomain2.Sportsbook("nj"), Environment2.Prod()))
        assertEquals("//cdn.example/x.js", urlFor("//cdn.example/x.js", AppDomain2.Sportsbook("nj"), Environment2.Prod()))
    }
}
