/*
 * Reports whether the device runs Android 8.0 (API 26) or later.
 */
package utils

import android.os.Build

object ApiLevels {
    @JvmStatic
    fun isOreoOrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
