package com.telrofen.welcome_obf

import android.util.Base64

/** Reads the Base64 fields of encrypted replies. */
object Base64Decoder {
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
