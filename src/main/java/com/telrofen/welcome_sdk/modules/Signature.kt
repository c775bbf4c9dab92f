package com.telrofen.welcome_sdk.modules

/** Flow step SIGNATURE; its settings come from the Builder. */
class Signature private constructor(builder: Builder) : BaseModule(Modules.SIGNATURE) {

    class Builder {
        fun build() = Signature(this)
    }
}
