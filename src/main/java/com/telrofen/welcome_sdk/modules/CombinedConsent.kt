package com.telrofen.welcome_sdk.modules

/** Flow step COMBINED_CONSENT; its settings come from the Builder. */
class CombinedConsent private constructor(builder: Builder) : BaseModule(Modules.COMBINED_CONSENT) {

    val combinedConsentsId: String = builder.combinedConsentsId

    class Builder {
        internal var combinedConsentsId: String = ""
        fun setCombinedConsentsId(value: String) = apply { combinedConsentsId = value }
        fun build() = CombinedConsent(this)
    }
}
