/*
 * Turns each JSON item of the "wallet_balances" list into a ParsedBalance built from currency,
 * balance and account_type.
 */
package com.cylanix.core.libs.wallet.network.balances

import com.cylanix.core.libs.wallet.network.JsonListParser
import app.wallet.ParsedBalance
import org.json.JSONException
import org.json.JSONObject

object WalletBalancesParser : JsonListParser<ParsedBalance>("wallet_balances") {
    @Throws(JSONException::class)
    override fun JSONObject.parseItem(): ParsedBalance {
        val rawCurrency = getString("currency")
        // Narrowing to Float keeps about seven significant digits, so larger amounts are rounded.
        val rawAmount = getDouble("balance").toFloat()
        val rawAccountType = getString("account_type")
        return ParsedBalance(rawCurrency, rawAmount, rawAccountType)
    }
}
