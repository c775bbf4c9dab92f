package com.telrofen.welcome_sdk.modules

/** Flow step GOVERNMENT_VALIDATION; its settings come from the Builder. */
class GovernmentValidation private constructor(builder: Builder) : BaseModule(Modules.GOVERNMENT_VALIDATION) {

    val skipAnimation: Boolean = builder.skipAnimation

    class Builder {
        internal var skipAnimation: Boolean = false
        fun setSkipAnimation(value: Boolean) = apply { skipAnimation = value }
        fun build() = GovernmentValidation(this)
    }
}
