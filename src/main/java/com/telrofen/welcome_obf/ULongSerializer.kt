package com.telrofen.welcome_obf

import Z0.u
import Z0.v_2
import Z0.w_2

internal object ULongSerializer : uh.d_2<u> {
    override val descriptor: wh.f_2 =
        wh.l_2.c("TextUnit", wh.e_2.i_2.a)

    private fun readULong(decoder: xh.e_2): Long {
        val longValue = decoder.y()
        return v_2.a(longValue, w_2.Companion.b())
    }

    private fun writeULong(encoder: xh.f_2, value: Long) {
        encoder.k(u.h(value))
    }

    override fun serialize(encoder: xh.f_2, value: u) {
        writeULong(encoder, value.k())
    }

    override fun deserialize(decoder: xh.e_2): u {
        return u.b(readULong(decoder))
    }
}
