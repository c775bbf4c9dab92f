/*
 * Bundles a version string, a WalletConfig, the menu items, the footer and an optional analytics
 * vendor list.
 */
package app.prirovo.config

data class PriroVoConfig(
    val version: String,
    val walletConfig: WalletConfig,
    val items: List<MenuItem>,
    val footer: Footer,
    val analyticVendors: List<*>?,
)
