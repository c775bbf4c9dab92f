/*
 * Formats one Byte into a CharSequence with String.format, passing the boxed byte as the only
 * format argument; invoke delegates to formatByte, steps two counters mod 128, and throws
 * ArithmeticException when the final sum is odd.
 */
package com.telrofen.welcome_obf

import java.util.Arrays

internal object ByteFormatter : (Byte) -> CharSequence {
    private var evenState: Int = 0
    private var oddState: Int = 1
    private var seedState: Int = 1
    private var derivedState: Int = (seedState + 95) % 128

    fun formatByte(value: Byte): CharSequence {
        oddState = (evenState + 99) % 128
        val format: String = String.format("", *Arrays.copyOf(arrayOf<Any>(java.lang.Byte.valueOf(value)), 1))
        oddState = (evenState + 101) % 128
        return format
    }

    override fun invoke(value: Byte): CharSequence {
        evenState = (oddState + 99) % 128
        val sequence: CharSequence = formatByte(value)
        val state = oddState + 89
        evenState = state % 128
        // The state counters keep their parity, so this branch is never taken.
        if (state % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return sequence
    }
}
