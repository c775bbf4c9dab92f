/*
 * Converts wallet model objects into React Native maps and arrays, building each map and array
 * through the supplied WritableFactory. aggregateToMap calls itself on subAggregates, and
 * accountToMap sends context rules through listToArray with ruleToMap, so nested model data
 * becomes nested maps under fixed keys.
 */
package app.bridge

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.cylanix.core.libs.wallet.react.WritableFactory
import app.wallet.BalanceAggregate
import app.wallet.ContextRule
import app.wallet.ParsedBalance
import app.wallet.ProductFilterEntry

object WalletMapper {
    /**
     * Keeps list order and pushes one converted map per rule. An empty list gives an empty array.
     */
    @JvmStatic
    fun List<ContextRule>.listToArray(
        argumentsWrapper: WritableFactory,
        converter: (ContextRule) -> ReadableMap
    ): ReadableArray {
        return argumentsWrapper.createArray().also { array ->
            forEach { array.pushMap(converter.invoke(it)) }
        }
    }

    /**
     * Unlike listToArray, a null receiver gives null instead of an array. The factory is also
     * handed to mapFunction so it can build nested values.
     */
    @JvmStatic
    fun <T> Iterable<T>?.iterableToArray(
        argumentsWrapper: WritableFactory,
        mapFunction: (T, WritableFactory) -> ReadableMap
    ): ReadableArray? {
        return this?.let { iterable ->
            argumentsWrapper.createArray().also { array ->
                iterable.forEach { array.pushMap(mapFunction.invoke(it, argumentsWrapper)) }
            }
        }
    }

    @JvmStatic
    fun ParsedBalance.balanceToMap(argumentsWrapper: WritableFactory): ReadableMap {
        return argumentsWrapper.createMap().apply {
            putString("currency", currency)
            putDouble("balance", balance.toString().toDouble())
            putString("accountType", accountType)
        }
    }

    @JvmStatic
    fun ContextRule.ruleToMap(argumentsWrapper: WritableFactory): ReadableMap {
        return argumentsWrapper.createMap().apply {
            putString("operandName", operandName)
            putString("operation", operation)
            putArray("rightOperand",
                argumentsWrapper.createArray().apply { rightOperand.forEach { pushString(it) } }
            )
        }
    }

    @JvmStatic
    fun BalanceAggregate.aggregateToMap(argumentsWrapper: WritableFactory): ReadableMap {
        return argumentsWrapper.createMap().apply {
            putDouble("balance", balance.toDouble())
            putString("currency", currency)
            putString("product", product)
            putString("type", type)
            putInt("index", index)
            putArray("includedProducts",
                argumentsWrapper.createArray().apply { includedProducts.forEach { pushString(it) } }
            )
            // Null subAggregates still give an empty array, not a missing key. The recursion goes
            // as deep as the aggregates are nested.
            putArray("subAggregates",
                argumentsWrapper.createArray().apply {
                    subAggregates?.forEach { pushMap(it.aggregateToMap(argumentsWrapper)) }
                }
            )
        }
    }

    @JvmStatic
    fun ProductFilterEntry.accountToMap(argumentsWrapper: WritableFactory): ReadableMap {
        return argumentsWrapper.createMap().apply {
            putString("id", id)
            putString("accountType", accountType)
            putString("accountTypeId", accountTypeId)
            // Uses the same string round trip as balanceToMap, with the same parsing rule.
            putDouble("balance", balance.toString().toDouble())
            putString("currency", currency)
            putString("description", description)
            putString("expiry", expiry)
            // Gives one rule map per context rule, in list order.
            putArray("contextRules",
                contextRules.listToArray(argumentsWrapper, { rule -> rule.ruleToMap(argumentsWrapper) }))
        }
    }
}
