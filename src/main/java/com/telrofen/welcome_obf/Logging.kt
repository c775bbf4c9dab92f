package com.telrofen.welcome_obf

/** SDK logging facade used by the recording and model code; writes through logging.Logger. */
object Logging {
    object Logger {
        @JvmStatic
        fun warn(message: String) = logging.Logger.warn(message)

        @JvmStatic
        fun error(message: String) = logging.Logger.error(message)
    }

    object DebugLog {
        @JvmField
        val instance = Sink()
    }

    class Sink internal constructor() {
        fun debug(message: String, vararg args: Any?) = logging.Logger.debug(message, *args)

        fun logError(throwable: Throwable?, message: String = "") = logging.Logger.error(throwable, message)
    }
}
