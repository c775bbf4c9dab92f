package com.cylanix.android.awsdkutils.eventbus

/**
 * Where the event bus writes its own trace lines.
 */
internal interface LogSink {
    fun isEnabled(): Boolean

    fun d(tag: String, msg: String)

    fun debug(tag: String, msg: String)

    fun info(tag: String, msg: String)
}

/**
 * Writes to logcat; enabled when the bus tag is loggable at DEBUG.
 */
internal class DefaultLogSink : LogSink {
    override fun isEnabled(): Boolean = android.util.Log.isLoggable("EventBus", android.util.Log.DEBUG)

    override fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }
}
