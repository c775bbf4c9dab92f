package logging

import com.cylanix.libs.loggerum.contract.LogLevel

/**
 * A named logger of a unified module: sends a message at a level, with optional attributes.
 * Made by a [LogSinkFactory].
 */
interface LogSink {
    fun log(level: LogLevel, message: String, attrs: Map<String, Any?>? = null)
}
