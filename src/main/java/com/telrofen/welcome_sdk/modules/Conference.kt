package com.telrofen.welcome_sdk.modules

/** Flow step CONFERENCE; its settings come from the Builder. */
class Conference private constructor(builder: Builder) : BaseModule(Modules.CONFERENCE) {

    class Builder {
        fun build() = Conference(this)
    }
}
