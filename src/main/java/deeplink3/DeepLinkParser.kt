package deeplink3

import app.config3.AppDomain2 as AppDomain
import app.config3.AppDomain2.Casino
import app.config3.AppDomain2.DFS
import app.config3.AppDomain2.NewVentures
import app.config3.AppDomain2.Racing
import app.config3.AppDomain2.SkilledGames
import app.config3.AppDomain2.Sportsbook
import com.cylanix.coremodules.config.contract.CasinoBrand
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

class DeepLinkParser (
    private val getQueryParams: (deeplink: String) -> Map<String, String> = {
        it.extractQueryParams()
    }
) {

    /**
     * Parses the input deep link and generates domain-specific configurations(s).
     *
     * This function processes the provided deep link string to extract query
     * parameters. These parameters are then used to construct domain
     * configuration(s) based on the specific requirements outlined in the deep
     * link.
     *
     * In error cases, this could throw a Throwable subtype.
     *
     * @param deepLink The deep link string to be parsed.
     * @return Pair of extraParams String and AppDomain.
     */
    fun parseDeepLink(deepLink: String): Pair<String?, AppDomain?> {
        val queryParams = getQueryParams(deepLink)

        val extraParams = buildExtraParams(queryParams)

        val appDomain: AppDomain? = when (queryParams["product"]) {
            "sportsbook" -> Sportsbook(
                region = queryParams["region"]
                    ?: throw Exception("Missing deeplink parameter: region")
            )

            "casino" -> Casino(
                region = queryParams["region"]
                    ?: throw Exception("Missing deeplink parameter: region"),
                brand = parseBrand(queryParams["brand"])
                    ?: throw Exception("Missing or invalid deeplink parameter: brand"),
            )

            "dfs" -> DFS(region = queryParams["region"])

            "racing" -> Racing(region = queryParams["region"])

            "skilledgames" -> SkilledGames(region = queryParams["region"])

            else -> {
                val theme = queryParams["theme"]
                val product = queryParams["product"]

                if (!theme.isNullOrBlank() && !product.isNullOrBlank()) {
                    NewVentures(
                        product,
                        queryParams["region"],
                        theme
                    )
                } else null
            }
        }

        return extraParams to appDomain
    }

    private fun parseBrand(brand: String?): CasinoBrand? {
        return when (brand?.lowercase()) {
            "cylanix" -> CasinoBrand.CylaNix
            "mohegansun" -> CasinoBrand.MoheganSun
            else -> null
        }
    }

    private fun buildExtraParams(queryParams: Map<String, String>): String? {
        val paramsToIgnore = setOf("product", "brand", "region", "theme")

        // Build a map for "extra" parameters by excluding those keys from queryParams.
        val extras = queryParams.toMutableMap()
        paramsToIgnore.forEach {
            extras.remove(it)
        }

        // Convert the extra parameters map to a query string.
        return extras.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }.takeIf { it.isNotEmpty() }
    }

    companion object {
        /**
         * Extension function to extract query parameters from a URL into a Map.
         * e.g. ?foo=bar&boo=far becomes mapOf(foo to bar, boo to far)
         */
        fun String.extractQueryParams(): Map<String, String> {
            return runCatching {
                URI(this).rawQuery
                    ?.split('&')
                    ?.mapNotNull { param ->
                        val parts = param.split('=', limit = 2)
                        val key = URLDecoder.decode(parts[0], "UTF-8")
                        if (key.isNotBlank()) {
                            val value =
                                if (parts.size > 1) URLDecoder.decode(parts[1], "UTF-8") else ""
                            key to value
                        } else null
                    }
                    ?.toMap()
            }
                .getOrNull() ?: emptyMap()
        }
    }
}
