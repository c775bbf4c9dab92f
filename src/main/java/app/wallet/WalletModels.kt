package app.wallet

import java.math.BigDecimal

/** One entry of `wallet_balances` from GET /account/wallet. */
data class ParsedBalance(
    val currency: String,
    val balance: Float,
    val accountType: String,
)

/** One aggregate of GET /account/dynamic/wallet; sub-aggregates nest the same shape. */
data class BalanceAggregate(
    val balance: BigDecimal,
    val currency: String,
    val product: String,
    val type: String,
    val index: Int,
    val includedProducts: List<String>,
    val subAggregates: List<BalanceAggregate>?,
)

/** A rule on where a free bet may be used: operand, operation and the values it is compared with. */
data class ContextRule(
    val operandName: String,
    val operation: String,
    val rightOperand: List<String>,
)

/** One entry of `wallets` from GET /account/wallet/free-bets. */
data class ProductFilterEntry(
    val id: String,
    val accountType: String,
    val accountTypeId: String,
    val balance: Float,
    val currency: String,
    val description: String,
    val expiry: String,
    val contextRules: List<ContextRule>,
)
