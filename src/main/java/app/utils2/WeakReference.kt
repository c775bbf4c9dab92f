/*
 * Tests whether a weak reference points to obj, by identity on older APIs.
 */
package app.utils2

import android.os.Build
import java.lang.ref.WeakReference

public fun <T> WeakReference<T>.refersToObject(obj: T?): Boolean {
    if (Build.VERSION.SDK_INT >= 33) {
        return refersTo(obj)
    }
    val res = get()
    return res?.let { it === obj } ?: (obj == null)
}
