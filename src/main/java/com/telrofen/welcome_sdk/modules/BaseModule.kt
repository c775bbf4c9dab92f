package com.telrofen.welcome_sdk.modules

import java.io.Serializable

/**
 * A configured step of an onboarding flow. [module] tells which kind of step it is.
 */
abstract class BaseModule(val module: Modules) : Serializable {

    /** Checks that the settings make sense; a bad combination throws IllegalArgumentException. */
    open fun verifyConfiguration() {
    }

    /** The module must not come after any of [others] in a flow. */
    open fun verifyNotAfter(modules: List<BaseModule>, vararg others: Modules) {
        val index = modules.indexOf(this)
        if (index < 0) return
        for (other in others) {
            val otherIndex = modules.indexOfFirst { it.module == other }
            if (otherIndex in 0 until index) {
                throw IllegalArgumentException("${module.name} can't come after ${other.name}")
            }
        }
    }

    override fun toString(): String = javaClass.simpleName + "(" + module.name + ")"
}
