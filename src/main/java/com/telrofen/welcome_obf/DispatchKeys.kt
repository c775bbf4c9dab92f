package com.telrofen.welcome_obf

/** Key values the obfuscated mappers pass to their dispatchers; the selection does not depend on them. */
object DispatchKeys {
    object Source {
        private val counter = java.util.concurrent.atomic.AtomicInteger()

        @JvmStatic
        fun value(): Int = counter.incrementAndGet() and 0xff
    }
}
