/*
 * Pairs a module with that module's configuration JSON and gives the pair value semantics.
 * Equality and hashing both go by the module and by the JSON's serialized text.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.modules.Modules
import org.json.JSONObject

/** The configuration object of one module of a flow. */
class FlowIndexPayload(val module: Modules, val json: JSONObject) {

    override fun equals(other: Any?): Boolean =
        other is FlowIndexPayload && other.module == module && other.json.toString() == json.toString()

    /**
     * Agrees with equals because both read the module and json.toString(). The JSON text is
     * serialized again on every call.
     */
    override fun hashCode(): Int = module.hashCode() * 31 + json.toString().hashCode()

    override fun toString(): String = "FlowIndexPayload(module=$module, json=$json)"

    companion object {
        @JvmStatic
        fun fromJson(module: Modules, json: JSONObject): FlowIndexPayload = FlowIndexPayload(module, json)
    }
}
