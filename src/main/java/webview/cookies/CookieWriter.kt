package webview.cookies

import app.config.ConfigProvider
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.web.Cookie
import app.web.WebViewUrlResolver
import app.web.WebViewUrlResolver.hostFor
import app.web.WebViewUrlResolver.isDirectAccountProduct

/**
 * Writes cookies through [CookieManagerWrapper] for the domain derived from the current [Config].
 */
class CookieWriter(
    private val coreConfigProvider: ConfigProvider,
    private val cookieManagerWrapper: CookieManagerWrapper,
    private val dateProvider: DateProvider
) : CookieRepository {

    /**
     * NewVentures direct-account products get ".cpe." plus the resolved environment domain, and
     * Custom and DevStack drop the ".cpe" part. Every other domain gets "." plus its host, with
     * the last flag false only for Custom.
     */
    private fun buildDomainSuffix(config: Config): String {
        val appDomain = config.appDomain
        val environment = config.environment
        val isNvForProduct = appDomain is AppDomain2.NewVentures &&
                appDomain.isDirectAccountProduct()
        val isCustomEnvironment = environment is Environment2.Custom

        return if (isNvForProduct) {
            val cpePart = if (isCustomEnvironment || environment is Environment2.DevStack) {
                ""
            } else {
                ".cpe"
            }
            "$cpePart.${WebViewUrlResolver.resolveDomain(environment)}"
        } else {
            "." + appDomain.hostFor(environment, isCustomEnvironment.not())
        }
    }

    /**
     * Sets the provided cookies.
     *
     * @param cookies cookie names mapped to values; a blank value deletes the cookie
     */
    override fun setCookies(cookies: Map<String, String>) {
        // Without a config, nothing is written and flush is not called.
        val config = coreConfigProvider.config ?: return
        val domainSuffix = buildDomainSuffix(config)
        // A blank value is written as, for example, "token=; Max-Age=-1", which expires the cookie
        // at once.
        cookies.forEach { (key, value) ->
            val deleteByFillingBlank = if (value.isBlank()) {
                "; Max-Age=-1"
            } else {
                ""
            }
            cookieManagerWrapper.setCookie2(domainSuffix, "$key=$value$deleteByFillingBlank")
        }
        // Flush is called once, after all the writes.
        cookieManagerWrapper.flush()
    }

    /* Sets each cookie for its own domain, or for the configured domain when it has none.
       * related to [android.webkit.CookieManager.setCookie]
       *
       * @param cookies cookie list
     */
    override fun setCookieList(cookies: List<Cookie>) {
        // Without a config, only cookies that carry their own domain are written.
        cookies.forEach { cookie ->
            val domainSuffix = cookie.options?.domain ?: buildDomainSuffix(
                coreConfigProvider.config ?: return@forEach)
            // Max-Age is given in seconds
            val maxAge = cookie.options?.expirationDate?.let {
                "; Max-Age=${(it.time - dateProvider.now().time) / 1000}"
            } ?: ""
            // A blank value deletes the cookie
            val deleteByFillingBlank =
                if (cookie.value.isBlank()) "; Max-Age=-1" else maxAge

            // A blank value replaces any expiry. An expiry 90,500 ms from now gives Max-Age=90,
            // and a past expiry gives a negative value.
            cookieManagerWrapper.setCookie2(
                domainSuffix,
                "${cookie.key}=${cookie.value}${deleteByFillingBlank}"
            )
        }
        cookieManagerWrapper.flush()
    }

    /**
     * Without a config, this returns an empty map.
     */
    override fun getCookies(): Map<String, String> {
        return coreConfigProvider.config?.let {
            cookieManagerWrapper.getCookies(buildDomainSuffix(it))
        }?:emptyMap()
    }
}
