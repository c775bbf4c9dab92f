/*
 * Tests how WebViewUserAgentProvider joins four parts: the WebView's default agent, a fixed
 * CoreWebView-Android version, the caller's trimmed part and an AppInfo block built from the
 * config.
 */
package webview.useragent

import android.content.Context
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import com.cylanix.coremodules.config.contract.CasinoBrand
import coreconfig.ICoreConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test

class UserAgentTest {
    private fun coreConfig(config: Config?) = object : ICoreConfig {
        override val configFlow = MutableSharedFlow<Config>()
        override val context: Context? = null
        override fun getConfig() = config
        override fun getInstallationIdAsync() = CompletableDeferred<String?>(null)
    }

    @Test
    fun userAgentAddsTheWebViewVersionTheCallersPartAndTheAppInfo() {
        // appDomain, brand and region come out lowercased, so "NJ" becomes region/nj.
        val provider = WebViewUserAgentProvider({ "Mozilla/5.0 (Linux)" },
            coreConfig(Config(AppDomain2.Casino("NJ", CasinoBrand.CylaNix), "t", Environment2.Prod(), "1.0")))

        assertEquals(
            "Mozilla/5.0 (Linux) CoreWebView-Android/4.2.6 Games/2 AppInfo (appDomain/casino; brand/cylanix; region/nj; version/1.0; platform/android)",
            provider.buildUserAgent("  Games/2 "),
        )
    }

    @Test
    fun withoutAWebViewProviderOrAConfigOnlyTheKnownPartsRemain() {
        // A throwing agent supplier and a null config drop their parts, and a blank caller part
        // adds nothing. Only the version and platform/android remain.
        val provider = WebViewUserAgentProvider({ throw IllegalStateException("no WebView provider") }, coreConfig(null))

        assertEquals("CoreWebView-Android/4.2.6 AppInfo (platform/android)", provider.buildUserAgent(" "))
    }
}
