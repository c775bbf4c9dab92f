/*
 * Tests CookieWriter and CookieSyncer against a recording CookieManagerWrapper, a fixed clock and
 * a config that tests can swap or null. A cookie without its own domain goes to a dot-prefixed
 * host taken from the current config, and with no config it is dropped. A cookie with options
 * keeps its own domain.
 */
package webview.cookies

import app.config.ConfigProvider
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.web.Cookie
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

/** How the web view's cookies are written for the product domain. */
class CookieRulesTest {
    private val written = mutableListOf<Pair<String, String>>()
    private var flushes = 0
    private val manager = object : CookieManagerWrapper {
        override fun setCookie2(domain: String, value: String) { written += domain to value }
        override fun getCookies(domain: String) = emptyMap<String, String>()
        override fun flush() { flushes++ }
    }
    private val now = Date(1_700_000_000_000)
    /**
     * This is a var so a test can replace or null it, and the ConfigProvider lambda reads it on
     * every call.
     */
    private var config: Config? = Config(AppDomain2.Sportsbook("nj"), "t", Environment2.QA(Country.US), "1.0")
    private val writer = CookieWriter(ConfigProvider { config }, manager, object : DateProvider { override fun now() = now })

    @Test
    fun cookiesAreWrittenForTheProductDomainAndABlankValueDeletes() {
        // A blank value is written with Max-Age=-1. Writes follow the map's order, and this one
        // call ends with a single flush.
        writer.setCookies(linkedMapOf("Session-ID" to "s-1", "X-Login-Token" to ""))

        assertEquals(
            listOf(".sportsbook.qa.dev.example" to "Session-ID=s-1", ".sportsbook.qa.dev.example" to "X-Login-Token=; Max-Age=-1"),
            written,
        )
        assertEquals(1, flushes)
    }

    @Test
    fun cookieWithOptionsKeepsItsDomainAndExpiresInSeconds() {
        writer.setCookieList(listOf(
            Cookie("geo", "ok", Cookie.CookieOptions(".partner.example", Date(now.time + 90_500))),
            Cookie("promo", "x", null),
        ))

        assertEquals(listOf(".partner.example" to "geo=ok; Max-Age=90", ".sportsbook.qa.dev.example" to "promo=x"), written)
    }

    @Test
    fun withoutAConfigNothingIsWrittenForTheProductDomain() {
        config = null

        writer.setCookies(mapOf("a" to "1"))
        writer.setCookieList(listOf(Cookie("b", "2", null), Cookie("c", "3", Cookie.CookieOptions(".own.example", null))))

        assertEquals(listOf(".own.example" to "c=3"), written)
    }

    @Test
    fun customEnvironmentUsesItsOwnHost() {
        config = Config(AppDomain2.SkilledGames("nj"), "t", Environment2.Custom("http://127.0.0.1:1", "http://127.0.0.1:8796"), null)

        writer.setCookies(mapOf("a" to "1"))

        // The host comes from the custom environment's second URL, port kept, behind a dot.
        assertEquals(listOf(".127.0.0.1:8796" to "a=1"), written)
    }

    @Test
    fun theConfigsCookiesWinOverThePluginsAndTheirOptionCookiesComeLast() {
        val plugin = object : WebViewPlugin {
            override val id = "p"
            override val cookies = mapOf("theme" to "dark", "lang" to "en")
            override val routes = listOf(Cookie("plugin", "1", null))
        }
        // The config's theme=light takes the plugin's theme slot. The plugin's lang follows, then
        // the plugin's routes, then the config's own list.
        CookieSyncer(writer, PluginRegistry(setOf(plugin))).syncCookies(mapOf("theme" to "light"), listOf(Cookie("config", "2", null)))

        assertEquals(listOf("theme=light", "lang=en", "plugin=1", "config=2"), written.map { it.second })
    }
}
