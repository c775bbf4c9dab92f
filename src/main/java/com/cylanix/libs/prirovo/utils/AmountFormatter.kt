/*
 * Formats a float amount with US comma grouping: whole values get no decimals, and all others get
 * two.
 */
package com.cylanix.libs.prirovo.utils

import java.util.Locale
import kotlin.math.roundToInt

fun formatAmount(amount: Float) = if (amount % 1.0 == 0.0) String.format(Locale.US, "%,.0f", (amount * 100).roundToInt() / 100f) else String.format(Locale.US, "%,.2f", (amount * 100).roundToInt() / 100f)
