package utils

import android.util.Base64

object Base64Utils {
    /** UTF-8 bytes of the value in Base64, without line breaks (as an Authorization header needs). */
    @JvmStatic
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
