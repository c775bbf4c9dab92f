package com.telrofen.welcome_obf

import android.util.Base64

/** Base64 without line breaks, as the encrypted payloads carry it. */
object Base64Encoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
