package r8

import android.util.Base64

object Base64Utils {
    /** Decodes with the given android.util.Base64 flags; null when the input is not Base64. */
    @JvmStatic
    fun decode(value: String, flags: Int): String? = try {
        String(Base64.decode(value, flags), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
}
