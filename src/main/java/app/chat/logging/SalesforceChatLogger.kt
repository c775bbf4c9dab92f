/*
 * Sends log calls through a Logger.Tree under one fixed global tag. Calls below a minimum priority
 * are dropped, and the caller's tag can be folded into the message text.
 */
package app.chat.logging

import android.util.Log
import logging.Logger

class SalesforceChatLogger(
    @JvmField val globalTag: String = "SalesforceChat",
    @JvmField val prefixTagEnabled: Boolean = true,
    @JvmField val minPriority: Int = Log.VERBOSE,
) : Logger.Tree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // Android priorities rise from VERBOSE to ASSERT, so createDefault keeps only ERROR and
        // ASSERT.
        if (priority < minPriority) return
        var finalMessage = message
        if (prefixTagEnabled && tag != null) {
            finalMessage = "$tag: $message"
        }
        super.log(priority, globalTag, finalMessage, throwable)
    }

    /**
     * Reduces a class name to its simple outer name, for example app.chat.Foo$Bar$1 becomes Foo.
     */
    override fun createStackElementTag(element: StackTraceElement): String {
        return element.className
            .substringAfterLast('.')
            .substringBefore('$')
    }

    companion object {
        fun createDefault(): SalesforceChatLogger {
            return SalesforceChatLogger(minPriority = Log.ERROR)
        }
    }
}
