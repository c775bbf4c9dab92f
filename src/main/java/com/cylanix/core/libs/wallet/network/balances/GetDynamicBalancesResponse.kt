/*
 * Parses the dynamic-wallet JSON into a flat list of BalanceAggregate. parse reads each entry
 * under "aggregates" with parseAggregate, which recurses into "subAggregates". It then appends
 * every nested aggregate depth-first after its parent. The parse is all-or-nothing: any malformed
 * aggregate, at any depth, or any JSON exception makes the whole result null.
 */
package com.cylanix.core.libs.wallet.network.balances

import app.wallet.BalanceAggregate
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

internal object GetDynamicBalancesResponse {
    fun parse(raw: String?): List<BalanceAggregate>? {
        if (raw.isNullOrBlank()) return null
        // runCatching turns JSONException, for example a missing or non-object "aggregates", into
        // null.
        return runCatching {
            val root = JSONObject(raw)
            val aggregatesObj = root.getJSONObject("aggregates")
            val parsed = aggregatesObj.keysSequence()
                .mapAllOrNull { key -> parseAggregateByKey(aggregatesObj, key) }
                ?: return null

            // Pre-order flattening: A with sub B, where B has sub C, yields [A, B, C]. Parents
            // keep their subAggregates, so nested items appear both in the list and inside their
            // parent.
            buildList {
                parsed.forEach { aggregate ->
                    add(aggregate)
                    addSubAggregates(aggregate)
                }
            }
        }.getOrNull()
    }

    private fun MutableList<BalanceAggregate>.addSubAggregates(aggregate: BalanceAggregate) {
        aggregate.subAggregates.orEmpty().forEach { sub ->
            add(sub)
            addSubAggregates(sub)
        }
    }

    private fun JSONObject.keysSequence(): Sequence<String> = sequence {
        val keysIterator = keys()
        while (keysIterator.hasNext()) {
            yield(keysIterator.next())
        }
    }

    // Returns null as soon as any element maps to null.
    private fun <T, R : Any> Sequence<T>.mapAllOrNull(transform: (T) -> R?): List<R>? {
        val results = ArrayList<R>()
        for (item in this) {
            results += transform(item) ?: return null
        }
        return results
    }

    /**
     * Every accepted type is rounded to scale 2 with HALF_UP, e.g. "10.005" becomes 10.01. Numbers
     * go through toString, so the Double 0.1 becomes 0.10 and not its binary expansion.
     * Unparseable strings and other types give null.
     */
    fun toMoney(value: Any?): BigDecimal? = when (value) {
        null -> null
        is BigDecimal -> value.setScale(2, RoundingMode.HALF_UP)
        is Number -> BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP)
        is String -> value.toBigDecimalOrNull()?.setScale(2, RoundingMode.HALF_UP)
        else -> null
    }

    /**
     * Fractional numbers are truncated (2.9 becomes 2), while a string such as "2.9" gives null.
     */
    private fun toInt(value: Any?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.toIntOrNull()
        else -> null
    }

    /**
     * Every field except subAggregates is required with the right JSON type, so a numeric
     * "product" or a missing "includedProducts" rejects this aggregate and, through parse, the
     * whole response.
     */
    private fun parseAggregate(aggregateObj: JSONObject): BalanceAggregate? {
        val product = aggregateObj.opt("product") as? String ?: return null
        val type = aggregateObj.opt("type") as? String ?: return null
        val currency = aggregateObj.opt("currency") as? String ?: return null
        val index = toInt(aggregateObj.opt("index")) ?: return null
        val balance = toMoney(aggregateObj.opt("balance")) ?: return null

        val includedProductsArray = aggregateObj.optJSONArray("includedProducts") ?: return null
        val includedProducts = parseIncludedProducts(includedProductsArray) ?: return null

        val subAggregatesNode = aggregateObj.opt("subAggregates")
        // A missing or JSON null subAggregates field means no children. A keyed object or an array
        // is parsed, and any other value rejects the aggregate.
        val subAggregates = if (subAggregatesNode == null || subAggregatesNode == JSONObject.NULL) {
            null
        } else {
            when (subAggregatesNode) {
                is JSONObject -> subAggregatesNode.parseObjectAggregates(::parseSubAggregate)
                    ?: return null

                is JSONArray -> subAggregatesNode.parseArrayAggregates(::parseArraySubAggregate)
                    ?: return null

                else -> return null
            }
        }

        return BalanceAggregate(
            balance = balance,
            currency = currency,
            product = product,
            type = type,
            index = index,
            includedProducts = includedProducts,
            subAggregates = subAggregates,
        )
    }

    private fun JSONObject.parseObjectAggregates(
        parser: (JSONObject) -> BalanceAggregate?
    ): List<BalanceAggregate>? {
        val results = mutableListOf<BalanceAggregate>()
        val keysIterator = keys()
        while (keysIterator.hasNext()) {
            val key = keysIterator.next()
            // A non-object child value fails the whole group.
            val child = optJSONObject(key) ?: return null
            results += parser(child) ?: return null
        }
        return results
    }

    private fun JSONArray.parseArrayAggregates(
        parser: (JSONObject) -> BalanceAggregate?
    ): List<BalanceAggregate>? = List(length()) { index ->
        val child = optJSONObject(index) ?: return null
        parser(child) ?: return null
    }

    private fun parseSubAggregate(subObj: JSONObject): BalanceAggregate? = parseAggregate(subObj)

    private fun parseArraySubAggregate(subObj: JSONObject): BalanceAggregate? = parseAggregate(subObj)

    /**
     * An empty array gives an empty list, and a single non-string element gives null.
     */
    private fun parseIncludedProducts(array: JSONArray): List<String>? = List(array.length()) {
            idx ->
        array.opt(idx) as? String
    }.takeIf { parsed -> parsed.all { it != null } }?.filterNotNull()

    private fun parseAggregateByKey(aggregatesObj: JSONObject, key: String): BalanceAggregate? {
        // getJSONObject throws for a non-object value, and parse's runCatching turns that into
        // null.
        val aggregateObj = aggregatesObj.getJSONObject(key)
        return parseAggregate(aggregateObj)
    }
}
