/*
 * Formats a Byte the same way as ByteFormatter, with the boxed byte as the sole String.format
 * argument; invoke delegates to formatByte and only steps evenState and oddState mod 128, with no
 * parity check.
 */
package com.telrofen.welcome_obf

import java.util.Arrays

internal object ByteFormatter2 : (Byte) -> CharSequence {
    private var evenState: Int = 0
    private var oddState: Int = 1
    private var seedState: Int = 1
    private var derivedState: Int = (seedState + 19) % 128

    fun formatByte(value: Byte): CharSequence {
        evenState = (oddState + 23) % 128
        val format: String = String.format("", *Arrays.copyOf(arrayOf<Any>(java.lang.Byte.valueOf(value)), 1))
        evenState = (oddState + 3) % 128
        return format
    }

    override fun invoke(value: Byte): CharSequence {
        oddState = (evenState + 85) % 128
        val sequence: CharSequence = formatByte(value)
        evenState = (oddState + 95) % 128
        return sequence
    }
}
