package com.telrofen.welcome_obf

/** Mutable position state that CipherPair's obfuscated text routine steps through. */
class DecodeState {
    @JvmField
    var index: Int = 0

    @JvmField
    var current: Char = '\u0000'

    @JvmField
    var shift: Int = 0
}
