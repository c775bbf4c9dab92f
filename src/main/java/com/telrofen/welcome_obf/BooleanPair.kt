/*
 * Holds two nullable flags; the Builder's setters return the builder for chaining, and build
 * copies its current values into a new pair.
 */
package com.telrofen.welcome_obf

class BooleanPair(val first: Boolean? = null, val second: Boolean? = null) {

    class Builder {
        @Volatile private var first: Boolean? = null
        @Volatile private var second: Boolean? = null

        fun setFirst(first: Boolean?) = apply { this.first = first   }
        fun setSecond(second: Boolean?) = apply { this.second = second   }

        fun build() = BooleanPair(first = first, second = second)
    }
}
