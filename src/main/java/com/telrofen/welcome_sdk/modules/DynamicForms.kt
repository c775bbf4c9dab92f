package com.telrofen.welcome_sdk.modules

/** Dynamic forms step: the screens (question sets) the server flow configured, in order. */
class DynamicForms private constructor(builder: Builder) : BaseModule(Modules.DYNAMIC_FORMS) {

    val screens: List<String> = builder.screens.toList()

    class Builder {
        internal val screens = mutableListOf<String>()
        fun addScreens(value: List<String>) = apply { screens.addAll(value) }
        fun build() = DynamicForms(this)
    }
}
