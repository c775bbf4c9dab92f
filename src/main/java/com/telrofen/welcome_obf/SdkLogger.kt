package com.telrofen.welcome_obf

/** SDK logging facade used by the database provider; writes through logging.Logger. */
object SdkLogger {
    object Default {
        @JvmStatic
        fun log(message: String) = logging.Logger.log(message)
    }
}
