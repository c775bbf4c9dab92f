/*
 * Builds the config download URL from a fixed endpoint and version plus the request's product,
 * country, region and user.
 */
package app.prirovo.config

import com.cylanix.coremodules.config.contract.Country
import com.cylanix.libs.prirovo.utils.countryCode

internal data class PriroVoContextConfig(
    private val configEndpoint: String,
    private val version: String,
) {
    internal fun buildConfigUrl(
        country: Country,
        region: String,
        user: String,
        productSuffix: String?,
        product: String,
    ): String {
        // A null productSuffix adds nothing, and a value such as "beta" adds "-beta".
        val suffix = productSuffix?.let { "-$it" }.orEmpty()
        val localeCode = country.countryCode()
        // trimEnd removes every trailing slash, so "base//" becomes "base" and no double slash
        // appears.
        val normalizedConfigEndpoint = configEndpoint.trimEnd('/')
        // For example, endpoint "base/", version "v3", product "wallet", suffix "beta", region
        // "NJ" and user "guest" give "base/v3/wallet-beta/<countryCode>/nj/guest/android.json".
        return "$normalizedConfigEndpoint/$version/$product$suffix/" +
            "$localeCode/${region.lowercase()}/$user/android.json"
    }
}
