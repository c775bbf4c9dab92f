// Stand-in for the Restring library (dev.b3nedikt.restring, not served): the string-override hook the SDK theme wraps its context with.
package dev.b3nedikt.restring

import android.content.Context

/** With no overriding strings registered, the wrapped context is the context itself. */
object Restring {
    @JvmStatic
    fun wrapContext(base: Context): Context = base
}
