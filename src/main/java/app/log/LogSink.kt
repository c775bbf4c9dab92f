package app.log

/**
 * Where Logger2 sends what it is given: keyed messages and caught exceptions.
 */
interface LogSink {
    fun log(key: String, message: String)

    fun logError(e: Exception)
}
