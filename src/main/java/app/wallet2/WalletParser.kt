/*
 * Turns the JSON entries under "wallets" into ProductFilterEntry objects by plugging an item
 * parser into JsonListParser. Each item's fields are read by key, and its context_rules array
 * becomes a list of ContextRule objects with their right-hand operand lists.
 */
package app.wallet2

import com.cylanix.core.libs.wallet.network.JsonListParser
import app.wallet.ContextRule
import app.wallet.ProductFilterEntry
import org.json.JSONArray
import org.json.JSONObject

object WalletParser : JsonListParser<ProductFilterEntry>(
    "wallets"
) {

    override fun JSONObject.parseItem(): ProductFilterEntry {
        return ProductFilterEntry(
            id = get("id").toString(),
            accountType = getString("account_type"),
            accountTypeId = get("account_type_id").toString(),
            balance = getDouble("balance").toFloat(),
            currency = getString("currency"),
            description = getString("description"),
            expiry = getString("expiry"),
            contextRules = parseContextRules(getJSONArray("context_rules")),
        )
    }

    private fun parseContextRules(array: JSONArray): List<ContextRule> {
        return (0 until array.length()).map { idx -> parseContextRule(array.getJSONObject(idx)) }
    }

    private fun parseContextRule(json: JSONObject): ContextRule {
        return with(json) {
            ContextRule(
                getString("operand_name"),
                getString("operation"),
                getJSONArray("right_operand").let { rightOperand ->
                    (0 until rightOperand.length()).map { idx -> rightOperand.get(idx) as String }
                }
            )
        }
    }

}
