/*
 * Turns a config JSON string into a ParseResult holding a PriroVoConfig. The wallet, menu and
 * footer sections go to their own parsers, while version and analytic vendors are read here. Any
 * exception, including malformed JSON or a missing version, is reported to the observability
 * listener and yields ParseResult(null) instead of propagating.
 */
package com.cylanix.libs.prirovo.config.parser

import com.cylanix.libs.prirovo.config.JsonKeys
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.utils.toStringList
import app.prirovo.config.PriroVoConfig
import app.prirovo.config.Footer
import app.prirovo.config.WalletConfig
import org.json.JSONObject

internal class PriroVoConfigParser(
    private val walletConfigParser: WalletParser,
    private val footerConfigParser: FooterParser,
    private val menuConfigParser: MenuConfigParser,
    private val priroVoObservability: ObservabilityListener,
) : ConfigStringParser {

    override suspend fun parse(config: String?): ParseResult {
        try {
            // Null, empty or whitespace-only input counts as no config and returns without
            // logging.
            if (config.isNullOrBlank()) return ParseResult(null)
            val priroVoConfig = JSONObject(config)

            val version = priroVoConfig.getString(JsonKeys.VERSION.key)
            val walletConfig: WalletConfig = walletConfigParser.parseWallet(priroVoConfig)
            val menuConfig = menuConfigParser.parseMenu(priroVoConfig)
            val footer: Footer = footerConfigParser.parseFooter(priroVoConfig)
            // analyticVendors is optional: a missing or non-array value gives an empty list.
            val analyticVendors: List<String> = priroVoConfig.optJSONArray("analyticVendors")?.toStringList() ?: emptyList()

            val hubConfig = PriroVoConfig(
                version = version,
                walletConfig = walletConfig,
                items = menuConfig,
                footer = footer,
                analyticVendors = analyticVendors,
            )

            return ParseResult(hubConfig)
        } catch (e: Throwable) {
            priroVoObservability.onEvent(LogEntry.CaughtExceptionEntry(e))
            return ParseResult(null)
        }
    }

}
