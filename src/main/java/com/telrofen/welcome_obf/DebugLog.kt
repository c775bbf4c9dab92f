package com.telrofen.welcome_obf

/** SDK logging facade (one of the names the SDK code logs under); writes through logging.Logger. */
object DebugLog {
    @JvmStatic
    fun i(message: String) = logging.Logger.info(message)

    @JvmStatic
    fun w(throwable: Throwable?, message: String) = logging.Logger.warn(throwable, message)

    object Default {
        @JvmField
        val logger = Sink()
    }

    class Sink internal constructor() {
        fun log(message: String, vararg args: Any?) = logging.Logger.log(message, *args)
    }

    object DebugLogHolder {
        @JvmStatic
        fun logError(throwable: Throwable?) = logging.Logger.e(throwable)

        @JvmStatic
        fun logException(throwable: Throwable?, message: String) = logging.Logger.error(throwable, message)
    }
}
