package com.telrofen.welcome_obf

/** Source of the key values ModuleFactory's dispatcher mixes; the selection does not depend on them. */
object InvocationKeys {
    object Source {
        private val counter = java.util.concurrent.atomic.AtomicInteger()

        @JvmStatic
        fun nextKey(): Int = counter.incrementAndGet() and 0xff
    }
}
