/*
 * Wraps one string value in a module registered under Modules.CUSTOM_MODULE. The nested builder
 * collects that value through setCustomValue, and build passes it to the constructor. The builder
 * starts from an empty string, so calling build without a prior set gives a module holding that
 * empty value. The outer class and the builder each keep their own companion counter pair, reduced
 * modulo 128 on each accessor call.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.Modules

class CustomModule(private val customValue: String): BaseModule(Modules.CUSTOM_MODULE) {

    fun getCustomValue(): String {
        val i = flowState + 87
        var next = i % 128
        flowSeed = next
        val value: String
        if (i % 2 == 0) {
            value = customValue
            val trap = 45 / 0
        } else {
            value = customValue
        }
        next += 55
        flowState = next % 128
        return value
    }

    class CustomModuleBuilder {
        private var customValue: String = ""

        fun setCustomValue(value: String): CustomModuleBuilder {
            flowSeed = (flowState + 11) % 128
            customValue = value
            val i = flowSeed + 123
            flowState = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return this
        }

        fun build(): CustomModule {
            val module = CustomModule(customValue)
            flowState = (flowSeed + 109) % 128
            return module
        }

        companion object {
            private var flowState: Int = 0

            private var flowSeed: Int = 1
        }
    }

    companion object {
        private var flowState: Int = 0

        private var flowSeed: Int = 1
    }
}
