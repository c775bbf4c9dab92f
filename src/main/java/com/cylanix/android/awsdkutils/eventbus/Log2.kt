/*
 * Keeps one shared log sink in the companion object and exposes it directly, only while enabled,
 * or through a debug shortcut.
 */
package com.cylanix.android.awsdkutils.eventbus

/**
 * Logging for the event bus.
 */
internal abstract class Log2 {

    companion object {

        private var sink: LogSink = DefaultLogSink()

        val logger: LogSink
            get() = sink

        /**
         * Null when the sink reports itself disabled, so a safe call on it skips logging.
         */
        val enabledSink: LogSink?
            get() = if (logger.isEnabled()) logger else null

        fun debug(tag: String, msg: String) {
            logger.d(tag, msg)
        }
    }
}
