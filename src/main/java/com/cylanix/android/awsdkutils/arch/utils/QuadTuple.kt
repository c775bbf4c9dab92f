/*
 * Four-value data holder, marked Serializable, whose toString prints the values as a parenthesised
 * tuple.
 */
package com.cylanix.android.awsdkutils.arch.utils

import java.io.Serializable

data class QuadTuple<out A, out B, out C, out D>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D
): Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
