package chat.salesforce

import app.config3.AppDomain2 as AppDomain
import app.config3.Environment2 as Environment
import com.cylanix.coremodules.config.contract.CasinoBrand

/**
 * Converts an [AppDomain] and [Environment] into stable Salesforce-facing product metadata.
 */
class ProductInfoFactory : ProductInfoSource {
    /**
     * Create the Salesforce product metadata for the current app/runtime context.
     */
    override fun create(
        appDomain: AppDomain,
        env: Environment?,
        developerNameOverride: String?,
    ): ProductInfo {
        // NewVentures uses its own product name lowercased. Casino splits on brand, so MoheganSun
        // gets "casino_mohegansun".
        val (product, region) = when (appDomain) {
            is AppDomain.Sportsbook -> "sportsbook" to appDomain.region
            is AppDomain.Casino -> (
                if (appDomain.brand == CasinoBrand.MoheganSun) {
                    "casino_mohegansun"
                } else {
                    "casino"
                }
                ) to appDomain.region

            is AppDomain.DFS -> "dfs" to appDomain.region
            is AppDomain.SkilledGames -> "skilledgames" to appDomain.region
            is AppDomain.NewVentures -> appDomain.product.lowercase() to appDomain.region
            is AppDomain.Racing -> "racing" to appDomain.region
        }

        // A non-null override always wins, even an empty one. Otherwise the name ends with the
        // product, such as "_casino".
        val devName = developerNameOverride
            ?: "miaw_enhanced_${environmentName(env)}_$product"

        // A null or blank region becomes ""; otherwise it is uppercased, so "nj" becomes "NJ".
        return ProductInfo(
            product = product,
            region = region?.takeIf { it.isNotBlank() }?.uppercase().orEmpty(),
            developerName = devName,
        )
    }

    /**
     * The environment's short name: prod (also when none is set), qa, cert, or dev for a dev
     * stack or a custom environment.
     */
    private fun environmentName(env: Environment?): String = when (env) {
        null, is Environment.Prod -> "prod"
        is Environment.QA -> "qa"
        is Environment.Cert -> "cert"
        is Environment.DevStack, is Environment.Custom -> "dev"
    }
}
