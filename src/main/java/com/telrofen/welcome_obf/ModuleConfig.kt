/*
 * Pairs a module key string with its parsed FlowIndexPayload and builds such pairs from JSON.
 * fromJson reads "key" and looks it up among Modules.values() by enum name. Only when a match is
 * found does it hand the matching module and the "configuration" object to
 * FlowIndexPayload.fromJson. Equality and hashing use both fields. The instance accessors and the
 * parser each keep their own counter pair in the companion, reduced modulo 128.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.modules.Modules
import org.json.JSONObject

class ModuleConfig(
    private val key: String,
    private val configuration: FlowIndexPayload
) {
    fun getKey(): String {
        val state = flowState
        val i = state + 35
        flowSeed = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val value = key
        val next = state + 95
        flowSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    fun getConfiguration(): FlowIndexPayload {
        val seed = flowSeed
        val i = seed + 67
        flowState = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        val value = configuration
        val next = seed + 93
        flowState = next % 128
        if (next % 2 != 0) {
            val trap = 98 / 0
        }
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleConfig) {
            flowSeed = (flowState + 73) % 128
            return false
        }
        // The key is checked before the configuration, so FlowIndexPayload.equals is reached only
        // when the keys match.
        if (key != other.key) {
            flowState = (flowSeed + 95) % 128
            return false
        }
        if (configuration != other.configuration) return false
        return true
    }

    override fun hashCode(): Int {
        val i = flowState + 39
        flowSeed = i % 128
        if (i % 2 == 0) {
            return (key.hashCode() shr 68) ushr configuration.hashCode()
        }
        // 31-multiplier combination of both fields; for example a key hash of 3 and a
        // configuration hash of 5 give 3*31+5 = 98.
        return key.hashCode() * 31 + configuration.hashCode()
    }

    override fun toString(): String {
        flowSeed = (flowState + 93) % 128
        val text = "Module(key=" + key + ", configuration=" + configuration + ")"
        flowSeed = (flowState + 73) % 128
        return text
    }

    companion object {
        private var flowState: Int = 0

        private var flowSeed: Int = 1

        private var parseFlowState: Int = 0

        private var parseFlowSeed: Int = 1

        // Returns null when "key" names no known module
        fun fromJson(json: JSONObject): ModuleConfig? {
            val i = parseFlowSeed + 49
            parseFlowState = i % 128
            val key: String
            val modules: Array<Modules>
            val length: Int
            var index: Int
            if (i % 2 != 0) {
                // optString gives a non-null string even when "key" is absent, so the name
                // comparison below never sees null.
                key = json.optString("key")
                modules = Modules.values()
                length = modules.size
                index = 1
            } else {
                key = json.optString("key")
                modules = Modules.values()
                length = modules.size
                index = 0
            }
            var module: Modules? = null
            // Linear scan comparing the exact, case-sensitive enum name. The first match ends the
            // loop, and when nothing matches, module stays null.
            while (index < length) {
                parseFlowState = (parseFlowSeed + 11) % 128
                val candidate = modules[index]
                if (candidate.name == key) {
                    module = candidate
                    break
                }
                index++
            }
            // optJSONObject returns null for a missing or non-object value, and that case is
            // replaced by an empty JSONObject, so FlowIndexPayload.fromJson always receives an
            // object.
            var configuration = json.optJSONObject("configuration")
            if (configuration == null) {
                configuration = JSONObject()
            }
            if (module != null) {
                // The key string read from JSON is stored, and it equals module.name here because
                // the match was exact.
                return ModuleConfig(key, FlowIndexPayload.fromJson(module, configuration))
            }
            return null
        }
    }
}
