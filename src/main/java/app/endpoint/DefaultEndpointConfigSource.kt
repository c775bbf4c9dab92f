/*
 * Resolves the identities API requests need (brand code, region, brand header name, Basic auth
 * headers and base host) from the CoreConfig registered on the injected CoreIoC. CoreConfig is
 * looked up again on every call, so config changes made after construction are picked up. A
 * missing config, appDomain, region, environment or token raises IllegalStateException through
 * error(). getRegionCode, getBrandCodeOrNull and resolveBrandName wrap the throwing resolvers in
 * runCatching and return null instead. initialize() registers this object as CoreApiIdentities on
 * the same IoC.
 */
package app.endpoint

import android.util.Base64
import app.api.CoreApiIdentities
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.coremodules.config.contract.CasinoBrand

/**
 * Default implementation of [CoreApiIdentities] that resolves API identities from [CoreConfig].
 *
 * Extracts brand code, region, host, and authentication headers needed for API requests.
 *
 * @param ioc The [CoreIoC] instance for retrieving configuration.
 */
class DefaultEndpointConfigSource
/**
 * The encoder is a parameter so it can be replaced; by default it produces single-line Base64 for
 * the Authorization header.
 */
internal constructor(
    private val ioc: CoreIoC,
    private val encodeBase64: (ByteArray) -> String = ::toBase64,
) : CoreApiIdentities, ApiIdentitiesOwner {

    companion object {
        /**
         * Kotlin's default lazy mode is synchronized, so the first getInstance() call creates one
         * shared instance even when several threads call it at once.
         */
        private val lazyInstance = lazy { createDefault() }

        /** Returns the lazy singleton instance. */
        fun getInstance(): DefaultEndpointConfigSource = lazyInstance.value

        /**
         * NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts, which would otherwise
         * end up inside the header value.
         */
        private fun toBase64(input: ByteArray): String =
            Base64.encodeToString(input, Base64.NO_WRAP)

        private fun createDefault(): DefaultEndpointConfigSource =
            DefaultEndpointConfigSource(ioc = ServiceLocator.getInstance())
    }

    private fun buildHost(): String {
        val coreConfig = requireCoreConfig()
        val env =
            coreConfig.config?.environment
                ?: error("Error: Please set the environment on the config!")

        val envPath = getPathForEnvironment(env)
        val envScheme = getSchemeForEnvironment(env)
        val envHost = getHostForEnvironment(env)

        val url = "$envScheme://$envHost"
        return if (envPath != null) "$url$envPath" else url
    }

    private fun requireCoreConfig(): CoreConfig {
        return ioc.resolve(CoreConfig::class.java)
            ?: error("Error: Please register CoreConfig on CoreIoC!")
    }

    // An explicit appDomain takes precedence over the config's; NewVentures uses its product
    // uppercased, so "bingo" becomes "BINGO".
    private fun resolveBrandCode(appDomain: AppDomain?): String {
        val domain =
            appDomain
                ?: (requireCoreConfig().config?.appDomain
                    ?: error("Error: Please set the appDomain on the config!"))

        return when (domain) {
            is AppDomain.Sportsbook -> "SB"
            is AppDomain.SkilledGames -> "SG"
            is AppDomain.DFS -> "DFS"
            is AppDomain.Racing -> "RACING"
            is AppDomain.Casino -> "CASINO"
            is AppDomain.NewVentures -> domain.product.uppercase()
        }
    }

    private fun resolveRegionCode(appDomain: AppDomain?): String {
        val domain =
            appDomain
                ?: (requireCoreConfig().config?.appDomain
                    ?: error("Error: Please set the appDomain on the config!"))

        // Every domain variant has a nullable region; null throws, and a value such as "nj" is
        // returned as "NJ".
        val region =
            (when (domain) {
                is AppDomain.Casino -> domain.region
                is AppDomain.Sportsbook -> domain.region
                is AppDomain.DFS -> domain.region
                is AppDomain.Racing -> domain.region
                is AppDomain.SkilledGames -> domain.region
                is AppDomain.NewVentures -> domain.region
            })
                ?: error("Error: Please set the region on the appDomain!")

        return region.uppercase()
    }

    override fun resolveBrandName(appDomain: AppDomain?): String? {
        // Because runCatching is inline, the bare return null exits the whole method; a missing
        // CoreConfig also yields null, and so does any domain that is not Casino.
        return runCatching {
                val domain =
                    appDomain ?: (requireCoreConfig().config?.appDomain ?: return null)

                when ((domain as? AppDomain.Casino)?.brand) {
                    CasinoBrand.CylaNix -> "BRANDONE"
                    CasinoBrand.MoheganSun -> "BRANDTWO"
                    null -> null
                }
            }
            .getOrNull()
    }

    // Unlike getBrandCodeOrNull, this lets the IllegalStateException from a missing config
    // propagate.
    override fun getBrandCode(appDomain: AppDomain?): String {
        return resolveBrandCode(appDomain)
    }

    override fun getRegionCode(appDomain: AppDomain?): String? {
        return runCatching { resolveRegionCode(appDomain) }.getOrNull()
    }

    override fun getBrandCodeOrNull(appDomain: AppDomain?): String? {
        return runCatching { resolveBrandCode(appDomain) }.getOrNull()
    }

    override fun getAuthHeaders(appDomain: AppDomain?): Map<String, String> {
        // Non-Casino domains, and cases where the brand can't be resolved, fall back to
        // "BRANDONE".
        val brandName = resolveBrandName(appDomain) ?: "BRANDONE"
        val clientToken =
            requireCoreConfig().config?.clientAuthToken?.takeIf { it.isNotBlank() }
                ?: error("Error: Please set the clientAuthToken on the config!")

        // The trailing colon forms Basic credentials with an empty password; token "abc" becomes
        // "abc:", which encodes to "YWJjOg==".
        val tokenToBytes = "$clientToken:".toByteArray(Charsets.ISO_8859_1)
        val clientTokenOnBase64 = encodeBase64(tokenToBytes)
        return mapOf("X-Brand" to brandName, "Authorization" to "Basic $clientTokenOnBase64")
    }

    // Rebuilt on each call from the current environment.
    override fun getHost(): String {
        return buildHost()
    }

    override fun initialize() {
        // This has to run before anything resolves CoreApiIdentities from the IoC.
        ioc.register(CoreApiIdentities::class.java, this)
    }
}
