/*
 * Builds host names, protocol, extra headers and a path suffix for web pages from an environment
 * and an app domain. Fixed environments map to fixed hosts, while a Custom environment takes its
 * scheme, host, path and query parameters from its parsed web URL. hostFor joins a product prefix
 * to the environment host, and accountHost builds on hostFor to add an account prefix and region.
 */
package app.web

import app.config3.AppDomain2 as AppDomain
import app.config3.Environment2 as Environment
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.coremodules.webview.utils.ParsedUrl

internal object WebViewUrlResolver {

    /**
     * Unlike environmentHost, QA and Cert here return the US base domain whatever the country.
     */
    fun resolveDomain(environment: Environment): String = when (environment) {
        is Environment.Prod -> when (environment.country) {
            Country.US -> "brand-us.example"
            Country.CA -> "brand-ca.example"
        }
        is Environment.QA -> "qa.dev.example"
        is Environment.Cert -> "cert.dev.example"
        is Environment.DevStack -> "aw-dynamic-web-${environment.name}.devstack.use1.cpe.internal.example"
        is Environment.Custom -> ParsedUrl.create(environment.web).host.orEmpty()
    }

    private fun baseDomainFor(country: Country): String = when (country) {
        Country.US -> "dev.example"
        Country.CA -> "canada.dev.example"
    }

    /**
     * Unlike productPrefix, DFS gives dfs here, and SkilledGames gives games in every environment.
     */
    fun AppDomain.productSegment(): String = when (this) {
        is AppDomain.Sportsbook -> "sportsbook"
        is AppDomain.Casino -> if (brand == CasinoBrand.MoheganSun) "partner" else "casino"
        is AppDomain.SkilledGames -> "games"
        is AppDomain.Racing -> "racing"
        is AppDomain.DFS -> "dfs"
        is AppDomain.NewVentures -> product
    }

    /**
     * Yields the region only when it is non-empty, so an empty region becomes null; Sportsbook and
     * Casino apply takeIf without a null check.
     */
    fun AppDomain.subdomainOf(): String? = when (this) {
        is AppDomain.Sportsbook -> region.takeIf { it.isNotEmpty() }
        is AppDomain.Casino -> region.takeIf { it.isNotEmpty() }
        is AppDomain.SkilledGames -> region?.takeIf { it.isNotEmpty() }
        is AppDomain.Racing -> region?.takeIf { it.isNotEmpty() }
        is AppDomain.DFS -> region?.takeIf { it.isNotEmpty() }
        is AppDomain.NewVentures -> region?.takeIf { it.isNotEmpty() }

    }

    /**
     * For a Custom environment, turns the web URL's query parameters into a header map, dropping
     * those whose value is null; other environments add none.
     */
    fun Environment.environmentHeaders(): Map<String, String> =
        when (this) {
            is Environment.Custom -> ParsedUrl.create(web).queryParams
                .filterValues { it != null }
                .mapValues { requireNotNull(it.value) }
            else -> emptyMap()
        }

    /**
     * A Prod Mohegan Sun casino gets a fixed partner host before any other rule, and DevStack
     * never gets a product prefix. Otherwise, Sportsbook in QA for Canada with includeSubdomain
     * gives sportsbook.qa.canada.dev.example.
     */
    fun AppDomain.hostFor(environment: Environment, includeSubdomain: Boolean): String {
        if (this is AppDomain.Casino && brand == CasinoBrand.MoheganSun && environment is Environment.Prod) {
            return "partnercasino.example"
        }
        if (environment is Environment.DevStack) {
            return environmentHost(environment)
        }
        return if (includeSubdomain) {
            "${productPrefix(this, environment)}.${environmentHost(environment)}"
        } else {
            environmentHost(environment)
        }
    }

    /**
     * Custom and DevStack return the bare environment host. Sportsbook, Casino and NewVentures
     * other than picks and lottoshop put the region into the prefix; for example, Sportsbook with
     * region east in Prod US gives account.east.sportsbook.brand-us.example.
     */
    fun AppDomain.accountHost(environment: Environment): String {
        if (environment is Environment.Custom) return environmentHost(environment)
        if (environment is Environment.DevStack) return environmentHost(environment)
        val hostForProduct = hostFor(environment, includeSubdomain = !isDirectAccountProduct())
        return when (this) {
            is AppDomain.Sportsbook -> prefixedAccountHost(hostForProduct, region)
            is AppDomain.Casino -> prefixedAccountHost(hostForProduct, region)
            is AppDomain.NewVentures -> if (isCustomAccountSubdomain()) {
                prefixedAccountHost(hostForProduct, region)
            } else {
                "account.$hostForProduct"
            }
            else -> "account.$hostForProduct"
        }
    }

    /**
     * Custom environments return the URL path, or an empty string when it has none; all others
     * return null.
     */
    fun Environment.environmentSuffix(): String? = when (this) {
        is Environment.Custom -> ParsedUrl.create(web).path.orEmpty()
        else -> null
    }

    /**
     * This prefix goes before the environment host in hostFor; SkilledGames switches from games to
     * skillgames only in Prod.
     */
    private fun productPrefix(domain: AppDomain, environment: Environment): String = when (domain) {
        is AppDomain.Sportsbook -> "sportsbook"
        is AppDomain.Casino -> when (domain.brand) {
            CasinoBrand.CylaNix -> "casino"
            CasinoBrand.MoheganSun -> "partner"
        }
        is AppDomain.Racing -> "racing"
        is AppDomain.DFS -> "www"
        is AppDomain.SkilledGames -> if (environment is Environment.Prod) "skillgames" else "games"
        is AppDomain.NewVentures -> domain.product
    }

    /**
     * QA and Cert put their label before the country's base domain, so QA in Canada gives
     * qa.canada.dev.example; Custom falls back to an empty host when the URL has none.
     */
    private fun environmentHost(environment: Environment): String = when (environment) {
        is Environment.Prod -> when (environment.country) {
            Country.US -> "brand-us.example"
            Country.CA -> "brand-ca.example"
        }
        is Environment.QA -> "qa.${baseDomainFor(environment.country)}"
        is Environment.Cert -> "cert.${baseDomainFor(environment.country)}"
        is Environment.DevStack -> "aw-dynamic-web-${environment.name}.devstack.use1.cpe.internal.example"
        is Environment.Custom -> ParsedUrl.create(environment.web).host.orEmpty()
    }

    /**
     * Custom uses the web URL's scheme, or an empty string when it has none; every other
     * environment uses https.
     */
    fun Environment.protocolFor(): String = when (this) {
        is Environment.Prod,
        is Environment.QA,
        is Environment.Cert,
        is Environment.DevStack -> "https"
        is Environment.Custom -> ParsedUrl.create(web).scheme.orEmpty()
    }

    // Puts the region, when present, between "account." and the product host.
    private fun prefixedAccountHost(hostForProduct: String, region: String?): String =
        if (region.isNullOrEmpty()) "account.$hostForProduct" else "account.$region.$hostForProduct"

    /**
     * True for NewVentures except picks and lottoshop; accountHost uses it to decide whether the
     * region goes into the account host.
     */
    fun AppDomain.isCustomAccountSubdomain(): Boolean {
        val excluded = listOf("picks", "lottoshop")
        return this is AppDomain.NewVentures && !excluded.contains(product)
    }

    /**
     * True for NewVentures except picks, poker and lottoshop, which get an account host without a
     * product prefix. For example, product foo with no region in Prod US gives
     * account.brand-us.example.
     */
    fun AppDomain.isDirectAccountProduct(): Boolean {
        val excluded = listOf("picks", "poker", "lottoshop")
        return this is AppDomain.NewVentures && !excluded.contains(product)
    }
}
