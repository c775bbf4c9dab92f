package com.telrofen.welcome_sdk.modules

/** Flow step GEOLOCATION; its settings come from the Builder. */
class Geolocation private constructor(builder: Builder) : BaseModule(Modules.GEOLOCATION) {

    val skippable: Boolean = builder.skippable

    class Builder {
        internal var skippable: Boolean = false
        fun setSkippable(value: Boolean) = apply { skippable = value }
        fun build() = Geolocation(this)
    }
}
