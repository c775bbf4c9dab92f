package com.cylanix.libs.prirovo.utils

import rules.ContextRule
import rules.ProductFilterEntry

/**
 * Null input gives null. An entry is kept if any one of its rules matches.
 */
fun filterByProduct(
    entries: Set<ProductFilterEntry>?,
    product: String,
): Set<ProductFilterEntry>? =
    entries?.filter { entry ->
        entry.rules.any { matchesProductFilter(it, product) }
    }?.toSet()

/**
 * All three checks ignore case, so attribute "Product", comparison "IN", value "sportsbook"
 * matches product "SPORTSBOOK".
 */
private fun matchesProductFilter(
    rule: ContextRule,
    product: String,
): Boolean =
    rule.attribute
        .equals("product", true) &&
            rule.comparison.equals("in", true) &&
            rule.values.any { it.equals(product, true) }
