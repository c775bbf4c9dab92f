package logging

/**
 * Makes the [LogSink]s of the unified modules and holds the attributes every one of them sends.
 * Registered in CoreIoC under this type by the logging module (LoggerUM).
 */
interface LogSinkFactory {
    /**
     * A logger named [name] for a module of [version], whose messages carry [tags] (no tag value
     * may be null).
     */
    suspend fun createLogger(name: String, version: String, tags: Map<String, String?> = emptyMap()): LogSink

    /** Sets attributes sent with every logger's messages; a null value removes the key. */
    fun addUnifiedModules(data: Map<String, Any?>)

    /** Same as [createLogger]. */
    suspend fun create(name: String, version: String, tags: Map<String, String?> = emptyMap()): LogSink =
        createLogger(name, version, tags)

    /** Same as [createLogger]. */
    suspend fun createLogSink(name: String, version: String): LogSink = createLogger(name, version)

    /** Same as [createLogger]. */
    suspend fun createSink(source: String, version: String): LogSink = createLogger(source, version)

    /** Same as [addUnifiedModules]. */
    fun setAttributes(data: Map<String, Any?>) = addUnifiedModules(data)
}
