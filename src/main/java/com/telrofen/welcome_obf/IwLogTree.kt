/*
 * Extends Timber's debug tree to cap message length before output and to prefix each generated tag
 * with IW-.
 */
package com.telrofen.welcome_obf

import timber.log.Timber

class IwLogTree : Timber.DebugTree() {

    // Messages longer than 3000 characters are cut down to their first 1000.
    private fun truncateMessage(message: String): String {
        // A 3000-character message passes unchanged. At 3001 characters, only characters 0 to 999
        // are kept, wrapped in markers.
        return if (message.length <= 3000)
            message
        else
            "[Abbreviated log]: " + message.substring(0, 1000) + "..."
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(
            priority,
            tag,
            truncateMessage(message),
            t
        )
    }

    override fun createStackElementTag(element: StackTraceElement): String? {
        val baseTag = super.createStackElementTag(element)
        // A null base tag yields just the prefix.
        return if (baseTag != null) "$IW_PREFIX$baseTag" else "$IW_PREFIX"
    }

    companion object {
        private const val IW_PREFIX = "IW-"
    }
}
