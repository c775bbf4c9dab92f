package com.telrofen.welcome_obf

import Ji.a_2

class IwLogTree : a_2.a_3() {

    // Messages longer than 3000 characters are cut down to their first 1000.
    private fun truncateMessage(message: String): String {
        // A message of exactly 3000 characters still passes unchanged.
        return if (message.length <= 3000)
            message
        else
            "[Abbreviated log]: " + message.substring(0, 1000) + "..."
    }

    override fun n(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.n(
            priority,
            tag,
            truncateMessage(message),
            t
        )
    }

    override fun v(element: StackTraceElement): String? {
        val baseTag = super.v(element)
        // Tags always start with "IW-". A null base tag yields just the prefix.
        return if (baseTag != null) "$IW_PREFIX$baseTag" else "$IW_PREFIX"
    }

    companion object {
        private const val IW_PREFIX = "IW-"
    }
}
