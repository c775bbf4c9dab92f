package com.telrofen.welcome_obf

/** SDK logging facade used by the key providers; writes through logging.Logger. */
object Log {
    object Shared {
        @JvmStatic
        fun info(message: String) = logging.Logger.info(message)

        @JvmStatic
        fun warn(throwable: Throwable?, message: String) = logging.Logger.warn(throwable, message)
    }
}
