package com.telrofen.welcome_sdk.modules

/** Flow step CURP_VALIDATION; its settings come from the Builder. */
class CurpValidation private constructor(builder: Builder) : BaseModule(Modules.CURP_VALIDATION) {

    class Builder {
        fun build() = CurpValidation(this)
    }
}
