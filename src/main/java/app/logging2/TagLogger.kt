/*
 * A Timber debug tree that drops messages below minLevel and writes everything under one
 * globalTag, putting the per-call tag in front of the message instead.
 */
package app.logging2

import android.util.Log
import timber.log.Timber

class TagLogger(
    private val globalTag: String = "CoreDeepLinks",
    private val withPrefix: Boolean = true,
    private val minLevel: Int = Log.VERBOSE
) : Timber.DebugTree() {

    companion object {
        /**
         * Keeps only ERROR and ASSERT messages, because these are the only levels at or above
         * Log.ERROR.
         */
        fun create() = TagLogger(minLevel = Log.ERROR)
    }

    override fun log(level: Int, caller: String?, message: String, throwable: Throwable?) {
        if (level < minLevel) return

        val actualMessage = if (withPrefix && caller != null) {
            "$caller: $message"
        } else {
            message
        }
        // Every line shares globalTag, and the caller tag moves into the text, for example
        // "[Foo][bar]: hi".
        super.log(level, globalTag, actualMessage, throwable)
    }

    // Builds "[SimpleClassName][method]" without package or inner-class suffixes.
    override fun createStackElementTag(element: StackTraceElement): String {
        // For example, class a.b.Foo$Bar with method run$lambda gives "[Foo][run]".
        val path = element.className.substringAfterLast('.').substringBefore('$')
        val caller = element.methodName.substringAfterLast('.').substringBefore('$')
        return "[$path][$caller]"
    }
}
