/*
 * Keeps the entries that have a context rule naming the given product. A null set stays null.
 */
package com.cylanix.libs.prirovo.utils

import app.wallet.ContextRule
import app.wallet.ProductFilterEntry

fun filterByProduct(
    entries: Set<ProductFilterEntry>?,
    product: String,
): Set<ProductFilterEntry>? =
    entries?.filter { entry ->
        entry.contextRules.any { matchesProductFilter(it, product) }
    }?.toSet()

/**
 * All three checks ignore case: operand "PRODUCT", operation "IN" and operands ["Casino"] match
 * product "casino".
 */
private fun matchesProductFilter(
    rule: ContextRule,
    product: String,
): Boolean =
    rule.operandName
        .equals("product", true) &&
            rule.operation.equals("in", true) &&
            rule.rightOperand.any { it.equals(product, true) }
