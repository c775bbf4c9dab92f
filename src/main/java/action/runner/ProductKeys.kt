package action.runner

import app.config3.AppDomain2 as AppDomain
import app.theme.ThemeProvider
import colors.ColorRegistry
import com.cylanix.coremodules.config.contract.CasinoBrand
import theme.Brand

/**
 * Maps the native [AppDomain] to the product key the theme and color lookups use.
 * [resolveStyle] / [productColor] both reduce to this single [productKey].
 * [AppDomain.NewVentures] carries its theme key directly.
 */
private fun productKey(domain: AppDomain): String? = when (domain) {
    is AppDomain.Sportsbook -> "sportsbook"
    is AppDomain.Casino -> when (domain.brand) {
        // This when has no else branch, so adding a CasinoBrand value will not compile until it is
        // mapped to a product key here.
        CasinoBrand.CylaNix -> "casino"
        // Any brand not listed here never reaches the "default" theme fallback in resolveStyle.
        CasinoBrand.MoheganSun -> "moheganSun"
    }
    is AppDomain.Racing -> "racing"
    is AppDomain.DFS -> "fantasy"
    is AppDomain.SkilledGames -> "faceoff"
    is AppDomain.NewVentures -> domain.theme
}

/** Resolves the product-scoped theme ([Brand]) for [domain]; no domain or no key falls back to the base theme. */
fun resolveStyle(domain: AppDomain?): Brand =
    ThemeProvider.themeFor(domain?.let(::productKey) ?: "default")

/** Color registered for this domain's [productKey]. */
fun AppDomain.productColor(): Int = ColorRegistry.colorFor(productKey(this))
