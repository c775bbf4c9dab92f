/*
 * Holds two standalone helpers: a check of a dotted version string against a minimum, and a lookup
 * from menu key strings to actions.
 */
package com.cylanix.libs.prirovo.utils

import app.prirovo.config.Action

// True for versions 2.152 and above; a minor part that is not a number fails the check.
fun isVersionSupported(version: String?): Boolean {
    if (version == null) return false
    val parts = version.split(".")
    val major = parts.getOrNull(0)?.toIntOrNull() ?: return false
    val minorPart = parts.getOrNull(1)
    // With no dot the minor counts as 0, so "3" passes and "2" fails; in "2.152.7" everything
    // after the minor part is ignored.
    val minor = if (minorPart != null) minorPart.toIntOrNull() ?: return false else 0
    return major > 2 || (major == 2 && minor >= 152)
}

/**
 * Any key outside these eight strings yields null, so callers must handle unknown menu entries.
 */
fun String.toMenuAction(): Action? = when (this) {
    "account_activity" -> Action.Wallet2.Cashier
    "balance_details" -> Action.Wallet2.Bonuses
    "tax_center" -> Action.Wallet2.TaxCenter
    "transaction_history" -> Action.Wallet2.Settings2
    "deposit" -> Action.Wallet2.Promotions
    "withdraw" -> Action.Wallet2.Withdraw(false)
    "support" -> Action.NavigationAction.Refresh
    "logout" -> Action.NavigationAction.Dismiss
    else -> null
}
