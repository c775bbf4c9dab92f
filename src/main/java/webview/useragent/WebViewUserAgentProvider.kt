package webview.useragent

import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.coremodules.webview.observability.CoreWebViewLogEvent
import com.cylanix.coremodules.webview.observability.CoreWebViewObservability
import java.util.Locale

/**
 * Default [UserAgentProvider] implementation.
 *
 * The default WebView user agent is provided through [defaultUserAgentProvider]. The provider is
 * invoked lazily and its result cached; a [RuntimeException] (for example, when the Android WebView
 * provider is unavailable) is reported through [CoreWebViewLogEvent.WebViewProviderUnavailable]
 * and the default user agent is then left out.
 */
public class WebViewUserAgentProvider(
    private val defaultUserAgentProvider: () -> String?,
    private val appConfigProvider: CoreConfig2?,
) : UserAgentProvider {

    /**
     * Volatile makes a value cached on one thread visible to others; concurrent first calls may
     * each invoke the provider, which only repeats the lookup.
     */
    @Volatile
    private var cachedUserAgent: String? = null

    private fun buildAppInfo(): String {
        val info = buildString {
            append("AppInfo (")
            
            appConfigProvider?.config?.let { config ->
                // Extract domain name from AppDomain subtype without lowercasing
                val domainValue = getAppDomainName(config.appDomain)
                // For Casino, CylaNix, region "NJ", version "1.0" this yields "AppInfo
                // (appDomain/casino; brand/cylanix; region/nj; version/1.0; platform/android)";
                // with no config it is "AppInfo (platform/android)".
                append("appDomain/$domainValue; ")

                getBrandName(config.appDomain)?.let { brandValue ->
                    append("brand/$brandValue; ")
                }

                getRegionName(config.appDomain)?.let { regionValue ->
                    append("region/$regionValue; ")
                }

                config.version?.let { vVal -> append("version/$vVal; ") }
            }
            // Add platform
            append("platform/android")
            append(")")
        }
        return info
    }

    private fun getDefaultUserAgent(): String? {
        // A null result is never cached, so the provider is asked again on every call until it
        // returns a value.
        cachedUserAgent?.let { return it }
        return try {
            defaultUserAgentProvider().also { cachedUserAgent = it }
        } catch (error: RuntimeException) {
            // Only RuntimeException is caught and logged; any other Throwable still propagates to
            // the caller.
            CoreWebViewObservability.logEvent(
                CoreWebViewLogEvent.WebViewProviderUnavailable(
                    operation = CoreWebViewLogEvent.WebViewProviderUnavailable.Operation.DefaultUserAgent,
                    errorMessage = error.message,
                )
            )
            null
        }
    }

    /**
     * Helper to extract the domain name from AppDomain2 subtypes.
     */
    private fun getAppDomainName(appDomain: AppDomain2): String {
        // NewVentures passes its product through as given; every other domain maps to a fixed
        // lowercase name.
        return when (appDomain) {
            is AppDomain2.Casino -> "casino"
            is AppDomain2.DFS -> "dfs"
            is AppDomain2.Racing -> "racing"
            is AppDomain2.SkilledGames -> "skilledgames"
            is AppDomain2.Sportsbook -> "sportsbook"
            is AppDomain2.NewVentures -> appDomain.product
        }
    }

    /**
     * Helper to extract brand from AppDomain2.Casino.
     */
    private fun getBrandName(appDomain: AppDomain2): String? {
        return if (appDomain is AppDomain2.Casino) {
            appDomain.brand.toLowerCaseName()
        } else {
            null
        }
    }

    /**
     * Helper to extract region from AppDomain2 subtypes (lowercased).
     */
    private fun getRegionName(appDomain: AppDomain2): String? {
        val regionValue = when (appDomain) {
            is AppDomain2.Casino -> appDomain.region
            is AppDomain2.DFS -> appDomain.region
            is AppDomain2.Racing -> appDomain.region
            is AppDomain2.SkilledGames -> appDomain.region
            is AppDomain2.Sportsbook -> appDomain.region
            is AppDomain2.NewVentures -> appDomain.region
        }
        // Locale.UK keeps the lowercasing the same whatever the device locale; a blank region is
        // dropped so no empty "region/" entry appears.
        return regionValue?.lowercase(Locale.UK)?.takeIf { it.isNotBlank() }
    }

    /**
     * Convenience helper to get lowercase name for CasinoBrand enum values.
     */
    private fun CasinoBrand.toLowerCaseName(): String = when (this) {
        CasinoBrand.CylaNix -> "cylanix"
        CasinoBrand.MoheganSun -> "mohegansun"
    }

    override fun buildUserAgent(additionalInfo: String?): String = buildString {
        // The default agent and its trailing space are added only when one is available.
        getDefaultUserAgent()?.let { existing -> append(existing).append(' ') }
        append("CoreWebView-Android/4.2.6")
        if (!additionalInfo.isNullOrBlank()) {
            // Blank additional info is omitted; otherwise it is trimmed and separated by a single
            // space.
            append(' ').append(additionalInfo.trim())
        }
        append(' ').append(buildAppInfo())
    }
}
