package com.telrofen.welcome_obf

/** SDK logging facade used by the offline sync; writes through logging.Logger. */
object Logger {
    object Holder {
        @JvmField
        val instance = Sink()
    }

    class Sink internal constructor() {
        fun debug(message: String, vararg args: Any?) = logging.Logger.debug(message, *args)

        fun error(throwable: Throwable?, message: String, vararg args: Any?) = logging.Logger.error(throwable, message, *args)
    }
}
