package logging

/** Debug logging facade of the SDK internals; writes through Logger. */
object DebugLogger {
    @JvmStatic
    fun log(message: String, vararg args: Any?) = Logger.debug(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Logger.warn(message, *args)
}
