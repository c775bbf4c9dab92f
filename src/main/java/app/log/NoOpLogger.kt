package app.log

/**
 * Default No-Operation [LogSink] implementation.
 *
 * Used as the default sink of [Logger2].
 * Discards all log messages and exceptions.
 */
class NoOpLogger : LogSink {
    /**
     * Both overrides ignore their arguments and return without side effects.
     */
    override fun log(key: String, message: String) {}
    override fun logError(e: Exception) {}
}
